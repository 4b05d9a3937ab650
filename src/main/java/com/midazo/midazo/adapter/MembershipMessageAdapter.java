/*
 * Binds a list of ClubERP entries to grid cells that each show one club name. The constructor
 * takes the list first and the context second, and the TextView is looked up again on every bind.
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
import com.midazo.midazo.bean.ClubERP;

import java.util.List;

/**
 * 会籍详情里可用会所的宫格：每格一个会所名
 */
@SuppressLint("InflateParams")
public class MembershipMessageAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so the caller's later changes appear after notifyDataSetChanged.
	 */
	private List<ClubERP> list;
	private Context context;

	public MembershipMessageAdapter(List<ClubERP> list, Context context) {
		this.list = list;
		this.context = context;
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
		// The cell position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates without a parent, so the root layout's own layout parameters are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_membership_message, null);
		}
		TextView tv_club_name = (TextView) convertView.findViewById(R.id.tv_club_name);
		tv_club_name.setText(list.get(position).getClub_name());
		return convertView;
	}
}
