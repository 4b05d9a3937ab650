/*
 * Stand-in for the Cling wristband SDK's device-info model (not served here).
 */
package com.tortavia.clingsdk.devicemodel;

public class PERIPHERAL_DEVICE_INFO_CONTEXT {
}
