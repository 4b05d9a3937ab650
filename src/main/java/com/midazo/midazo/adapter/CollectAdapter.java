/*
 * Shows favourite goods with an image, name, code, price and a checkbox, and tracks which rows are
 * ticked for the caller. Selection is held twice: map gives each position's checked flag, used to
 * restore checkboxes on recycled rows, and num lists ticked positions in the order they were
 * ticked. setChanged replaces the data and resets both. When check is true, each row's map entry
 * is cleared right after its checkbox is drawn. Tapping a row's goods info opens the goods detail
 * screen.
 */
package com.midazo.midazo.adapter;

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
import com.midazo.midazo.bean.Collect;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectAdapter extends BaseAdapter{

	private List<Collect> list;
	private Context context;
	/**
	 * Ticked positions in click order; callers read it through getNum and receive the live list.
	 */
	private List<Integer> num;
	/**
	 * The key is a row position and the value is its checked state; getView unboxes the value, so
	 * a position missing from the map throws.
	 */
	private HashMap<Integer,Boolean> map;
	private LayoutInflater inflater;
	private BitmapDisplayConfig displayConfig;
	private boolean check = false;
	/**
	 * A null list becomes an empty list. The checks in map are reset, and num is emptied.
	 */
	public void setChanged(List<Collect> list) {
		if(list != null){
			this.list = list;
		}else{
			this.list = new ArrayList<Collect>();
		}
		
		initmap();
		num = new ArrayList<Integer>();
		notifyDataSetChanged();
	}
	/**
	 * Every position starts unchecked. The constructor calls this with the list as passed, so a
	 * null list throws there, while setChanged substitutes an empty list first.
	 */
	private void initmap(){
		map = new HashMap<Integer ,Boolean>();
		for(int i=0;i<list.size();i++){
			map.put(i, false);
		}
	}
	public CollectAdapter(List<Collect> list, Context context) {
		super();
		this.list = list;
		initmap();
		this.context = context;
		inflater = LayoutInflater.from(context);
		num = new ArrayList<Integer>();
		// One placeholder drawable serves as both the loading image and the failure image.
		final WeakReference<Drawable> weak = new WeakReference<Drawable>(context.getResources().getDrawable(R.drawable.photo_indent));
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_collect,null);
			holder = new Holder();
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_collect_car);
			// The measured natural width becomes the height, making the image square.
			holder.iv.measure(0, 0);//iv的高度等于宽
			RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
			params.height = holder.iv.getMeasuredWidth();
			holder.iv.setLayoutParams(params);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb_collect);
			holder.name = (TextView) convertView.findViewById(R.id.tv_collect_name);
			holder.num = (TextView) convertView.findViewById(R.id.tv_collect_num);
			holder.money = (TextView) convertView.findViewById(R.id.tv_collect_money);
			holder.ll_goods_info = (LinearLayout) convertView.findViewById(R.id.ll_goods_info);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		final Collect collect= list.get(position);
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		// The image URL is the base address with the item's admip path appended.
		bitmapUtils.display(holder.iv, HttpHelper.httpUrl+collect.getAdmip(),displayConfig);
		holder.name.setText(collect.getGoods_name());
		holder.num.setText(collect.getGoods_code());
		String cx_price = collect.getCx_price();
		// A non-empty promotion price is shown in place of the sale price.
		if (cx_price!=null&&!cx_price.equals("")){
			holder.money.setText(collect.getCx_price());
		}else {
			holder.money.setText(collect.getSale_price());
		}
		holder.cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ticking adds the position to num; unticking sets the map entry to false and
				// deletes entries equal to the position, compared as int values.
				Boolean checked = map.get(position);
				if (checked) {
					map.put(position, false);
					holder.cb.setChecked(false);
					for(int i=0;i<num.size();i++){
						if(num.get(i)==position){
							num.remove(i);
						}
					}
				}else {
					map.put(position, true);
					holder.cb.setChecked(true);
					num.add(position);
				}
			}
		});
		// The box shows the stored state before any reset below. For example, with check true, row
		// 2 ticked still shows ticked, its entry becomes false, and its next bind shows it
		// unticked, while num is left unchanged.
		holder.cb.setChecked(map.get(position));
		if(check){
			map.put(position, false);
		}
		holder.ll_goods_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				// The same rule as the price display applies: a non-empty promotion price marks
				// the item as a promotion.
				int pagerTag = 0;//判断是商品还是促销商品的标识。0：商品；1：促销商品
				String cx_price = list.get(position).getCx_price();
				if (cx_price!=null&&!cx_price.equals("")){
					pagerTag = 1;
				}
				Intent intent = new Intent(context,ECGoodsDetailsActivity.class);
				// The goods code is passed as the product id along with pagerTag, and the position
				// comes from the tag set below.
				intent.putExtra("proId",list.get(position).getGoods_code());
				intent.putExtra("pagerTag",pagerTag);
				AnimationUtil.startActivityAnimation(context,intent);
			}
		});
		holder.ll_goods_info.setTag(position);
		return convertView;
	}
	class Holder{
		ImageView iv;
		CheckBox cb;
		TextView name;
		TextView num;
		TextView money;
		LinearLayout ll_goods_info;
	}
	public List<Integer> getNum() {
		return num;
	}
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
	public void setMap(HashMap<Integer, Boolean> map) {
		this.map = map;
	}

}
