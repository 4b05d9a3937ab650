/*
 * Binds a caller-supplied list of Coach objects to rows that each show one coach's name. The name
 * TextView is looked up again on every getView call, not cached in a tag.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.bean.Coach;

import java.util.List;

/**
 * 常用教练查询结果：每行一个教练名
 */
@SuppressLint("InflateParams")
public class CoachQueryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, so the caller's later changes appear after notifyDataSetChanged.
	 */
	private List<Coach> list;

	public CoachQueryAdapter(Context context, List<Coach> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates without a parent, so the root layout's own layout parameters are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coach_query, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(list.get(position).getName());
		return convertView;
	}
}
