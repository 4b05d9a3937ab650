/*
 * Stand-in for Android-PickerView 2.x's OptionsPickerView (not served here): a dialog with one
 * NumberPicker over the given items; "OK" calls the app's OnOptionsSelectListener with the chosen
 * index (the app uses one level of options, so the second and third are always 0).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker options;
    private OnOptionsSelectListener optionsSelectListener;
    private ArrayList<T> items = new ArrayList<>();

    public OptionsPickerView(Context context) {
        super(context);
        options = addPicker();
    }

    /** the list is kept, not copied: items the app adds later show when the picker opens */
    public void setPicker(ArrayList<T> items) {
        this.items = items;
        showItems();
    }

    private void showItems() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // 先去掉旧的显示值，否则新范围和旧数组长度对不上
        options.setDisplayedValues(null);
        options.setMinValue(0);
        options.setMaxValue(Math.max(labels.length - 1, 0));
        if (labels.length > 0) {
            options.setDisplayedValues(labels);
        }
    }

    @Override
    public void show() {
        showItems();
        super.show();
    }

    public void setCyclic(boolean cyclic) {
        options.setWrapSelectorWheel(cyclic);
    }

    /** 选中第几项（超出范围时 NumberPicker 取最近的一项） */
    public void setSelectOptions(int option1) {
        options.setValue(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(options.getValue(), 0, 0);
        }
    }
}
