package com.midazo.midazo.utils;

/**
 * Implementers must provide all three methods, even if some are unused.
 */
public interface CallBackForGear {
    void function(int position , boolean isClear);
    void function2(float dif);
    void function3(int position);
}
