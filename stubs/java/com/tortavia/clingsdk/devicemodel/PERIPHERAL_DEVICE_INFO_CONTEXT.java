/*
 * Stand-in for the Cling wristband SDK (not served here): what the band says about itself.
 */
package com.tortavia.clingsdk.devicemodel;

public class PERIPHERAL_DEVICE_INFO_CONTEXT {

    public String clingId;
    /** a number such as "1.2" */
    public String softwareVersion;
    public String modelNumber;
    public String touchVersion;
    /** when the band was registered to the account, epoch seconds; 0 unknown */
    public long bondEpoch;

    @Override
    public String toString() {
        return "PERIPHERAL_DEVICE_INFO_CONTEXT{clingId=" + clingId + ", software=" + softwareVersion + ", model="
                + modelNumber + ", touch=" + touchVersion + ", bondEpoch=" + bondEpoch + "}";
    }
}
