/*
 * Groups the wristband reminder settings: a list of alarm clocks, each with a time and a label
 * string; a list of hourly reminder strings; and an int weekend flag.
 */
package com.midazo.midazo.wristStrap.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟提醒
 */
public class ClockRemind {

    private List<Clock> clock; //闹钟
    private ArrayList<String> integerPoint; //整点提醒
    private int weekendRemind; //周末是否提醒

    public List<Clock> getClock() {
        return clock;
    }

    public void setClock(List<Clock> clock) {
        this.clock = clock;
    }

    public ArrayList<String> getIntegerPoint() {
        return integerPoint;
    }

    public void setIntegerPoint(ArrayList<String> integerPoint) {
        this.integerPoint = integerPoint;
    }

    public int getWeekendRemind() {
        return weekendRemind;
    }

    public void setWeekendRemind(int weekendRemind) {
        this.weekendRemind = weekendRemind;
    }

    /**
     * Clock is an inner (non-static) class, so code that builds one needs an enclosing
     * ClockRemind, as in remind.new Clock().
     */
    public class Clock {

        private String time;
        private String label;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
