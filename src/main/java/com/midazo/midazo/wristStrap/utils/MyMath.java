/*
 * Decimal helpers that go through BigDecimal.valueOf, which uses each double's shortest decimal
 * form, and round half up.
 */
package com.midazo.midazo.wristStrap.utils;

import java.math.BigDecimal;

/**
 * 精确的小数运算（四舍五入）
 */
public class MyMath {

    /**
     * 乘法
     */
    public static double mul(double v1, double v2) {
        // mul(0.1, 3) gives 0.3 rather than the 0.30000000000000004 of plain double
        // multiplication.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 除法，保留 scale 位小数
     */
    public static double div(double v1, double v2, int scale) {
        // Rounds half up to scale digits, e.g. div(2, 3, 2) gives 0.67; a divisor of 0 throws
        // ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 保留 scale 位小数
     */
    public static double round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 保留一位小数的文字
     */
    public static String keep1point(double v) {
        // toPlainString keeps the trailing zero and never uses exponent form, e.g. 2 gives "2.0"
        // and 2.25 gives "2.3".
        return BigDecimal.valueOf(v).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 保留两位小数的文字
     */
    public static String keep2point(double v) {
        return BigDecimal.valueOf(v).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
