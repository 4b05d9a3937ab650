/*
 * Builds a themed dialog with a title, name and phone fields, a close icon and two optional
 * buttons. Callers set the title and the button texts with their listeners on the Builder, then
 * call create. create inflates dialog_present, binds the views into the Builder's fields and wires
 * the clicks. The Builder keeps those view references, so getName and getPhone read what was typed
 * into the dialog from the latest create.
 */
package com.midazo.midazo.second.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midazo.midazo.R;

public class PresentDialog extends Dialog {

    public PresentDialog(Context context) {
        super(context);
    }

    public PresentDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder{

        private Context context;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;

        /**
         * OnClickListener resolves to DialogInterface.OnClickListener through Dialog, so callbacks
         * receive the dialog and a button constant.
         */
        private OnClickListener positiveButtonClickListener,negativeButtonClickListener;

        private TextView tv_title;
        private Button btn_positive,btn_negative;
        private ImageView delete;
        private EditText input_name,input_phone;

        public Builder(Context context){
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Reads the live text of the field bound in create. input_name stays null until create
         * runs, so call this only after it; an empty field gives an empty string.
         */
        public String getName() {
            return input_name.getText().toString();
        }

        public String getPhone() {
            return input_phone.getText().toString();
        }
        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public PresentDialog create(){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PresentDialog interDialog = new PresentDialog(context, R.style.AlertDialog);
            // With a null parent, the inflated view is standalone until setContentView below makes
            // it the dialog's content.
            View layout = inflater.inflate(R.layout.dialog_present, null);

            tv_title = (TextView) layout.findViewById(R.id.tv_alert_title);
            btn_positive = (Button) layout.findViewById(R.id.btn_alert_positive);
            btn_negative = (Button) layout.findViewById(R.id.btn_alert_negative);
            input_name = (EditText) layout.findViewById(R.id.name);
            input_phone = (EditText) layout.findViewById(R.id.phone);
            delete = (ImageView) layout.findViewById(R.id.delete);


            // The close icon only dismisses; neither button listener runs.
            delete.setOnClickListener(v -> interDialog.dismiss());

            // A null or empty title leaves whatever text the layout defines.
            if (null != title&&!title.isEmpty()) {
                tv_title.setText(title);
            }

            // A button is wired only when both its text and listener are set; otherwise it keeps
            // its layout text and gets no handler here. The listener receives the dialog and
            // BUTTON_POSITIVE and must dismiss it itself, since nothing here does.
            if (null != positiveButtonText&&null != positiveButtonClickListener) {
                btn_positive.setText(positiveButtonText);
                btn_positive.setOnClickListener(v -> positiveButtonClickListener.onClick(interDialog,DialogInterface.BUTTON_POSITIVE));
            }

            if (null != negativeButtonText&&null != negativeButtonClickListener) {
                btn_negative.setText(negativeButtonText);
                btn_negative.setOnClickListener(v -> negativeButtonClickListener.onClick(interDialog,DialogInterface.BUTTON_NEGATIVE));
            }
            interDialog.setContentView(layout);
            return interDialog;
        }
    }
}
