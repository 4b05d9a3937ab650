/*
 * Binds a list of previously searched strings to rows showing each string. The row's TextView is
 * found once at inflation and kept in the view's tag for reuse.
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

import java.util.List;

/**
 * 商品搜索历史列表适配器
 */
public class ECommerceQueryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so history added by the caller shows after notifyDataSetChanged.
	 */
	private List<String> dataList;

	public ECommerceQueryAdapter(Context context, List<String> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_e_commerce_query, null);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// The tag holds the TextView itself. The cast below relies on every convertView having
			// been inflated here.
			convertView.setTag(tv_name);
		} else {
			tv_name = (TextView) convertView.getTag();
		}
		// 搜索过的内容
		tv_name.setText(dataList.get(position));
		return convertView;
	}
}
