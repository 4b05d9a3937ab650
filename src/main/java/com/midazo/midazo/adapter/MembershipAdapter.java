/*
 * Binds a list of Compact records to rows showing membership number, card id, end date and state.
 * It uses the view-holder pattern: the four TextViews are found once per inflated row and then
 * reused through the tag.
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
import com.midazo.midazo.bean.Compact;

import java.util.List;

/**
 * 会籍列表：合同号、卡号、到期日、状态
 */
@SuppressLint("InflateParams")
public class MembershipAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, so the caller's later changes appear after notifyDataSetChanged.
	 */
	private List<Compact> list;

	public MembershipAdapter(Context context, List<Compact> list) {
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
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflates without a parent, so the root layout's own layout parameters are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_membership, null);
			holder = new ViewHolder();
			holder.tv_membership_no = (TextView) convertView.findViewById(R.id.tv_membership_no);
			holder.tv_card_id = (TextView) convertView.findViewById(R.id.tv_card_id);
			holder.tv_enddate = (TextView) convertView.findViewById(R.id.tv_enddate);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			// The cast assumes the recycled view came from this adapter, which stored a ViewHolder
			// in the tag.
			holder = (ViewHolder) convertView.getTag();
		}
		Compact compact = list.get(position);
		holder.tv_membership_no.setText(compact.getMembership_no());
		holder.tv_card_id.setText(compact.getCard_id());
		holder.tv_enddate.setText(compact.getEnddate());
		holder.tv_state.setText(compact.getState());
		return convertView;
	}

	/**
	 * Created once per inflated row and stored in its tag; the four fields map one to one to the
	 * layout's TextViews.
	 */
	class ViewHolder {
		TextView tv_membership_no, tv_card_id, tv_enddate, tv_state;
	}
}
