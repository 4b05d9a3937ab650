/*
 * Lists points-shop exchange records, showing each one's goods name, exchange date, score and a
 * fixed status string. Each bind parses the exchange time with the pattern yyyy年MM月dd日 and formats
 * it back with the same pattern. Rows are recycled through a Holder kept in the view tag.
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
import com.midazo.midazo.bean.ShopMallConsum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ShopMallConsumeAdapter extends BaseAdapter {
	private List<ShopMallConsum> list;
	private Context context;
	private LayoutInflater inflater;
	
	public ShopMallConsumeAdapter(List<ShopMallConsum> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_mall_consume, null);
			holder = new Holder();
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_shop_mall_consume_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_shop_mall_consume_time);
			holder.num = (TextView) convertView
					.findViewById(R.id.tv_shop_mall_consume_money);
			holder.deal = (TextView) convertView
					.findViewById(R.id.tv_shop_mall_consume_deal);
			convertView.setTag(holder);
		}
		holder = (Holder) convertView.getTag();
		ShopMallConsum shop = list.get(position);
		holder.name.setText(shop.getGood_name());
		// Parsing and formatting with the same pattern normalises the text, for example padding
		// single-digit months and days to two digits.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
		// Starts as the current time, so when parsing fails the row shows today's date and the
		// stack trace is printed.
		Date date = new Date();
		try {
			date = sf.parse(shop.getExchange_time());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The formatted date is what the time view shows, whether it was parsed or left as the
		// current time.
		holder.time.setText(sf.format(date));
		holder.num.setText(shop.getScore());
		// Every row shows the same shop_mall_consume_ok status text.
		holder.deal.setText(context.getResources().getString(R.string.shop_mall_consume_ok));
		return convertView;
	}

	class Holder {
		TextView name, time, num, deal;
	}
}
