/*
 * Shows a fixed list of DAYS rows, each row a date built by DateUtils from the day offset
 * FIRST_DAY + position. It also shows the weekday DateUtils derives from that date string. No list
 * is stored, so each row's date is computed when the row is bound. Tapping a row opens
 * DateQueryResultActivity with that date through AnimationUtil.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.activity.DateQueryResultActivity;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.DateUtils;

/**
 * 空课时间查询的日期列表：从昨天起八天（列表打开时滚到第 1 行，即今天）。
 * 点一行打开当天所有可上的团课（DateQueryResultActivity，extra "date" 为 yyyy-MM-dd）。
 */
@SuppressLint("InflateParams")
public class DateQueryAdapter extends BaseAdapter {

	/** 第 0 行是昨天 */
	private static final int FIRST_DAY = -1;
	/**
	 * With FIRST_DAY = -1, the eight rows cover offsets -1 through 6.
	 */
	private static final int DAYS = 8;

	private Context context;

	public DateQueryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return DAYS;
	}

	@Override
	public Object getItem(int position) {
		// For example, position 3 asks for offset 2, and position 0 asks for offset -1.
		return DateUtils.getDateYyyyMMdd(FIRST_DAY + position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_date_query, null);
		}
		TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		TextView tv_week = (TextView) convertView.findViewById(R.id.tv_week);
		// Final so the click listener below captures this row's date.
		final String date = (String) getItem(position);
		tv_date.setText(date);
		tv_week.setText(DateUtils.getWeek(date));
		// A new listener is set on every bind, so a recycled row opens its current date and not
		// the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DateQueryResultActivity.class);
				intent.putExtra("date", date);
				AnimationUtil.startActivityAnimation(context, intent);
			}
		});
		return convertView;
	}
}
