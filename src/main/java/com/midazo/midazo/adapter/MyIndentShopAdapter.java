/*
 * Lists activity sign-up orders, each with picture, order number, time, name, fee and a pay button
 * whose label and color come from the order's paystate code. Tapping the button on a "10601" order
 * opens a payment choice: Alipay is started straight from getOrderInfo, while WeChat first posts
 * the order to the server and the wechatPay handler starts payment from the returned JSON. Tapping
 * the row opens the details screen with the order as a Serializable extra. Both click paths find
 * the item through the position stored as the button's tag.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.activity.MyIndentActivityDetailsActivity;
import com.midazo.midazo.alipay.Alipay;
import com.midazo.midazo.bean.MyIndentShop;
import com.midazo.midazo.bean.OrderInfo;
import com.midazo.midazo.bean.WechatInfo;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.PayDialogHelper;
import com.midazo.weixin.pay.WechatPay;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 活动报名订单列表
 */
@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class MyIndentShopAdapter extends BaseAdapter {

	private List<MyIndentShop> list;

	private Context context;
	private LayoutInflater inflater;
	private PayDialogHelper dialogHelper;
	private Gson gson=new Gson();

	public MyIndentShopAdapter(List<MyIndentShop> list, Context context) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh placeholder config is built for every row on each call.
		WeakReference<Drawable> weak = new WeakReference<>(context.getResources()
				.getDrawable(R.drawable.photo_indent));
		final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(weak.get());
		displayConfig.setLoadFailedDrawable(weak.get());

		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_indent_activity, null);
			holder = new Holder();
			holder.num = (TextView) convertView.findViewById(R.id.tv_my_indent_activity_num);
			holder.time = (TextView) convertView.findViewById(R.id.tv_my_indent_activity_time);
			holder.name = (TextView) convertView.findViewById(R.id.my_indent_activity_name);
			holder.money = (TextView) convertView.findViewById(R.id.my_indent_activity_money);
			holder.all = (TextView) convertView.findViewById(R.id.tv_my_indent_activity_money_all);
			holder.text = (Button) convertView.findViewById(R.id.bt_my_indent_activity_money);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_my_indent);
			// Measures the image unconstrained and sets its height to its width, making it square.
			holder.iv.measure(0, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
			params.height = holder.iv.getMeasuredWidth();
			holder.iv.setLayoutParams(params);

			convertView.setTag(holder);
		}

		holder = (Holder) convertView.getTag();
		MyIndentShop my = list.get(position);
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.iv, HttpHelper.httpUrl + my.getTopmap(), displayConfig);
		holder.num.setText(my.getOrder_no());
		// Reformats the date as year to minute; if parsing fails the row shows the current time
		// instead.
		String time = my.getOrder_date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		try {
			date = sf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}	
		holder.time.setText(sf.format(date));
		holder.name.setText(my.getActive_name());
		holder.money.setText(my.getActive_fee());
		holder.all.setText(context.getResources().getString(
				R.string.my_indent_money)
				+ my.getActive_fee());
		
		// Code 10601 and any unknown code get the pay label, while 10602 and 10603 get the
		// finished label.
		String paystate=my.getPaystate();
		String state;
		if(paystate.equals("10601")){
			state=context.getResources().getString(R.string.my_indent_payment_go);
		}else if(paystate.equals("10602")){
			state=context.getResources().getString(R.string.my_indent_finish);
		}else if(paystate.equals("10603")){
			state=context.getResources().getString(R.string.my_indent_finish);
		}else{
			state=context.getResources().getString(R.string.my_indent_payment_go);
		}
		
		holder.text.setText(state);
		
		// Only the three known codes set a background; a recycled row with another code keeps its
		// previous one.
		if(my.getPaystate().equals("10602")){
			holder.text.setBackgroundResource(R.drawable.button_gray);
		}else if(my.getPaystate().equals("10603")){
			holder.text.setBackgroundResource(R.drawable.button_gray);
		}else if(my.getPaystate().equals("10601")){
			holder.text.setBackgroundResource(R.drawable.button_orange);
		}
		
		holder.text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the tag rather than a captured position so it follows the row's current
				// item; codes 10602 and 10603 do nothing.
				int position=(int)v.getTag();
				String paystate=list.get(position).getPaystate();
				if (paystate.equals("10602")) {
					
				}else if (paystate.equals("10603")) {
					
				}else if(paystate.equals("10601")){
					showPayHint(position);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row finds its position through the pay button's tag, the same one the button
				// listener uses.
				TextView btn = (TextView) v.findViewById(R.id.bt_my_indent_activity_money);
				int position = (int) btn.getTag();
				Intent intent = new Intent(context,MyIndentActivityDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", (Serializable) list.get(position));
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		// Set on every call so recycled rows report their new position to both listeners.
		holder.text.setTag(position);
		return convertView;
	}

	// Choice 0 starts Alipay and choice 1 requests WeChat payment; any other value does nothing.
	private void showPayHint(int position) {
		dialogHelper = new PayDialogHelper(context, new CallBack() {
			
			@Override
			public void callBackFunction() {
				switch (dialogHelper.getChecked()) {
				case 0://支付宝支付
					new Alipay(context, getOrderInfo(position),false,false);
					break;
				case 1://微信支付
					requestWechatPay(getOrderInfo(position));
					break;
				default:
					break;
				}				
			}
		});
		dialogHelper.showDialog();
	}
	
	@SuppressLint("HandlerLeak")
	Handler wechatPay=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://成功
				WechatInfo result = gson.fromJson(msg.obj.toString(), WechatInfo.class);
				WechatPay pay=new WechatPay(context);
				pay.setInfo(result);
				pay.requestPay();
				break;
			case 2:
				Toast.makeText(context, msg.obj.toString(), 0).show();;
				break;
			default:
				break;
			}
		}
	};
	
	// Posts the user id, fee, order number and a description, with the reply going to wechatPay;
	// the total fee must parse as a float or parseFloat throws.
	private void requestWechatPay(OrderInfo order) {
		String url = "mobi/activejoin/activejoin!wxpay.action";
		int userId = BMApplication.getUserData().mUserInfo.getId();
		RequestParams params=new RequestParams();
		
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", "" + userId);
		// The fee keeps its fraction: "99.90" is sent as 99.9.
		float fee=Float.parseFloat(order.getTotal_fee());
		params.addBodyParameter("price",""+fee);
		params.addBodyParameter("orderno", order.getOrder_no());
		String body=order.getBody();
		// A description over 30 characters is swapped for the subject, so a long bracketed name
		// and date becomes the fixed sign-up subject.
		if(body.length()>30){
			params.addBodyParameter("body", order.getSubject());
		}else{
			params.addBodyParameter("body", order.getBody());
		}
		
		new HttpHelper(url, params, context, true, wechatPay);
	}

	// Builds payment data with a fixed subject, the activity fee as total and a body of the
	// activity name and order date joined by a comma inside square brackets.
	public OrderInfo getOrderInfo(int position) {
		MyIndentShop matchIndent = list.get(position);
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setSubject("活动报名");
		orderInfo.setTotal_fee(matchIndent.getActive_fee());
		orderInfo.setOrder_no(matchIndent.getOrder_no());
		StringBuffer body = new StringBuffer();
		body.append("[");
		body.append(matchIndent.getActive_name() + ",");
		body.append(matchIndent.getOrder_date() + "]");
		orderInfo.setBody(body.toString());
		return orderInfo;
	}

	class Holder {
		TextView num;
		TextView time;
		TextView name;
		TextView money;
		TextView all;
		Button text;
		ImageView iv;
	}

}
