/*
 * Builds a share dialog of four tappable rows plus a close icon. Callers register one
 * DialogInterface listener per row on the Builder, then call create, which inflates dialog_share
 * and wires each row to its listener. Every row passes the dialog and a fixed index, so one
 * listener can serve all rows and branch on the index.
 */
package com.midazo.midazo.second.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midazo.midazo.R;

/**
 *  分享弹窗
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder{

        private Context context;

        /**
         * Each listener is called from a click handler set in create, so it must be set before its
         * row is tapped.
         */
        private OnClickListener friendClickListener,weixinClickListener,sinaClickListener,qqClickListener;

        private ImageView delete;
        private LinearLayout friend,weixin,sina,qq;

        public Builder(Context context){
            this.context = context;
        }

        public Builder setFriendButton(OnClickListener listener) {
            this.friendClickListener = listener;
            return this;
        }

        public Builder setWeixinButton(OnClickListener listener) {
            this.weixinClickListener = listener;
            return this;
        }
        public Builder setSinaButton(OnClickListener listener) {
            this.sinaClickListener = listener;
            return this;
        }
        public Builder setQQButton(OnClickListener listener) {
            this.qqClickListener = listener;
            return this;
        }

        public ShareDialog create(){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ShareDialog interDialog = new ShareDialog(context, R.style.AlertDialog);
            View layout = inflater.inflate(R.layout.dialog_share, null);

            delete = (ImageView) layout.findViewById(R.id.delete);
            friend = (LinearLayout) layout.findViewById(R.id.friend);
            weixin = (LinearLayout) layout.findViewById(R.id.weixin);
            sina = (LinearLayout) layout.findViewById(R.id.sina);
            qq = (LinearLayout) layout.findViewById(R.id.qq);

            // The close icon only dismisses; no share listener runs.
            delete.setOnClickListener(v -> interDialog.dismiss());

            // Indices passed as which: friend 0, weixin 1, sina 2, qq 3. These are plain numbers,
            // not DialogInterface.BUTTON_* constants. The field is read at tap time, so a setter
            // called after create still takes effect.
            friend.setOnClickListener(v -> friendClickListener.onClick(interDialog,0));

            weixin.setOnClickListener(v -> weixinClickListener.onClick(interDialog,1));

            sina.setOnClickListener(v ->sinaClickListener.onClick(interDialog,2));

            qq.setOnClickListener(v ->qqClickListener .onClick(interDialog,3));

            interDialog.setContentView(layout);
            return interDialog;
        }
    }
}
