/*
 * Stand-in for the Cling wristband SDK (not served here): the SDK's log, written to logcat only
 * while ClingSdk.enableDebugMode(true) is in force.
 */
package com.tortavia.clingsdk.c;

import android.util.Log;

public class ClingLog {

    private static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String format, Object... args) {
        if (enabled) {
            Log.d(tag, String.format(format, args));
        }
    }

    /** logs the name of the method that calls it */
    public static void logEntry(String tag) {
        if (enabled) {
            Log.d(tag, "-> " + new Throwable().getStackTrace()[1].getMethodName());
        }
    }
}
