/*
 * Two-button prompt built on AlertDialog. The constructor inflates one hint_layout, and every
 * showDialog call reuses it as the window content, with button text, colour and input mode set on
 * it beforehand. A button press copies the text box into contents, closes the dialog and then
 * calls the matching HintCallBack method. Because of that order, the callback can already read
 * getContent().
 */
package com.midazo.midazo.wristStrap.pop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.wristStrap.clingSdkUtils.HintCallBack;

/**
 * 
 * 提示框，包括两个按钮，类似COM组件里的MessageBox
 */
public class HintDialog {
	private Context context = null;
	private TextView rightBtn;
	private TextView leftBtn;
	private LinearLayout layout;
	private HintCallBack callBack;
	/**
	 * Null until a button has been pressed, then the text box's text at that moment.
	 */
	private String contents;
	/**
	 * Only read inside showDialog, so it must be set before that call. False turns the text box
	 * into a disabled, transparent label.
	 */
	private boolean isInput = false;

	public HintDialog(Context context, HintCallBack callBack) {
		super();
		this.context = context;
		this.callBack = callBack;
		initLayout();
	}

	private void initLayout() {
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.hint_layout, null);
		rightBtn = (TextView) layout.findViewById(R.id.tv_right_btn);
		leftBtn = (TextView) layout.findViewById(R.id.tv_left_btn);
	}
	
	public String getContent() {
		return contents;
	}
	
	public void setInput(boolean isInput) {
		this.isInput = isInput;
	}

	public void setRightBtnText(String text) {
		if (rightBtn != null) {
			rightBtn.setText(text);
		}
	}

	public void setRightBtnText(int res) {
		String text = context.getResources().getString(res);
		setRightBtnText(text);
	}

	public void setLeftBtnText(String text) {
		if (leftBtn != null) {
			leftBtn.setText(text);
		}
	}

	public void setLeftBtnText(int res) {
		String text = context.getResources().getString(res);
		setLeftBtnText(text);
	}

	/**
	 * The title is hidden when it is null or empty. The content fills the text box, whether that
	 * box is editable or not.
	 */
	@SuppressLint("InflateParams")
	public void showDialog(String title, String content, boolean single) {
		final Dialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		TextView hintTitle = (TextView) layout.findViewById(R.id.tv_hint_title);
		final EditText hintName = (EditText) layout.findViewById(R.id.tv_hint_text);
		final TextView seperateLine = (TextView) layout.findViewById(R.id.tv_separate_line);
		
		// These settings are made on the reused layout and stay there for later calls.
		if (single) {
			leftBtn.setVisibility(View.GONE);
			rightBtn.setBackgroundResource(R.drawable.dialog_btn_click);
			seperateLine.setVisibility(View.GONE);
		}
		if (!isInput) {
			hintName.setBackgroundColor(Color.TRANSPARENT);
			hintName.setEnabled(false);
		}
		if (title != null && !title.isEmpty()) {
			hintTitle.setVisibility(View.VISIBLE);
			hintTitle.setText(title);
		} else {
			hintTitle.setVisibility(View.GONE);
		}
		hintName.setText(content);
		// show() runs before the custom view is installed, so setContentView below replaces the
		// content of the AlertDialog that is already showing.
		dialog.show();

		LayoutParams prams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// After a first call the reused layout still sits in the earlier dialog's window. A View
		// can have only one parent, so it is detached before being added again.
		if (layout.getParent() != null) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}
		dialog.getWindow().setContentView(layout, prams);
		// Listeners are set on every call so they capture this call's dialog and text box.
		rightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contents = hintName.getText().toString();
				dialog.cancel();
				callBack.clickRightBtn();
			}
		});
		leftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contents = hintName.getText().toString();
				dialog.cancel();
				callBack.clickLeftBtn();
			}
		});
	}

	public void showDialog(int title_res, int content_res, boolean single) {
		String title = context.getResources().getString(title_res);
		String content = context.getResources().getString(content_res);
		showDialog(title, content, single);
	}
	
	/**
	 * Takes a colour resource id, not a colour value, and resolves it through the context's
	 * resources.
	 */
	public void setLeftTextColor(int res) {
		leftBtn.setTextColor(context.getResources().getColor(res));
	}
}
