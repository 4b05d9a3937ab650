/*
 * Shows a list of Province entries that updateListView supplies or replaces. Each row shows one
 * name, looked up again on every bind. Until updateListView is called the adapter holds an empty
 * list, so it shows no rows.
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
import com.midazo.midazo.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆查询的省市列表，数据由 updateListView 给出
 */
@SuppressLint("InflateParams")
public class MyListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty, so getCount is 0 before the first update.
	 */
	private List<Province> list = new ArrayList<Province>();

	public MyListViewAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 换成新的省市列表并刷新
	 */
	public void updateListView(List<Province> list) {
		// Keeps the passed list by reference, without copying it. It must not be null, because
		// getCount calls size() on it.
		this.list = list;
		notifyDataSetChanged();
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
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_use_club_query, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(list.get(position).getName());
		return convertView;
	}
}
