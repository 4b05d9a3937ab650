/*
 * Builds a year-and-month dialog. The year picker shows the strings from setData by index, and the
 * month picker runs from 1 to 12. create() inflates the layout and keeps both pickers in the
 * Builder. It presets the pickers to the current year, if that year is in the list, and the
 * current month. The confirm listener gets only BUTTON_POSITIVE, so it must call getDate() on the
 * same Builder to read the choice.
 */
package com.midazo.midazo.second.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.midazo.midazo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 年月选择弹窗：年份取自 setData，月份 1 到 12；确定后 Builder.getDate() 给出 "yyyy-MM"。
 */
public class YearMonthDialog extends Dialog {

    public YearMonthDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private ArrayList<String> years;
        private DialogInterface.OnClickListener sureListener, cancelListener;
        /**
         * Set by create() and read by getDate(). A later create() replaces them, so getDate
         * follows only the newest dialog.
         */
        private NumberPicker yearPicker, monthPicker;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setData(ArrayList<String> years) {
            this.years = years;
            return this;
        }

        public Builder setSure(DialogInterface.OnClickListener listener) {
            this.sureListener = listener;
            return this;
        }

        public Builder setCancel(DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * 最近一次 create() 的弹窗上选中的年月。
         */
        public String getDate() {
            // Valid only after create(). For example, with the year picker at index 1 and the
            // month at 3, it returns years.get(1) + "-03". Locale.US keeps the padding digits
            // ASCII.
            return years.get(yearPicker.getValue()) + "-"
                    + String.format(Locale.US, "%02d", monthPicker.getValue());
        }

        public YearMonthDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final YearMonthDialog dialog = new YearMonthDialog(context, R.style.AlertDialog);
            View layout = inflater.inflate(R.layout.dialog_year_month, null);
            TextView tv_title = (TextView) layout.findViewById(R.id.tv_alert_title);
            if (title != null && !title.isEmpty()) {
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            Calendar now = Calendar.getInstance();
            yearPicker = (NumberPicker) layout.findViewById(R.id.year);
            yearPicker.setMinValue(0);
            // years must be set and non-empty, because the range is 0 to years.size() - 1.
            yearPicker.setMaxValue(years.size() - 1);
            yearPicker.setDisplayedValues(years.toArray(new String[years.size()]));
            yearPicker.setWrapSelectorWheel(false);
            yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // 默认停在今年（列表里有的话）和本月
            int thisYear = years.indexOf(String.valueOf(now.get(Calendar.YEAR)));
            if (thisYear >= 0) {
                yearPicker.setValue(thisYear);
            }
            monthPicker = (NumberPicker) layout.findViewById(R.id.month);
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            // Calendar.MONTH counts from 0, so adding 1 fits the picker's 1 to 12 range.
            monthPicker.setValue(now.get(Calendar.MONTH) + 1);
            monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            layout.findViewById(R.id.btn_alert_positive).setOnClickListener(v -> {
                if (sureListener != null) {
                    // Passes BUTTON_POSITIVE, not the selection. Neither button dismisses the
                    // dialog.
                    sureListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            layout.findViewById(R.id.btn_alert_negative).setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
