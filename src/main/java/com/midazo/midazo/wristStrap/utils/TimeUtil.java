/*
 * Day boundaries in milliseconds for the default time zone, all built from getDayStart.
 */
package com.midazo.midazo.wristStrap.utils;

import java.util.Calendar;

/**
 * 按本地时区计算的日期边界（毫秒）
 */
public class TimeUtil {

    /**
     * 所在日 0 点
     */
    public static long getDayStart(long time) {
        // Calendar.getInstance uses the default time zone, so the same instant can map to
        // different days on different devices.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 所在日 23:59:59.999
     */
    public static long getDayEnd(long time) {
        Calendar calendar = Calendar.getInstance();
        // Adds one calendar day instead of 86400000 ms, so days of 23 or 25 hours still end
        // correctly; subtracting 1 gives the last millisecond of the day.
        calendar.setTimeInMillis(getDayStart(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static boolean isToday(long time) {
        // Compares day starts, so any two instants in the same local day match.
        return getDayStart(time) == getDayStart(System.currentTimeMillis());
    }
}
