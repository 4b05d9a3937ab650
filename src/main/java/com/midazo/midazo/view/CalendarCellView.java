/*
 * Renders one day cell of a month grid from a MonthCellDescriptor. The cell inflates its layout
 * once and caches the root layout's initial background; setData then restyles the same views for
 * each descriptor it gets. Days outside the current month are hidden. For shown days, the text
 * background marks today and the root background marks selection.
 */
package com.midazo.midazo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.bean.MonthCellDescriptor;

@SuppressLint("ResourceAsColor")
public class CalendarCellView extends RelativeLayout {
	private Context mContext;
	private TextView tvDayView;
	private RelativeLayout llDayRootLayout;
	/**
	 * Constant state of the root layout's background as inflated, or null if it had none. Each
	 * unselected cell builds a fresh drawable from it rather than sharing one instance.
	 */
	private Drawable.ConstantState mDefaultRootBgState;

	public CalendarCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.calendar_day_item, this);
		llDayRootLayout=(RelativeLayout) findViewById(R.id.ll_day_root);
		tvDayView=(TextView) findViewById(R.id.tv_day);
		Drawable rootBg = llDayRootLayout.getBackground();
		mDefaultRootBgState = rootBg == null ? null : rootBg.getConstantState();

	}

	public void setData(MonthCellDescriptor cell) {
		if (!cell.isCurrentMonth()) {
			// Only visibility changes here, so a hidden cell keeps the text and backgrounds from
			// its previous descriptor. INVISIBLE still keeps its grid slot occupied.
			llDayRootLayout.setVisibility(View.INVISIBLE);
		}else{
			llDayRootLayout.setVisibility(View.VISIBLE);
			
			if (cell.isToday()) {
				tvDayView.setBackgroundResource(R.drawable.calendar_bg_today);
			}else{
				tvDayView.setBackgroundResource(R.drawable.calendar_bg);
			}
			tvDayView.setText("" + java.lang.Integer.toString(cell.getValue()));
			if (cell.isSelected()) {
				// The selected colour is set here; unselected cells get the layout's original
				// background back.
				llDayRootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.calendar_today_month_bg));
			}else{
				llDayRootLayout.setBackgroundDrawable(mDefaultRootBgState == null ? null : mDefaultRootBgState.newDrawable());
			}
		}
	}	
}
