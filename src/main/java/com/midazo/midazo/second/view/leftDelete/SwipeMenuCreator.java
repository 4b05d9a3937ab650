/*
 * Callback through which callers fill in the SwipeMenu passed to create.
 */
package com.midazo.midazo.second.view.leftDelete;

/**
 * 方法回调
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
