/*
 * Builds a single-column picker dialog from a list of strings. The Builder collects the title, the
 * items and two listeners. create() inflates the picker layout, maps item i to picker value i, and
 * wires the two buttons. Confirm reports the selected index as which; cancel reports
 * BUTTON_NEGATIVE.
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

import java.util.List;

/**
 * 单列选择弹窗：确定时 which 是选中项在 setData 列表中的下标。
 */
public class PickerDialog extends Dialog {

    public PickerDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private List<String> data;
        private DialogInterface.OnClickListener sureListener, cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setData(List<String> data) {
            this.data = data;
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
         * data must be set and non-empty before create(), because the picker's range is 0 to
         * data.size() - 1.
         */
        public PickerDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PickerDialog dialog = new PickerDialog(context, R.style.AlertDialog);
            View layout = inflater.inflate(R.layout.dialog_picker, null);
            TextView tv_title = (TextView) layout.findViewById(R.id.tv_alert_title);
            // A null or empty title hides the title view instead of showing blank text.
            if (title != null && !title.isEmpty()) {
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            final NumberPicker picker = (NumberPicker) layout.findViewById(R.id.picker);
            picker.setMinValue(0);
            picker.setMaxValue(data.size() - 1);
            picker.setDisplayedValues(data.toArray(new String[data.size()]));
            // Without wrapping, scrolling stops at the first and last item.
            picker.setWrapSelectorWheel(false);
            // Blocking descendant focus keeps the picker's inner text field from taking focus and
            // opening the keyboard.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Neither button dismisses the dialog. Each listener receives the dialog and must
            // dismiss it itself.
            layout.findViewById(R.id.btn_alert_positive).setOnClickListener(v -> {
                if (sureListener != null) {
                    // The picker value is the index into data. For example, the third item gives
                    // which = 2.
                    sureListener.onClick(dialog, picker.getValue());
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
