/*
 * Builds a themed dialog from the dialog_alert layout: a Builder collects title, content, two
 * button labels and their listeners, and create() inflates the layout, fills or hides each part
 * and sets it as the dialog's content. The dialog is returned unshown, so callers call show()
 * themselves, and each create() call inflates a fresh layout and dialog.
 */
package com.midazo.midazo.second.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midazo.midazo.R;

/**
 * 提示弹窗：标题、内容和至多两个按钮，由 Builder 创建。
 */
public class AlertDialog extends Dialog {

    public AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Listeners receive the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE as which, following
         * the DialogInterface contract.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 没有文字的按钮不显示，两个按钮都在时中间才有分隔线；按钮不自动关闭弹窗。
         */
        public AlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The click lambdas below capture this dialog and pass it to the listeners.
            final AlertDialog dialog = new AlertDialog(context, R.style.AlertDialog);
            View layout = inflater.inflate(R.layout.dialog_alert, null);
            TextView tv_title = (TextView) layout.findViewById(R.id.tv_alert_title);
            TextView tv_content = (TextView) layout.findViewById(R.id.tv_alert_content);
            Button btn_positive = (Button) layout.findViewById(R.id.btn_alert_positive);
            Button btn_negative = (Button) layout.findViewById(R.id.btn_alert_negative);
            View v_btnline = layout.findViewById(R.id.v_btnline);

            // A null or empty title hides the title view entirely rather than leaving a blank
            // line.
            if (title != null && !title.isEmpty()) {
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            // Set unconditionally; a null content leaves the text view empty.
            tv_content.setText(content);

            if (positiveButtonText != null) {
                btn_positive.setText(positiveButtonText);
                // With a label but no listener the button shows and clicks do nothing; nothing
                // here dismisses the dialog, so a listener must close it.
                if (positiveButtonClickListener != null) {
                    btn_positive.setOnClickListener(v -> positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
                }
            } else {
                btn_positive.setVisibility(View.GONE);
                // An empty label is not null, so it still shows a blank button and keeps the
                // divider.
                v_btnline.setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                btn_negative.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    btn_negative.setOnClickListener(v -> negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
                }
            } else {
                btn_negative.setVisibility(View.GONE);
                v_btnline.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
