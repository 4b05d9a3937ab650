/*
 * Callback with separate hooks for left, middle and right actions.
 */
package com.midazo.midazo.utils;

/**
 * 左、中、右回调
 */
public interface CallBackForLR {
    void left();
    void middle();
    void right();
}
