/*
 * Single-method interface whose implementer fills the SwipeMenu passed to create.
 */
package com.midazo.midazo.wristStrap.leftDelete;

/**
 * 
 * 侧滑删除需要的回调接口
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
