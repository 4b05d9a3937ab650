/*
 * Shows shopping-cart lines with an optional selection checkbox and plus/minus quantity buttons,
 * tracking selection by list position. Two structures hold the selection: map gives every position
 * true or false, and num lists the selected positions. initmap, allChecked, allUnChecked and the
 * checkbox listener keep them in step, and callers read them through getMap and getNum. Selection
 * and quantity taps are passed to the ShopCarActivity.Shop callback, and tapping the goods info
 * opens the goods detail screen.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.midazo.midazo.R;
import com.midazo.midazo.activity.ECGoodsDetailsActivity;
import com.midazo.midazo.activity.ShopCarActivity;
import com.midazo.midazo.bean.ShopCar;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class ShopCarAdapter extends BaseAdapter {
	private List<ShopCar> list;
	private Context context;
	private LayoutInflater inflater;
	private BitmapDisplayConfig displayConfig;
	// Callback into the hosting screen: checkStatus after each checkbox toggle, and addNum or
	// jianNum with the row position.
	private ShopCarActivity.Shop shop;
	// When true every row shows its checkbox; when false the checkboxes are hidden.
	private boolean flag = false;
	// When true, each bound row's map entry is reset to false right after its checkbox was set
	// from it, so the next bind shows it unchecked.
	private boolean check = false;
	// Positions currently selected, in the order they were checked.
	private List<Integer> num;
	// Selection state keyed by position 0 to size-1; getView and the listener unbox entries with
	// no null check, so every shown position needs an entry.
	private HashMap<Integer, Boolean> map;

	public ShopCarAdapter(List<ShopCar> list, Context context, ShopCarActivity.Shop shop,
			boolean flag) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.shop = shop;
		this.flag = flag;
		num = new ArrayList<Integer>();
		// Must run after list is assigned, since it sizes the map from the list.
		initmap();

		@SuppressWarnings("deprecation")
		Drawable failBtm = context.getResources().getDrawable(
				R.drawable.photo_shop_car);
		displayConfig = new BitmapDisplayConfig();
		/* 设置图片钱途中显示的默认图片 */
		displayConfig.setLoadingDrawable(failBtm);
		/* 设置图片加载失败时显示的图片 */
		displayConfig.setLoadFailedDrawable(failBtm);
	}

	/**
	 * 初始化集合，给每项设置值false
	 */
	public void initmap() {
		// Builds a fresh map, replacing any earlier one, with false for each position; num is left
		// as it was.
		map = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			map.put(i, false);
		}

	}

	/**
	 * 判断当前状态是否全选，若以全选则全部取消，否则全部选中
	 */
	public void allCheckedAllUnChecked() {

		// Starts as "all selected" and drops to false at the first unselected entry; an empty map
		// stays true and so calls allUnChecked. Example: {0:true, 1:false} stops at key 1 and then
		// selects all.
		boolean flag = true;
		for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
			System.out.println("Key = " + entry.getKey() + ", Value = "
					+ entry.getValue());
			boolean b = entry.getValue();
			if (b == false) {
				flag = false;
				break;
			}
		}
		if (flag) {
			allUnChecked();
		} else {
			allChecked();
		}
	}

	/**
	 * 全部选中
	 */
	public void allChecked() {
		// Both structures are rebuilt from scratch, so num holds each position once, from 0 to
		// size-1 in order.
		num.clear();
		map.clear();
		for (int i = 0; i < list.size(); i++) {
			map.put(i, true);
			num.add(i);
		}
	}

	/**
	 * 全部取消选中
	 */
	public void allUnChecked() {
		// Afterwards num is empty and every position maps to false.
		num.clear();
		map.clear();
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
			convertView = inflater.inflate(R.layout.item_shop_car, null);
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
			holder.ll_goods_info = (LinearLayout) convertView
					.findViewById(R.id.ll_goods_info);

			// Measuring with 0, 0 (UNSPECIFIED) gives the info block's natural height, which
			// becomes both the image's height and width, so the picture is a square as tall as the
			// text beside it; this runs once per inflated cell.
			holder.ll_goods_info.measure(0, 0);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image
					.getLayoutParams();
			params.height = holder.ll_goods_info.getMeasuredHeight();
			params.width = holder.ll_goods_info.getMeasuredHeight();
			holder.image.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ShopCar car = list.get(position);
		holder.name.setText(car.getGoods_name());
		holder.num.setText(car.getGood_code());
		holder.spec1.setText(car.getSpecname1());
		holder.spec2.setText(car.getSpecname2());
		holder.number.setText("" + car.getQuantity());
		String cx_price = car.getCx_price();
		if (cx_price == null || cx_price.equals("")) {
			holder.money.setText(car.getPrice());
		} else {
			holder.money.setText(car.getCx_price());
		}

		// A new BitmapUtils is made on each bind; the shared displayConfig supplies the
		// placeholder.
		new BitmapUtils(context).display(holder.image, HttpHelper.httpUrl
				+ car.getAdmip(), displayConfig);
		// Final copy so the click listener can reach this row's checkbox.
		final Holder holder1 = holder;
		holder.cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A true entry becomes false, the box is unchecked and position is removed from
				// num; a false entry becomes true and position is appended. Either way the screen
				// is told through checkStatus.
				Boolean flag = map.get(position);
				if (flag) {
					map.put(position, false);
					holder1.cb.setChecked(false);
					for (int i = 0; i < num.size(); i++) {
						// num.get(i) is unboxed, so this compares values, and remove(i) removes by
						// index, not by value.
						if (num.get(i) == position) {
							num.remove(i);
						}
					}
				} else {
					map.put(position, true);
					holder1.cb.setChecked(true);
					num.add(position);
				}
				shop.checkStatus();
			}
		});
		// Restores the box from map because the cell may be recycled from another position.
		holder.cb.setChecked(map.get(position));
		// Runs after setChecked, so for this bind the box still shows the old state while map
		// already reads false.
		if (check) {
			map.put(position, false);
		}
		if (flag) {
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			holder.cb.setVisibility(View.GONE);
		}
		// Listeners are set again on each bind so they capture the current position, not the one
		// the cell was first built for.
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shop.addNum(position);
			}
		});
		holder.jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shop.jianNum(position);
			}
		});

		holder.ll_goods_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the position from the view tag, which is updated at the end of each bind;
				// this local hides the outer position parameter.
				int position = (Integer) v.getTag();
				// 商品现在的特惠价格
				String cx_price = list.get(position).getCx_price();

				// pagerTag is 1 when the item has a non-empty promotion price and 0 otherwise, and
				// is sent to the detail screen along with the goods code.
				int pagerTag = 0;
				if (cx_price == null || cx_price.equals("")) {
					pagerTag = 0;
				} else {
					pagerTag = 1;
				}

				Intent intent = new Intent(context,
						ECGoodsDetailsActivity.class);
				intent.putExtra("proId", list.get(position).getGood_code());
				intent.putExtra("pagerTag", pagerTag);
				AnimationUtil.startActivityAnimation(context, intent);
			}
		});
		// Stores the current position for the info click listener above.
		holder.ll_goods_info.setTag(position);
		return convertView;
	}

	class Holder {
		CheckBox cb;
		TextView name, num, spec1, spec2, number, money;
		ImageView image;
		LinearLayout jian, add;
		LinearLayout ll_goods_info;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public List<Integer> getNum() {
		return num;
	}

	// Replaces the list that allChecked, allUnChecked and the checkbox listener write to from then
	// on.
	public void setNum(List<Integer> num) {
		this.num = num;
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

	// Replaces the selection map; it must hold an entry for every shown position, as getView reads
	// them unchecked.
	public void setMap(HashMap<Integer, Boolean> map) {
		this.map = map;
	}
}
