/*
 * Binds a caller-supplied list of Club objects to rows that each show one club's name. The name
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
import com.midazo.midazo.bean.Club;

import java.util.List;

/**
 * 地区下的俱乐部列表（地区列表每行展开的二级列表）：每行一个俱乐部名
 */
@SuppressLint("InflateParams")
public class AreaClubListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, so the caller's later changes to the list appear after
	 * notifyDataSetChanged.
	 */
	private List<Club> list;

	public AreaClubListAdapter(Context context, List<Club> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_area_club, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(list.get(position).getName());
		return convertView;
	}
}
