/*
 * Shows one shipping address per row: the receiver name, the address joined from province, area
 * and detail, the phone number, and a default tag that appears only for the address flagged as
 * default. The position map is filled with false at construction and set true only briefly while a
 * default row is bound.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.bean.Site;

import java.util.HashMap;
import java.util.List;

/**
 * 地址适配器
 */
@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class SiteAdapter extends BaseAdapter {

	private List<Site> list;
	private Context context;
	private LayoutInflater inlfater;
	// Per-position default flag; getView sets it for the row being drawn and resets it to false
	// before returning, so outside getView every entry is false.
	private HashMap<Integer, Boolean> map;

	public SiteAdapter(List<Site> list, Context context) {
		super();
		this.list = list;
		map(list);
		this.context = context;
		inlfater = LayoutInflater.from(context);

	}

	private void map(List<Site> list) {
		map = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			map.put(i, false);
		}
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The Holder is created only when a new row is inflated; reused rows carry it in their
			// tag.
			convertView = inlfater.inflate(R.layout.item_site, null);
			Holder holder = new Holder();
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_site_name);
			holder.site = (TextView) convertView
					.findViewById(R.id.tv_site_site);
			holder.phone = (TextView) convertView
					.findViewById(R.id.tv_site_phone);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_site);
			holder.title = (TextView) convertView
					.findViewById(R.id.site_default);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		Site site = list.get(position);
		// Parts are concatenated with no separator, and a null part appears as the text "null".
		String msite = site.getProvince() + site.getArea()
				+ site.getDetailaddress();
		holder.name.setText(site.getReceivername());
		holder.site.setText(msite);
		holder.phone.setText(site.getPhone());
		// getIsdefault() must not be null; only the exact string "1" marks the default address.
		if (site.getIsdefault().equals("1")) {
			map.put(position, true);
		} else {
			map.put(position, false);
		}
		// Visibility is decided from the entry just written, so it always matches the address's
		// own flag.
		if (map.get(position)) {
			holder.title.setVisibility(View.VISIBLE);
		} else {
			holder.title.setVisibility(View.GONE);
		}
		map.put(position, false);
		return convertView;
	}

	class Holder {
		TextView name;
		TextView site;
		TextView phone;
		TextView title;
		ImageView iv;
	}

}
