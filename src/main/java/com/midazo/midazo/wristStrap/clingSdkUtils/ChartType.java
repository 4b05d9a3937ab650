/*
 * Lists the kinds of data a chart can show, each tied to a fixed int code from 0 to 4; value()
 * returns the code and valueOf(int) maps a code back to its constant.
 */
package com.midazo.midazo.wristStrap.clingSdkUtils;

/**
 * Description : 折线图要显示的数据类型：
 *              步数、睡眠、热量、心跳、体温
 */
public enum ChartType {
    STEP(0),
    SLEEP(1),
    HEAT(2),
    HEART_RATE(3),
    TEMPERATURE(4)
    ;

    private int value = 0;
    private ChartType(int value) {
        this.value = value;
    }

    /**
     * Any int outside 0 to 4, such as 5 or -1, falls through the switch and returns null. This
     * overloads the enum's built-in valueOf(String) and does not replace it.
     */
    public static ChartType valueOf(int value) {    //    手写的从int到enum的转换函数
        ChartType type = null;
        switch (value) {
            case 0:
                type = STEP;
                break;
            case 1:
                type = SLEEP;
                break;
            case 2:
                type = HEAT;
                break;
            case 3:
                type = HEART_RATE;
                break;
            case 4:
                type = TEMPERATURE;
                break;
        }
        return type;
    }

    public int value() {
        return this.value;
    }
}
