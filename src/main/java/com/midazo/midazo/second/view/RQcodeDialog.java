/*
 * Shows a dialog holding an image loaded from a URL and a line of text. The Builder collects url
 * and code. create inflates dialog_rqcode, starts the Glide load and sets the text before
 * returning the dialog.
 */
package com.midazo.midazo.second.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midazo.midazo.R;

/**
 *  二维码弹窗
 */
public class RQcodeDialog extends Dialog {

    public RQcodeDialog(Context context) {
        super(context);
    }

    public RQcodeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder{

        private Context context;

        private TextView codeText;
        private ImageView imageView;
        private String url;
        private String code;


        public Builder(Context context){
            this.context = context;
        }

        public Builder setImage(String url) {
            this.url = url;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public RQcodeDialog create(){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final RQcodeDialog interDialog = new RQcodeDialog(context, R.style.AlertDialog);
            View layout = inflater.inflate(R.layout.dialog_rqcode, null);
            imageView = (ImageView) layout.findViewById(R.id.image);
            codeText= (TextView) layout.findViewById(R.id.code);
            // The load is asynchronous: sec_pic_error shows until it completes, centerCrop fills
            // the view and dontAnimate skips the transition.
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.sec_pic_error)
                    .into(imageView);
            // If setCode was never called, code is null and the view shows empty text.
            codeText.setText(code);
            interDialog.setContentView(layout);
            return interDialog;
        }

    }
}
