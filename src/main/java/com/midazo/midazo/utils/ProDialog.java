/*
 * Builds a cancelable loading dialog from the dg_loading layout, with an animated image and orange
 * loading text. The image and its animation are kept in static fields so that startAnimal can
 * restart the animation later. Each call to createLoadingDialog overwrites those fields.
 */
package com.midazo.midazo.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midazo.midazo.R;

/**
 * 加载提示对话框
 * 
 */
public class ProDialog {

	private static ImageView loadingImage ;
	private static Animation loadingAnimation;
	
	
	@SuppressLint("ResourceAsColor")
	public static Dialog createLoadingDialog(final Context context) {

		// 得到布局加载器
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dg_loading, null);
		// 得到布局
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		// 加载动画
		loadingImage = (ImageView) v.findViewById(R.id.img);
		
	     TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
         
		 loadingAnimation = AnimationUtils.loadAnimation(context,
					R.anim.loading_anim);
			// The animation starts before the caller shows the dialog; HttpHelper shows it right
			// after creating it.
			loadingImage.startAnimation(loadingAnimation);
			
		tipTextView.setText(R.string.loading);// 设置加载信息
		tipTextView.setTextColor(context.getResources().getColor(R.color.orage));
		Dialog loadingDialog = new Dialog(context,R.style.progressDialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(true);// 是否可以按“返回键”消失
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}
	
    /**
     * Restarts the animation on the image from the most recent createLoadingDialog call, so at
     * least one such call must come first.
     */
    public static void startAnimal(){
    	loadingImage.startAnimation(loadingAnimation);
    }
}
