/*
 * Binds a caller-supplied list of GoodsType entries to rows showing each type name. The row's
 * TextView is found once at inflation and kept in the view's tag.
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
import com.midazo.midazo.bean.GoodsType;

import java.util.List;

/**
 * 商品二级类型列表适配器（第一项为“全部”）
 */
public class SecondTypeListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference; the rows show exactly this list, in order.
	 */
	private List<GoodsType> dateList;

	public SecondTypeListAdapter(Context context, List<GoodsType> dateList) {
		this.context = context;
		this.dateList = dateList;
	}

	@Override
	public int getCount() {
		return dateList.size();
	}

	@Override
	public Object getItem(int position) {
		return dateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_second_type, null);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// The tag holds the TextView itself. The cast below relies on every convertView having
			// been inflated here.
			convertView.setTag(tv_name);
		} else {
			tv_name = (TextView) convertView.getTag();
		}
		// 输出类型名称
		tv_name.setText(dateList.get(position).getType_name());
		return convertView;
	}
}
