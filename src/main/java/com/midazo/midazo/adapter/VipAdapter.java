/*
 * Binds a list of Card objects to rows that each show one card number from getErp_cardid. The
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
import com.midazo.midazo.bean.Card;

import java.util.List;

/**
 * 我的会员卡列表：每行一个卡号
 */
@SuppressLint("InflateParams")
public class VipAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so the caller's later changes appear after notifyDataSetChanged.
	 */
	private List<Card> list;
	private Context context;

	public VipAdapter(List<Card> list, Context context) {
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
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates without a parent, so the root layout's own layout parameters are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_vip, null);
		}
		TextView tv_card_id = (TextView) convertView.findViewById(R.id.tv_card_id);
		tv_card_id.setText(list.get(position).getErp_cardid());
		return convertView;
	}
}
