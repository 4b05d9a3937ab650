/*
 * Stand-in for Android-PickerView 2.x's ArrayWheelAdapter (not served here): the items a
 * WheelView shows.
 */
package com.bigkoo.pickerview.adapter;

import java.util.ArrayList;

public class ArrayWheelAdapter<T> {

    private final ArrayList<T> items;

    /**
     * @param length the widest item in characters; the NumberPicker under WheelView measures its
     *               own width, so it is not needed here
     */
    public ArrayWheelAdapter(ArrayList<T> items, int length) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return items.get(index);
    }
}
