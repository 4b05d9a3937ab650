/*
 * Stand-in for the Baidu trace SDK's location mode (not served here).
 */
package com.baidu.trace;

public enum LocationMode {
    High_Accuracy
}
