/*
 * Shows an event-enrollment order and starts its payment. On each resume the order number from the
 * launching intent is posted to the server. The reply reaches handler, which parses it and passes
 * it to initValue; initValue fills the views and stores a compact date in tv_date's tag.
 * Submitting has two paths. If the fee is zero, the already-enrolled dialog is shown. Otherwise,
 * once that tag exists and the radio group has set payWay, an OrderInfo built from the displayed
 * text goes to Alipay, or to the server for WeChat parameters that wechatPay hands to WechatPay.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.alipay.Alipay;
import com.midazo.midazo.bean.MyIndentShopDetails;
import com.midazo.midazo.bean.OrderInfo;
import com.midazo.midazo.bean.WechatInfo;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.weixin.pay.WechatPay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 活动支付界面
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class EventPayActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	// Set in onCreate and cleared in onDestroy, so it holds the live instance.
	public static Activity myActivity;
	@InjectView(R.id.tv_date)
	private TextView tv_date;  //订单日期
	@InjectView(R.id.tv_order)
	private TextView tv_order; //订单号
	@InjectView(R.id.tv_event_name)
	private TextView tv_event_name; //活动名称
	@InjectView(R.id.tv_name)
	private TextView tv_name; //姓名
	@InjectView(R.id.tv_phone)
	private TextView tv_phone; //手机号
	@InjectView(R.id.tv_certificate_type)
	private TextView tv_certificate_type; //证件类型
	@InjectView(R.id.tv_certificate_num)
	private TextView tv_certificate_num; //证件号
	@InjectView(R.id.tv_cost)
	private TextView tv_cost; //费用
	@InjectView(R.id.tv_pay_hint)
	private TextView tv_pay_hint;
	@InjectView(R.id.rg_radioGroup)
	private RadioGroup rg_radioGroup;
	@InjectView(R.id.rb_weChat)
	private RadioButton rb_weChat; //微信
	@InjectView(R.id.rb_alipay)
	private RadioButton rb_alipay; //支付宝
	@InjectView(R.id.ll_certificate)
	private LinearLayout ll_certificate;
	@InjectView(R.id.ll_commit)
	private LinearLayout ll_commit; //提交
	private DialogHelper dialogHelper;
	private MyIndentShopDetails shop; //订单详情
	// Starts true and is cleared when the fee parses to zero; onClick then skips payment and shows
	// the enrolled dialog.
	private boolean isPayCost = true;
	// Payment method code set by onCheckedChanged: -1 means nothing chosen, 1 Alipay, 2 WeChat;
	// onClick switches on exactly these values.
	private int payWay = -1;
	private Gson gson = new Gson();
	
	// Receives the order-detail reply from obtainData: what 0 carries the JSON body, while 1 and 2
	// carry a message text that is shown as a toast.
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					shop = gson.fromJson(msg.obj.toString(), MyIndentShopDetails.class);
					initValue(shop);
					break;
				case 1: //数据出错
					showToast(msg.obj.toString());
					break;
				case 2: //网络异常
					showToast(msg.obj.toString());
					break;
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	Handler wechatPay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: //请求微信pay成功
					WechatInfo result = gson.fromJson(msg.obj.toString(), WechatInfo.class);
					WechatPay pay = new WechatPay(EventPayActivity.this);
					pay.setInfo(result);
					pay.requestPay();
					break;
				case 1: //数据出错
					showToast(msg.obj.toString());
					break;
				case 2: //网络异常
					showToast(msg.obj.toString());
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_pay_event);
		myActivity = this;
		// Injection must come before initialise, which registers listeners on the injected views.
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.enroll_info_pay);
		ll_commit.setOnClickListener(this);
		rg_radioGroup.setOnCheckedChangeListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the order every time the activity returns
		// to the front.
		obtainData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so an instance created later
		// that replaced it is left in place.
		if (myActivity == this)
			myActivity = null;
	}

	/**
	 * 赋值
	 */
	@SuppressLint("SimpleDateFormat")
	private void assignment(){
		// Fills the same views as initValue but from the launching intent's extras, using the
		// current time as the date; it does not set tv_date's tag.
		Intent intent = getIntent();
		Date date = new Date();
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		tv_date.setText(myFormatter.format(date));
		tv_order.setText(intent.getStringExtra("order_no"));
		tv_event_name.setText(intent.getStringExtra("active_name"));
		tv_name.setText(intent.getStringExtra("username") + "  ");
		tv_phone.setText(intent.getStringExtra("tel"));
		String s = intent.getStringExtra("idcardType");
		if(s == null || s.equals(""))
			ll_certificate.setVisibility(View.GONE);
		else{
			ll_certificate.setVisibility(View.VISIBLE);
			tv_certificate_type.setText(intent.getStringExtra("idcardType") + "：");
			tv_certificate_num.setText(intent.getStringExtra("idcard"));
		}

		String cost = intent.getStringExtra("active_fee");
		tv_cost.setText(cost);
		// A fee that parses to zero, such as "0" or "0.00", hides the payment choices; a null or
		// non-numeric fee makes parseFloat throw NumberFormatException.
		if (Float.parseFloat(cost) == 0.0f) {
			isPayCost = false;
			tv_pay_hint.setVisibility(View.GONE);
			rg_radioGroup.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取数据
	 */
	private void obtainData(){
		// The server looks the order up by the order_no extra, and its reply goes to handler.
		String order_no = getIntent().getStringExtra("order_no");
		String url = "mobi/activejoin/activejoin!info.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("orderno", order_no);
		new HttpHelper(url, params, this, true, handler);
	}
	
	/**
	 * 初始化数据
	 */
	private void initValue(MyIndentShopDetails shop){
		// Defaults to the current time, which is kept when order_date is empty or cannot be
		// parsed.
		Date date = new Date();
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String order_date = shop.getOrder_date();
		if(!order_date.equals("")){
			try {
				date = myFormatter.parse(order_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		tv_date.setText(myFormatter.format(date));
		SimpleDateFormat myFormatter1 = new SimpleDateFormat("yyyy.MM.dd");
		// The tag holds the date as yyyy.MM.dd for the order body built by getOrderInfo; onClick
		// treats a missing tag as order details not yet loaded.
		tv_date.setTag(myFormatter1.format(date));
		tv_order.setText(shop.getOrder_no());
		tv_event_name.setText(shop.getActive_name());
		tv_name.setText(shop.getUsername() + "  ");
		tv_phone.setText(shop.getTelephone());
		String s = shop.getIdcardtype();
		if(s == null || s.equals(""))
			ll_certificate.setVisibility(View.GONE);
		else{
			ll_certificate.setVisibility(View.VISIBLE);
			tv_certificate_type.setText(s + "：");
			tv_certificate_num.setText(shop.getIdcard());
		}

		String cost = shop.getActive_fee();
		tv_cost.setText(cost);
		// Same zero-fee rule as in assignment: the hint and radio group are hidden and the order
		// is marked as needing no payment.
		if (Float.parseFloat(cost) == 0.0f) {
			isPayCost = false;
			tv_pay_hint.setVisibility(View.GONE);
			rg_radioGroup.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_commit: //提交
				if(!isPayCost){ //无需付款
					dialogShow();
				} else{ //选择支付宝与微信
					// Without the tag set by initValue the order is not loaded yet, and
					// getOrderInfo would throw on the null tag, so the tap is ignored without a
					// message.
					if (tv_date.getTag() == null)
						break;
					switch (payWay) {
						case -1:
							showToast(getResources().getString(R.string.pay_way_hint));
							break;
						case 1:
							new Alipay(EventPayActivity.this, getOrderInfo(), false, true);
							break;
						case 2:
							requestWechatPay(getOrderInfo());
							break;
					}
				}
				break;
		}
	}
	
	/**
	 * 请求微信支付
	 */
	private void requestWechatPay(OrderInfo order) {
		String url = "mobi/activejoin/activejoin!wxpay.action";
		// 微信是以分消费，所以乘100
		int priceVaule = (int) Math.round(Double.valueOf(order.getTotal_fee()) * 100);
		int userId = BMApplication.getUserData().mUserInfo.getId();
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", "" + userId);
		params.addBodyParameter("price", String.valueOf(priceVaule));
		params.addBodyParameter("orderno", order.getOrder_no());
		String body = order.getBody();
		// The body from getOrderInfo is "[" + name + "," + a 10-character date + "]", which is the
		// name length plus 13, so event names longer than 17 characters send the subject instead.
		if(body.length() > 30)
			params.addBodyParameter("body", order.getSubject());
		else
			params.addBodyParameter("body", order.getBody());
		new HttpHelper(url, params, this, true, wechatPay);
	}
	
	/**
	 * 提示已报名
	 */
	public void dialogShow(){
		// The callback given to DialogHelper finishes this activity.
		dialogHelper = new DialogHelper(this, new CallBack() {
			
			@Override
			public void callBackFunction() {
				EventPayActivity.this.finish();
			}
		});
		dialogHelper.showDialog(getResources().getString(R.string.hint), getResources().getString(R.string.isEnrolled), true, false);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rb_weChat:
				payWay = 2;
				break;
			case R.id.rb_alipay:
				payWay = 1;
				break;
		}
	}

	// Builds the order from what the views currently show, so it reflects the last initValue; the
	// body reads tv_date's tag and throws if that tag is unset, which onClick guards against.
	public OrderInfo getOrderInfo(){
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setSubject("活动报名");
		orderInfo.setTotal_fee(tv_cost.getText().toString());
		orderInfo.setOrder_no(tv_order.getText().toString());
		StringBuffer body = new StringBuffer();
		body.append("[");
		body.append(tv_event_name.getText().toString() + ",");
		body.append(tv_date.getTag().toString() +"]");
		orderInfo.setBody(body.toString());
		return orderInfo;
	}

}
