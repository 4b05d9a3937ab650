/*
 * Shows cart lines on the payment screen as a plain list. Each ShopCar is bound into a recycled
 * item_shop_car_pay row through a Holder kept in the view tag. A row shows the name, goods code,
 * two spec names, quantity, a price, and an image loaded from HttpHelper.httpUrl plus admip.
 * Unlike the cart list, it sets no listeners and keeps no selection state.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.ShopCar;
import com.midazo.midazo.utils.HttpHelper;

import java.util.List;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class ShopCarPayAdapter extends BaseAdapter {
	private List<ShopCar> list;
	private Context context;
	private LayoutInflater inflater;
	private BitmapDisplayConfig displayConfig;
	public ShopCarPayAdapter(List<ShopCar> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// One drawable serves as both the loading and the failure placeholder for every row.
		@SuppressWarnings("deprecation")
		Drawable failBtm = context.getResources().getDrawable(
				R.drawable.photo_shop_car);
		displayConfig = new BitmapDisplayConfig();
		/* 设置图片钱途中显示的默认图片 */
		displayConfig.setLoadingDrawable(failBtm);
		/* 设置图片加载失败时显示的图片 */
		displayConfig.setLoadFailedDrawable(failBtm);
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
		// Child views are looked up only for a newly inflated row; recycled rows reuse the Holder
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_car_pay, null);
			holder = new Holder();
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_shop_car_name);
			holder.num = (TextView) convertView
					.findViewById(R.id.tv_shop_car_num);
			holder.spec1 = (TextView) convertView
					.findViewById(R.id.tv_shop_car_spec1);
			holder.spec2 = (TextView) convertView
					.findViewById(R.id.tv_shop_car_spec2);
			holder.number = (TextView) convertView
					.findViewById(R.id.tv_shop_car_add);
			holder.money = (TextView) convertView
					.findViewById(R.id.tv_shop_car_money);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_shop_car);
			holder.jian = (LinearLayout) convertView
					.findViewById(R.id.iv_shop_car_jian);
			holder.add = (LinearLayout) convertView
					.findViewById(R.id.iv_shop_car_add);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb_shop);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ShopCar car = list.get(position);
		holder.name.setText(car.getGoods_name());
		holder.num.setText(car.getGood_code());
		holder.spec1.setText(car.getSpecname1());
		holder.spec2.setText(car.getSpecname2());
		// Prefixing an empty string turns the quantity into text, so setText takes it as a string
		// rather than a resource id.
		holder.number.setText(""+car.getQuantity());
		// Shows the promotion price when it is non-null and non-empty, otherwise the regular
		// price, e.g. cx_price "" with price "50" shows "50".
		String cx_price = car.getCx_price();
		if (cx_price == null || cx_price.equals("")) {
			holder.money.setText(car.getPrice());
		} else {
			holder.money.setText(car.getCx_price());
		}
		// A new BitmapUtils per bind loads the image from the base URL joined with the item's
		// admip path.
		new BitmapUtils(context).display(holder.image, HttpHelper.httpUrl + car.getAdmip(),
				displayConfig);
		return convertView;
	}

	// Caches one row's child views so that rebinding a recycled row skips findViewById.
	class Holder {
		CheckBox cb;
		TextView name, num, spec1, spec2, number, money;
		ImageView image;
		LinearLayout jian, add;
	}

}
