/*
 * Stand-in for the Cling wristband SDK (not served here): which phone events the band shows.
 */
package com.tortavia.clingsdk.model;

public class DeviceNotification {

    public int incomingcall;
    public int missedcall;
    public int social;
}
