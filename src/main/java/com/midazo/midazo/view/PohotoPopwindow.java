/*
 * Shows a full-width popup at the bottom of the screen with photo, camera and cancel buttons, and
 * reports the choice through a CallBack. Only the constructor that takes a context and a callback
 * stores its arguments and builds the content; the attribute constructors leave the popup without
 * content. Photo and camera write the public tag field (0 or 1) and then call the callback, which
 * can read which button was pressed; neither of them closes the popup, while cancel does.
 */
package com.midazo.midazo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.midazo.midazo.R;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.ScreenUtils;

@SuppressLint("InflateParams")
public class PohotoPopwindow extends PopupWindow implements OnClickListener {

	private Context context;
	private CallBack callback;
	public int tag;

	public PohotoPopwindow(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	
	public PohotoPopwindow(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	public PohotoPopwindow(final Context context, CallBack callback) {
		super(context);
		this.context = context;
		this.callback = callback;
		initView();
	}

	/**
	 * Anchors to the bottom edge of the window that holds parent, with no x or y offset.
	 */
	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	private void initView() {
		View contentview = LayoutInflater.from(context).inflate(R.layout.pw_photo, null);
		Button tv_photo = (Button) contentview.findViewById(R.id.tv_photo);
		Button tv_camera = (Button) contentview.findViewById(R.id.tv_camera);
		Button tv_cancel = (Button) contentview.findViewById(R.id.tv_cancel);
		tv_photo.setOnClickListener(this);
		tv_camera.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		setContentView(contentview);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.popupWindow2Animation);
		
		// A down touch whose y lies strictly between 0 and dip2px of getHeight() dismisses the
		// popup; returning false still passes every event on to the window.
		setTouchInterceptor(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch ((event.getAction())) {
				case MotionEvent.ACTION_DOWN:
					float ypoint = event.getY();
					int max = ScreenUtils.dip2px(context, getHeight());
					 if (0 < ypoint && ypoint < max * 1) {
						 dismiss();
                     }
					break;
				default:
					break;
				}
				return false;
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_photo:
             // tag is set before the callback runs so the callback sees the value for this press.
             tag = 0;
             callback.callBackFunction();
			break;
		case R.id.tv_camera:
			tag = 1;
            callback.callBackFunction();
			break;
		default:
			break;
		}
	}
}
