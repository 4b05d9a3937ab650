/*
 * Holds reference ranges as [low, high] pairs: a float skin-temperature range and four consecutive
 * heart-rate zones, 90–110, 111–135, 136–155 and 156–190.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils;

public class ClingConstants {
    public static final float[] SKIN_TEMP_STANDARD_START = new float[]{30f, 35f};
    public static final int[] HEART_RATE_WARM_UP = new int[]{90, 110};          // 热身
    public static final int[] HEART_RATE_BURNING = new int[]{111, 135};        // 燃脂
    public static final int[] HEART_RATE_HEART_LUNG = new int[]{136, 155};      // 心肺
    public static final int[] HEART_RATE_MUSCLE = new int[]{156, 190};         // 极限
}
