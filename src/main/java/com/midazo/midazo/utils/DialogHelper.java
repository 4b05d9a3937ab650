/*
 * Shows a hint dialog with a title, a text box and confirm/cancel buttons, and reports the user's
 * choice through a CallBack. showDialog inflates the layout, sets it as the window content and
 * wires the buttons. Either button records isConfirm, closes the dialog and then calls
 * callBackFunction, so the callback can read isConfirm() and getContent(). Confirm also copies the
 * text box into contents.
 */
package com.midazo.midazo.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midazo.midazo.R;

public class DialogHelper {
    private Context context;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Set by the last button pressed; closing by a touch outside runs neither listener, so the
     * earlier value stays.
     */
    private boolean isConfirm;
    private CallBack callBack;
    /**
     * Text from the last confirm; cancelling leaves it unchanged, and it is null until the first
     * confirm.
     */
    private String contents;

    public DialogHelper(Context context, CallBack callBack){
        this.context = context;
        isConfirm = false;
        this.callBack = callBack;
    }

    public boolean isConfirm(){
        return isConfirm;
    }

    public String getContent(){
        return contents;
    }

    /**
     * isSingle hides cancel and the separator, leaving one button; isInput false turns the text
     * box into read-only display text.
     */
    @SuppressLint("InflateParams") 
	public void showDialog(String title,String content, boolean isSingle,boolean isInput){
        ScreenUtils.getScreenWidth(context);
        LinearLayout layout =  (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dg_hint_layout, null);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        TextView hintTitle = (TextView)layout.findViewById(R.id.tv_hint_title);
        final EditText hintName = (EditText)layout.findViewById(R.id.tv_hint_text);
        confirmButton = (TextView)layout.findViewById(R.id.tv_confirm);
        TextView seperateLine = (TextView)layout.findViewById(R.id.tv_separate_line);
        cancelButton = (TextView)layout.findViewById(R.id.tv_cancel);
        if(isSingle){
        	cancelButton.setVisibility(View.GONE);
        	confirmButton.setBackgroundResource(R.drawable.dialog_btn_click);
        	seperateLine.setVisibility(View.GONE);
        }
        if(!isInput){
        	hintName.setBackgroundColor(Color.TRANSPARENT);
        	hintName.setEnabled(false);
        }
        hintTitle.setText(title);
        hintName.setText(content);
        dialog.show();
        LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content is set on the window after show(), so the custom layout replaces the
        // AlertDialog's own content at full width.
        dialog.getWindow().setContentView(layout, prams);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConfirm= true;
                contents = hintName.getText().toString();
                // Both fields are updated before the callback runs, so the callback sees the new
                // values.
                dialog.cancel();
                callBack.callBackFunction();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isConfirm= false;
                dialog.cancel();
                callBack.callBackFunction();
            }
        });
    }

}
