/*
 * Binds a list of MessageCenter entries to rows with an unread marker, title, content and push
 * time. It uses the view-holder pattern: the views are found once per inflated row and reused
 * through the tag. The marker's visibility is set on every bind, because a recycled row may have
 * shown a message with the other read state.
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
import com.midazo.midazo.bean.MessageCenter;

import java.util.List;

/**
 * 消息中心列表：标题、内容、时间，未读的消息前面有红点
 */
@SuppressLint("InflateParams")
public class MessageCenterAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, so a read flag the caller changes shows after notifyDataSetChanged.
	 */
	private List<MessageCenter> list;

	public MessageCenterAdapter(Context context, List<MessageCenter> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message_center, null);
			holder = new ViewHolder();
			holder.v_unread = convertView.findViewById(R.id.v_unread);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			// The cast assumes the recycled view came from this adapter and carries a ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		MessageCenter message = list.get(position);
		// 已读的消息不显示红点
		holder.v_unread.setVisibility("1".equals(message.getIsread()) ? View.INVISIBLE : View.VISIBLE);
		holder.tv_title.setText(message.getPush_title());
		holder.tv_content.setText(message.getPush_content());
		holder.tv_time.setText(message.getPush_time());
		return convertView;
	}

	/**
	 * Holds the plain View used as the unread marker along with the three TextViews.
	 */
	class ViewHolder {
		View v_unread;
		TextView tv_title, tv_content, tv_time;
	}
}
