/*
 * Full-screen PopupWindow that slides up the options btn_photo, btn_photo_album and btn_text from
 * the bottom, with the same setup as BottomPop. Taps on those three go to the caller's listener.
 * The cancel view, the bg view and the back key close the window.
 */
package com.midazo.midazo.wristStrap.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.midazo.midazo.R;

/**
 * 
 * 相册、拍照选择
 */
@SuppressLint("ViewConstructor")
public class PhotoPop extends PopupWindow {

	LinearLayout listLayout;

	public PhotoPop(Context context, OnClickListener listener) {
		// 配置
		View view = LayoutInflater.from(context).inflate(
				R.layout.pop_take_photo, null);

		this.setAnimationStyle(R.style.pop_anim_style);

		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// Back-key handling needs the root view focusable in touch mode and the window focusable,
		// both set in this constructor.
		view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK)) {
					dismiss();
					return true;
				}
				return false;
			}
		});

		// 添加点击事件监听器
		view.findViewById(R.id.btn_photo).setOnClickListener(listener);
		// The shared listener tells the options apart by view id and must call dismiss itself,
		// because these taps do not close the window.
		view.findViewById(R.id.btn_photo_album).setOnClickListener(listener);
		view.findViewById(R.id.btn_text).setOnClickListener(listener);

		listLayout = (LinearLayout) view.findViewById(R.id.llbotom);
		// Rows slide up from one own height below over 500 ms. A 0.2 delay starts each row 100 ms
		// after the one before it.
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(500);
		LayoutAnimationController lac = new LayoutAnimationController(
				translate, 0.2f);
		listLayout.setLayoutAnimation(lac);

		view.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		view.findViewById(R.id.bg).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 设置View
		this.setContentView(view);
		// 设置宽高
		this.setWidth(LayoutParams.MATCH_PARENT);
		// Filling the parent means taps beyond the list reach the bg view, and with outside
		// touches off, its listener is what closes the window.
		this.setHeight(LayoutParams.MATCH_PARENT);

		this.setFocusable(true);
		this.setOutsideTouchable(false);

	}

	// 加载显示的view
	public void show(View view) {
		// The view only supplies the window token. Bottom gravity with zero offsets places the
		// full-size window.
		this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void dismiss() {
		// Sets up the same slide-up layout animation as the constructor before the window is
		// closed.
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(500);
		LayoutAnimationController lac = new LayoutAnimationController(
				translate, 0.2f);
		listLayout.setLayoutAnimation(lac);
		super.dismiss();
	}
}
