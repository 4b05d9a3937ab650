/*
 * Date helpers in the device's default time zone. One helper formats today shifted by some days,
 * one maps a yyyy-MM-dd string to its weekday name, and one gives today's midnight in
 * milliseconds.
 */
package com.midazo.midazo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, since Calendar numbers Sunday as 1.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 今天起第 day 天的日期 yyyy-MM-dd
     */
    public static String getDateYyyyMMdd(int day) {
        return format("yyyy-MM-dd", day);
    }

    /**
     * 今天起第 day 天的日期 MM-dd
     */
    public static String getDateMMdd(int day) {
        return format("MM-dd", day);
    }

    private static String format(String pattern, int day) {
        Calendar calendar = Calendar.getInstance();
        // day may be negative. Calendar rolls across month and year ends, so adding 1 on the last
        // day of a month gives the first of the next.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * yyyy-MM-dd 是星期几
     */
    public static String getWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Unparseable input is logged and yields an empty string.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // For example, a date falling on a Sunday gives DAY_OF_WEEK 1, which is index 0.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 今天 0 点的毫秒数
     */
    public static long getTimesmorning() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is the 24-hour field, so this gives midnight rather than noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
