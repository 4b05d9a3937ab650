/*
 * Address list with a checkbox per row that tracks the checked rows in two forms: a map from
 * position to boolean and a list of checked positions. A tap on a checkbox toggles both, and
 * callers read the selection through getData or getMap. Two switches change binding: flag clears
 * each bound row's stored state after its checkbox is drawn, and check shows the default tag on
 * checked rows.
 */
package com.midazo.midazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.bean.Site;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 可编辑的地址适配器
 */
public class SiteCompileAdapter extends BaseAdapter {

	private List<Site> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Checked state per position, seeded false for every position present at construction; the
	 * list must not grow unless a new map is supplied through setMap, since getView unboxes the
	 * entry.
	 */
	private HashMap<Integer, Boolean> map;
	/**
	 * Positions currently checked, in click order.
	 */
	private List<Integer> data;
	private boolean flag = false;
	private boolean check = false;

	public SiteCompileAdapter(List<Site> list, Context context) {
		super();
		this.list = list;
		// HashMap(list) is the private method below that seeds the map, not a constructor call.
		HashMap(list);
		this.context = context;
		inflater = LayoutInflater.from(context);
		data = new ArrayList<Integer>();

	}

	private void HashMap(List<Site> list) {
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
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_site_compile, null);
			holder = new Holder();
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_site_compile_name);
			holder.site = (TextView) convertView
					.findViewById(R.id.tv_site_compile_site);
			holder.phone = (TextView) convertView
					.findViewById(R.id.tv_site_compile_phone);
			holder.cb = (CheckBox) convertView
					.findViewById(R.id.cb_site_compile);
			holder.title = (TextView) convertView
					.findViewById(R.id.site_compile_default);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Site site = list.get(position);
		String msite = site.getProvince() + site.getArea()
				+ site.getDetailaddress();
		holder.name.setText(site.getReceivername());
		holder.site.setText(msite);
		holder.phone.setText(site.getPhone());

		// Final copy so the click listener can reach this row's views.
		final Holder holder1 = holder;

		// A new listener is attached on every bind, replacing the one from the row's previous
		// position, so it acts on the position now shown.
		holder.cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the map rather than the checkbox, so the toggle follows the stored state.
				Boolean flag = map.get(position);
				// 判断状态，如果选择了，设置为反选
				if (flag) {
					holder1.cb.setChecked(false);
					map.put(position, false);
					// 便利集合查找
					for (int i = 0; i < data.size(); i++) {
						int p = data.get(i);
						if (p == position) {
							// 删除
							data.remove(i);
						}
					}
				} else {
					// 不为真，吧点击的标记上，并且保存
					map.put(position, true);
					holder1.cb.setChecked(true);
					data.add(position);

				}
			}
		});
		// Applied on every bind so a reused row shows this position's state instead of its
		// previous one.
		holder.cb.setChecked(map.get(position));

		// With flag on, the checkbox still shows the old state for this draw, but the stored state
		// is cleared so the next bind and click treat the row as unchecked; data is left
		// unchanged.
		if (flag) {
			map.put(position, false);
		}

		// The default tag follows the checked state only while check is on; otherwise it is
		// hidden.
		if (check) {
			if (map.get(position)) {
				holder.title.setVisibility(View.VISIBLE);
			} else {
				holder.title.setVisibility(View.GONE);
			}
		} else {
			holder.title.setVisibility(View.GONE);
		}

		return convertView;
	}

	public List<Integer> getData() {
		return data;
	}

	public void setData(List<Integer> data) {
		this.data = data;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public HashMap<Integer, Boolean> getMap() {
		return map;
	}

	public void setMap(HashMap<Integer, Boolean> map) {
		this.map = map;
	}

	class Holder {
		TextView name;
		TextView site;
		TextView phone;
		TextView title;
		CheckBox cb;
	}

}
