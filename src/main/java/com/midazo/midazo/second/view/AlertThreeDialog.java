/*
 * Builds a themed dialog from the dialog_alert_three layout with content text and up to three
 * buttons. The Builder stores a label and listener per button, and create() inflates the layout,
 * sets the content and passes each button to bind, which hides it or wires its listener; the
 * dialog is returned unshown.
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
 * 三个按钮的提示弹窗：内容加左、中、右三个按钮。
 */
public class AlertThreeDialog extends Dialog {

    public AlertThreeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String content;
        /**
         * Unlike AlertDialog.Builder there is no title and no divider handling, and the middle
         * button reports BUTTON_NEUTRAL.
         */
        private String positiveButtonText, middleButtonText, negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener, middleButtonClickListener,
                negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setmiddleButton(String text, DialogInterface.OnClickListener listener) {
            this.middleButtonText = text;
            this.middleButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public AlertThreeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Shares the R.style.AlertDialog theme with AlertDialog, so changing that style
            // affects both dialogs.
            final AlertThreeDialog dialog = new AlertThreeDialog(context, R.style.AlertDialog);
            View layout = inflater.inflate(R.layout.dialog_alert_three, null);
            ((TextView) layout.findViewById(R.id.tv_alert_content)).setText(content);
            bind(dialog, (Button) layout.findViewById(R.id.btn_alert_positive), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) layout.findViewById(R.id.btn_alert_middle), middleButtonText,
                    middleButtonClickListener, DialogInterface.BUTTON_NEUTRAL);
            bind(dialog, (Button) layout.findViewById(R.id.btn_alert_negative), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 没有文字的按钮不显示。
         */
        private void bind(final AlertThreeDialog dialog, Button button, String text,
                          final DialogInterface.OnClickListener listener, final int which) {
            // Only null hides the button; an empty string still shows a blank one.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // A button with text but no listener shows and does nothing on click; no button
            // dismisses the dialog, so it closes only if a listener dismisses it or the user
            // cancels it.
            if (listener != null) {
                // which is the BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE passed from
                // create, so one listener can serve several buttons by switching on it.
                button.setOnClickListener(v -> listener.onClick(dialog, which));
            }
        }
    }
}
