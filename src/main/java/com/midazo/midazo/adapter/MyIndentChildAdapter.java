/*
 * Binds an order's goods to rows showing name, number, both specs, price and quantity, and loads
 * each thumbnail from HttpHelper.httpUrl joined with the goods' image path. One shared
 * BitmapDisplayConfig gives the same placeholder for loading and for a failed load. The square
 * thumbnail is sized once, when a row view is first inflated.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.IndentGoods;
import com.midazo.midazo.utils.HttpHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/** 
* @description 个人中心——我的订单——全部
*/
@SuppressLint("InflateParams")
public class MyIndentChildAdapter extends BaseAdapter{
	private List<IndentGoods> list;
	private Context context;
	private LayoutInflater inflate;
	//声明此变量是为了显示商品信息
	private BitmapDisplayConfig displayConfig;
	
	public MyIndentChildAdapter(List<IndentGoods> list,Context context){
		this.list = list;
		this.context = context;
		inflate=LayoutInflater.from(context);

		// The same photo_indent drawable is set as both the loading and the load-failed image.
		WeakReference<Drawable> weak = new WeakReference<Drawable>(context.getResources().getDrawable(R.drawable.photo_indent));
		displayConfig=new BitmapDisplayConfig();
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
		if(convertView == null){
			convertView = inflate.inflate(R.layout.in_my_indent, null);
			Holder holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_my_indent_name_shop);
			holder.code = (TextView) convertView.findViewById(R.id.tv_my_indent_shop_num);
			holder.spec1 = (TextView) convertView.findViewById(R.id.tv_spec1);
			holder.spec2 = (TextView) convertView.findViewById(R.id.tv_spec2);
			holder.money = (TextView) convertView.findViewById(R.id.tv_my_indent_money_num);
			holder.number = (TextView) convertView.findViewById(R.id.tv_my_indent_number);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_my_indent);
			holder.ll_layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);

			// 获取控件在活动中测量的高度和宽度
			holder.ll_layout.measure(0,0);
			// 设置控件高度和宽度，正方形
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
			// Width and height both take the layout's measured height, so the image is a square as
			// tall as the text block beside it.
			params.width = holder.ll_layout.getMeasuredHeight();
			params.height = holder.ll_layout.getMeasuredHeight();
			holder.image.setLayoutParams(params);

			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		
		IndentGoods my = list.get(position);

		holder.name.setText(my.getGoods_name());
		holder.code.setText(my.getGoods_no());
		holder.spec1.setText(my.getSpec1());
		holder.spec2.setText(my.getSpec2());
		holder.money.setText(my.getGoods_price());
		// Appending "" turns the quantity into text, so setText shows the number rather than
		// treating it as a resource id.
		holder.number.setText(my.getGoods_num()+"");
		
		// Builds a BitmapUtils on every bind, then loads the image asynchronously into the reused
		// ImageView.
		BitmapUtils utils = new BitmapUtils(context);
		utils.display(holder.image, HttpHelper.httpUrl +my.getGoods_admip(), displayConfig);
		
		return convertView;
	}
	
	class Holder{
		TextView name,code,spec1,spec2,money,number;
		ImageView image;
		LinearLayout ll_layout;
	}
	
}
