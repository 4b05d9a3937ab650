/*
 * Shows a payment-method picker dialog and records the choice. Picking Alipay sets checked to 0
 * and WeChat sets it to 1; the dialog then closes and the CallBack is notified, so the caller can
 * read getChecked. The cancel view only closes the dialog and leaves checked as it was, which is
 * -1 until a method is picked.
 */
package com.midazo.midazo.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midazo.midazo.R;

public class PayDialogHelper {

	private String contents;
	private Context context;
	private TextView cancelButton;
	private CallBack callBack;
	private int checked = -1;
	public PayDialogHelper(Context context, CallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}
	public int getChecked() {
		return checked;
	}

	public String getContent() {
		return contents;
	}

	@SuppressLint("InflateParams")
	public void showDialog() {
		final int width = ScreenUtils.getScreenWidth(context);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.dg_pay_layout, null);

		final Dialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);

		TextView tv_alipay= (TextView) layout.findViewById(R.id.tv_alipay);
		TextView tv_wechat = (TextView) layout.findViewById(R.id.tv_wechat);
		cancelButton = (TextView) layout.findViewById(R.id.tv_confirm);

		dialog.show();
		// The dialog is four fifths of the screen width, e.g. 864 px on a screen 1080 px wide.
		LinearLayout.LayoutParams prams =new LinearLayout.LayoutParams(width*4/5,LinearLayout.LayoutParams.WRAP_CONTENT);
		 // The content is set after show() so it replaces the layout that AlertDialog installs
		 // when it is shown.
		 dialog.getWindow().setContentView(layout, prams);
		 
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
			}
		});
		
		tv_alipay .setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checked =0;
				dialog.cancel();
				// checked is set before the callback runs, so getChecked already holds the new
				// choice inside callBackFunction.
				callBack.callBackFunction();
			
			}
		});

		tv_wechat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checked =1;
				dialog.cancel();
				callBack.callBackFunction();
				
			}
		});
	}

}
