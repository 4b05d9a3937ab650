/*
 * Callback reporting scroll position, scroll offset and the selected position.
 */
package com.midazo.midazo.utils;

public interface CallBackForGear {
    void onScrollOffset(int position , boolean isClear);
    void scrollToOffset(float offset);
    void onValueSelected(int position);
}
