/*
 * Binds ShopMall items to rows showing an image, name, score and price. The constructor builds one
 * display config whose loading and failure image is club_img. getView inflates item_shop_mall only
 * when no recycled view is given, then reads the Holder from the view tag in both cases and fills
 * it.
 */
package com.midazo.midazo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.ShopMall;
import com.midazo.midazo.utils.HttpHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShopMallAdapter extends BaseAdapter {
	private List<ShopMall> list;
	private Context context;
	private LayoutInflater inflater;
	private BitmapDisplayConfig displayConfig;

	public ShopMallAdapter(List<ShopMall> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The drawable is taken out of the weak reference at once and then held strongly by the
		// config.
		WeakReference<Drawable> weak = new WeakReference<Drawable>(context.getResources().getDrawable(R.drawable.club_img));
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(weak.get());
		displayConfig.setLoadFailedDrawable(weak.get());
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_mall, null);
			holder = new Holder();
			holder.iv = (ImageView) convertView
					.findViewById(R.id.iv_shop_mall);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_shop_mall_name);
			holder.num = (TextView) convertView
					.findViewById(R.id.tv_shop_mall_num);
			holder.money = (TextView) convertView
					.findViewById(R.id.tv_shop_mall_money);
			convertView.setTag(holder);
		}
		// Runs for both new and recycled views; for a new view the tag was set just above.
		holder = (Holder) convertView.getTag();
		ShopMall shop = list.get(position);
		// A fresh BitmapUtils loads the image from HttpHelper.httpUrl plus admap on each bind.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.iv, HttpHelper.httpUrl + shop.getAdmap(), displayConfig);
		holder.name.setText(shop.getGood_name());
		// The num view shows the item's score, and money shows its price.
		holder.num.setText(shop.getScore());
		holder.money.setText(shop.getPrice());
		return convertView;
	}

	class Holder {
		ImageView iv;
		TextView name, num, money;
	}
}
