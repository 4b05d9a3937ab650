/*
 * Stand-in for the Cling wristband SDK (not served here): one alarm or reminder kept on the band.
 */
package com.tortavia.clingsdk.devicemodel;

public class PERIPHERAL_USER_REMINDER_CONTEXT {

    public int hour;
    public int minute;
    public String name;
    /** true for an on-the-hour reminder, false for a named alarm */
    public boolean isOclockAlarm;
}
