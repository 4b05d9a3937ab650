/*
 * Carries one day's log entry: week, day and date text, a future-day flag, and independent boolean
 * flags. The flags cover sleep, walking, mood, reminders, map, running and several manual activity
 * kinds. Implementing Serializable lets it travel through Java serialization, such as Intent
 * extras or a Bundle, and its String and boolean fields all serialize. Nothing here parses the
 * date text or links the flags, so any combination can be set.
 */
package com.midazo.midazo.wristStrap.bean;

import java.io.Serializable;

public class LogHistoryBean implements Serializable {

    /**
     * Stored exactly as given, with no format check; unset values are null.
     */
    private String week_time;
    private String day_time;
    private String date;
    /**
     * Because the field is named isFuture, its accessors are isFuture() and setFuture().
     */
    private boolean isFuture;
    /**
     * Every boolean flag starts false, so a freshly built bean reports no activity of any kind.
     */
    private boolean sleep;
    private boolean action_walk;
    private boolean mood;
    private boolean remind;
    private boolean map;
    private boolean action_run;
    /**
     * The manual_action flags are separate fields, not one choice. Setting one does not clear the
     * others, so callers decide whether more than one may be true.
     */
    private boolean manual_action_walk;
    private boolean manual_action_run;
    private boolean manual_action_cycling;
    private boolean manual_action_elliptical;
    private boolean manual_action_stairs;
    private boolean manual_action_aerobic;
    private boolean manual_action_rowing;
    private boolean manual_action_piloxing;
    private boolean manual_action_misc;
    /**
     * manual_action_max is handled like the other flags; this class gives it no special meaning.
     */
    private boolean manual_action_max;

    /**
     * The getters and setters read and write their field directly, with no validation.
     */
    public String getWeek_time() {
        return week_time;
    }

    public void setWeek_time(String week_time) {
        this.week_time = week_time;
    }

    public String getDay_time() {
        return day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isFuture() {
        return isFuture;
    }

    /**
     * Writes the isFuture field; the parameter name drops the is prefix.
     */
    public void setFuture(boolean future) {
        isFuture = future;
    }

    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    public boolean isAction_walk() {
        return action_walk;
    }

    public void setAction_walk(boolean action_walk) {
        this.action_walk = action_walk;
    }

    public boolean isMood() {
        return mood;
    }

    public void setMood(boolean mood) {
        this.mood = mood;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isMap() {
        return map;
    }

    public void setMap(boolean map) {
        this.map = map;
    }

    public boolean isAction_run() {
        return action_run;
    }

    public void setAction_run(boolean action_run) {
        this.action_run = action_run;
    }

    public boolean isManual_action_walk() {
        return manual_action_walk;
    }

    public void setManual_action_walk(boolean manual_action_walk) {
        this.manual_action_walk = manual_action_walk;
    }

    public boolean isManual_action_run() {
        return manual_action_run;
    }

    public void setManual_action_run(boolean manual_action_run) {
        this.manual_action_run = manual_action_run;
    }

    public boolean isManual_action_cycling() {
        return manual_action_cycling;
    }

    public void setManual_action_cycling(boolean manual_action_cycling) {
        this.manual_action_cycling = manual_action_cycling;
    }

    public boolean isManual_action_elliptical() {
        return manual_action_elliptical;
    }

    public void setManual_action_elliptical(boolean manual_action_elliptical) {
        this.manual_action_elliptical = manual_action_elliptical;
    }

    public boolean isManual_action_stairs() {
        return manual_action_stairs;
    }

    public void setManual_action_stairs(boolean manual_action_stairs) {
        this.manual_action_stairs = manual_action_stairs;
    }

    public boolean isManual_action_aerobic() {
        return manual_action_aerobic;
    }

    public void setManual_action_aerobic(boolean manual_action_aerobic) {
        this.manual_action_aerobic = manual_action_aerobic;
    }

    public boolean isManual_action_rowing() {
        return manual_action_rowing;
    }

    public void setManual_action_rowing(boolean manual_action_rowing) {
        this.manual_action_rowing = manual_action_rowing;
    }

    public boolean isManual_action_piloxing() {
        return manual_action_piloxing;
    }

    public void setManual_action_piloxing(boolean manual_action_piloxing) {
        this.manual_action_piloxing = manual_action_piloxing;
    }

    public boolean isManual_action_misc() {
        return manual_action_misc;
    }

    public void setManual_action_misc(boolean manual_action_misc) {
        this.manual_action_misc = manual_action_misc;
    }

    public boolean isManual_action_max() {
        return manual_action_max;
    }

    public void setManual_action_max(boolean manual_action_max) {
        this.manual_action_max = manual_action_max;
    }
}
