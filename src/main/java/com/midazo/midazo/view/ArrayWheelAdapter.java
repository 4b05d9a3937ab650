/*
 * Feeds an array to the wheel control. Each row shows an element's toString(), and the longest
 * such text is reported for sizing.
 */
package com.midazo.midazo.view;

/**
 * 数组滚轮适配器：WheelView 逐条显示数组中各项的 toString()。
 *
 * @param <T> 数组元素类型
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		return items[index].toString();
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		// An empty array gives 0, and WheelView then sizes itself for at least 4 characters.
		int max = 0;
		for (T item : items) {
			max = Math.max(max, item.toString().length());
		}
		return max;
	}
}
