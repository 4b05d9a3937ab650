/*
 * Stand-in for the Cling wristband SDK (not served here): one day in a list of health indexes.
 */
package com.tortavia.clingsdk.model;

public class HealthIndexListModel {

    /** epoch seconds within the day */
    public long mlTimestamp;
    public int mnHealthIndex;
    public int mnLevel;
}
