/*
 * Binds a list of GoodsAttribute options to views that show each spec name, with at most one
 * option marked selected. setPosition stores the selected index and redraws, and getView compares
 * each row with that index.
 */
package com.midazo.midazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.bean.GoodsAttribute;

import java.util.List;

/**
 * 商品规格选项适配器（放进 FlowLayout），选中的一项显示为选中状态
 */
public class ProAttributeGridViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so the caller's later changes appear after notifyDataSetChanged.
	 */
	private List<GoodsAttribute> dataList;
	/**
	 * 选中项的下标，-1 为未选
	 */
	private int position = -1;

	public ProAttributeGridViewAdapter(Context context, List<GoodsAttribute> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	/**
	 * 选中一项并刷新
	 */
	public void setPosition(int position) {
		this.position = position;
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates with the parent and attachToRoot false, so the root layout's parameters are
			// applied and the view is not added twice.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pro_attribute, parent, false);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(dataList.get(position).getSpec_name());
		// The parameter position shadows the field; this.position is the selected index. With 2
		// selected, row 2 is set true and every other row false, which also clears recycled views.
		tv_name.setSelected(position == this.position);
		return convertView;
	}
}
