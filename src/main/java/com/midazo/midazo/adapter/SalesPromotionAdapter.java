/*
 * Binds a list of PromotionGoods to grid cells that show an image, name, current price,
 * struck-through original price, sales count and a sold-out overlay. The constructor prepares one
 * BitmapUtils loader and one display config that uses the same drawable while loading and on
 * failure. getView reuses recycled cells through a ViewHolder kept in the view tag, then fills
 * every field from the item at the given position. Images are fetched from HttpHelper.httpUrl
 * joined with the item's admip path.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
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
import com.midazo.midazo.bean.PromotionGoods;
import com.midazo.midazo.utils.HttpHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class SalesPromotionAdapter extends BaseAdapter {
	private Context context;
	private List<PromotionGoods> dateList;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig displayConfig;
	/**
	 * Holds the cell being bound; getView overwrites it on each call, so it refers to the current
	 * row only during that call.
	 */
	private ViewHolder viewHolder;

	public SalesPromotionAdapter(Context context,
			List<PromotionGoods> list) {
		this.context = context;
		dateList = list;
		bitmapUtils = new BitmapUtils(context);
		// The drawable is taken out of the weak reference at once, and from then on the config
		// holds it strongly as both the loading and the failure image.
		WeakReference<Drawable> weak = new WeakReference<Drawable>(context
				.getResources().getDrawable(R.drawable.photo_indent));
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(weak.get());
		displayConfig.setLoadFailedDrawable(weak.get());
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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is inflated and its child views looked up only when no recycled view is
		// offered; otherwise the holder is read back from the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_gridview_sale_promotion, null);
			viewHolder.iv_pro_img = (ImageView) convertView
					.findViewById(R.id.iv_pro_img);
			viewHolder.tv_pro_name = (TextView) convertView
					.findViewById(R.id.tv_pro_name);
			viewHolder.tv_curren_price = (TextView) convertView
					.findViewById(R.id.tv_curren_price);
			viewHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.tv_remainder_num = (TextView) convertView
					.findViewById(R.id.tv_remainder_num);
			viewHolder.tv_shadow = (TextView) convertView.findViewById(R.id.tv_shadow);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_pro_name.setText(dateList.get(position).getGoods_name());
		// A null or empty promotion price falls back to the sale price for the current-price text,
		// e.g. cx_price "" with sale_price "99" shows "99".
		String cx_price = dateList.get(position).getCx_price();
		
		//目前售价
		viewHolder.tv_curren_price.setText(cx_price == null || cx_price.equals("") ? dateList.get(position).getSale_price() : cx_price);
		viewHolder.tv_price.setVisibility(View.VISIBLE);
		// The original-price line is the original_price string, then sale_price, then the
		// unit_yuan string.
		viewHolder.tv_price.setText(context.getResources().getString(
				R.string.original_price)
				+ dateList.get(position).getSale_price()
				+ context.getResources().getString(R.string.unit_yuan));
		// The colour is set on the TextView's own paint. setFlags then adds strike-through to the
		// paint's existing flags.
		Paint paint = viewHolder.tv_price.getPaint();
		paint.setColor(context.getResources().getColor(R.color.orange));
		viewHolder.tv_price.getPaint().set(paint);
		// OR-ing keeps the flags already on the paint and adds strike-through; a recycled cell
		// gets the same flag again, which changes nothing.
		viewHolder.tv_price.getPaint().setFlags(viewHolder.tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		String num = dateList.get(position).getSales_num();
		// An empty sales count is shown as "0"; any other text is shown as it is.
		if(num.equals("")){
			num = "0";
		}
		viewHolder.tv_remainder_num.setText(num);
		
		String stock_num = dateList.get(position).getStock_num();
		// Empty stock, or a parsed value below 1 such as "0", shows the overlay, and "5" hides it.
		// The GONE branch matters because a recycled cell may still be VISIBLE from an earlier
		// row. A non-numeric, non-empty value makes Integer.parseInt throw NumberFormatException.
		if(stock_num.equals("") || Integer.parseInt(stock_num) < 1){
			viewHolder.tv_shadow.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_shadow.setVisibility(View.GONE);
		}
		
		
		String url = HttpHelper.httpUrl + dateList.get(position).getAdmip();
		// The shared placeholder stays visible until the download finishes, and again if it fails.
		bitmapUtils.display(viewHolder.iv_pro_img, url, displayConfig);

		return convertView;
	}

	public class ViewHolder {
		public ImageView iv_pro_img;// 商品图片
		public TextView tv_pro_name;// 商品名称
		public TextView tv_curren_price;// 商品现价格
		public TextView tv_price;// 商品原有价格
		public TextView tv_remainder_num, tv_shadow;// 商品剩余数量
	}
}
