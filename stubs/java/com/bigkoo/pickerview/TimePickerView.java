/*
 * Stand-in for Android-PickerView 2.x's TimePickerView (not served here): a dialog with year,
 * month (and day) NumberPickers; "OK" calls the app's OnTimeSelectListener with the chosen date.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NumberPicker year;
    private final NumberPicker month;
    /** 只选年月时没有日 */
    private final NumberPicker day;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        year = addPicker();
        month = addPicker();
        day = type == Type.YEAR_MONTH_DAY ? addPicker() : null;
        // 年份默认范围同系统的 DatePicker
        year.setMinValue(1900);
        year.setMaxValue(2100);
        month.setMinValue(1);
        month.setMaxValue(12);
        if (day != null) {
            day.setMinValue(1);
            NumberPicker.OnValueChangeListener daysFollow = (picker, oldVal, newVal) -> updateDays();
            year.setOnValueChangedListener(daysFollow);
            month.setOnValueChangedListener(daysFollow);
        }
        setTime(new Date());
    }

    /** 年份范围（含两端） */
    public void setRange(int startYear, int endYear) {
        year.setMaxValue(endYear);
        year.setMinValue(startYear);
        updateDays();
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        if (day != null) {
            day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        if (day != null) {
            day.setWrapSelectorWheel(cyclic);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    /** 日的上限跟着所选年月走 */
    private void updateDays() {
        if (day == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day == null ? 1 : day.getValue());
        timeSelectListener.onTimeSelect(calendar.getTime());
    }
}
