/*
 * Shows the details of an activity-registration order and lets the user pay for it when it is
 * still unpaid. initialise fills the header fields from the order passed in the intent, and every
 * onResume re-requests the full details by order id; the handler parses the reply into shop and
 * initValue sets the text fields and the button from its pay state. Clicking the button opens a
 * payment-method dialog only once shop is loaded and its state is "10601". The chosen method then
 * pays with Alipay directly or with WeChat after a server request, using an OrderInfo built from
 * the intent's order.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.alipay.Alipay;
import com.midazo.midazo.bean.MyIndentShop;
import com.midazo.midazo.bean.MyIndentShopDetails;
import com.midazo.midazo.bean.OrderInfo;
import com.midazo.midazo.bean.WechatInfo;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.PayDialogHelper;
import com.midazo.weixin.pay.WechatPay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 活动订单详情
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class MyIndentActivityDetailsActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.my_indent_activity_name) private TextView name;
	@InjectView(R.id.tv_my_indent_num) private TextView num;
	@InjectView(R.id.tv_my_indent_time) private TextView time;
	@InjectView(R.id.my_indent_activity_details_people_name) private TextView peopleName;
	@InjectView(R.id.my_indent_activity_details_contacts) private TextView contacts;
	@InjectView(R.id.my_indent_activity_details_phone) private TextView phone;
	@InjectView(R.id.my_indent_activity_details_mail) private TextView mail;
	@InjectView(R.id.my_indent_activity_details_contacts_tel) private TextView contacts_tel;
	@InjectView(R.id.my_indent_activity_details_papers_people) private TextView papersType;
	@InjectView(R.id.my_indent_activity_details_papers) private TextView papers;
	@InjectView(R.id.my_indent_activity_details_money) private TextView money;
	@InjectView(R.id.my_indent_activity_details_clothes) private TextView clothes;
	
	@InjectView(R.id.bt_my_indent_activity_commit)  private TextView bt_my_indent_activity_commit;
	
	private MyIndentShop matchIndent;
	private MyIndentShopDetails shop;

	private Gson gson=new Gson();
	private String order_id;
	// Public and static, so other classes can reach it; onCreate resets it to false and onResume
	// reads it to choose the button text and clickability.
	public static boolean isPayComplete=false;
	private PayDialogHelper dialogHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_my_indent_activity_details);
		// The reset comes before the first onResume, so a fresh screen starts in the unpaid button
		// state.
		isPayComplete=false;
		Injector.get(this).inject();
		this.initialise();
	}

	@Override public void initialise() {
		setTitle(R.string.my_indent_details);
		// Both this intent extra and its id are needed: the id becomes order_id for the details
		// request, and the fields feed getOrderInfo.
		matchIndent=(MyIndentShop) getIntent().getSerializableExtra("data");
		order_id=matchIndent.getId()+"";
		
		// These header fields show right away from the intent data, and initValue overwrites them
		// when the details response arrives.
		num.setText(matchIndent.getOrder_no());
		time.setText(formatDate(matchIndent.getOrder_date()));
		money.setText(matchIndent.getActive_fee());
		name.setText(matchIndent.getActive_name());
		bt_my_indent_activity_commit.setOnClickListener(this);
	}

	/**
	 * 日期格式化
	 */
	private String formatDate(String str) {
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date=new Date();
		try {
			// If parsing fails, date keeps the current time, so the screen shows "now" instead of
			// the order time. Parsing stops after the minutes, so a value with seconds appended is
			// shown without them.
			date=sf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sf.format(date);
	}

	@Override protected void onResume() {
		super.onResume();
		// The request is asynchronous, so the button state set below can later be replaced by
		// initValue. initValue changes only the text and background, not whether the button can be
		// clicked.
		Handler();
		if(isPayComplete){
			bt_my_indent_activity_commit.setText(getResources().getString(R.string.my_indent_finish));
			bt_my_indent_activity_commit.setClickable(false);
		}else{
			bt_my_indent_activity_commit.setClickable(true);
			bt_my_indent_activity_commit.setText(getResources().getString(R.string.my_indent_payment_go));
		}
	}

	private void Handler() {
		String url="mobi/activejoin/activejoin!info.action";
		RequestParams params=new RequestParams();
		params.addBodyParameter("app","a");
		params.addBodyParameter("i", order_id);
		new HttpHelper(url, params, this, true, handler);
	}

	// A what of 0 carries the details JSON; 1 carries a message that is shown as a toast. Any
	// other code is ignored.
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				shop=gson.fromJson(msg.obj.toString(), MyIndentShopDetails.class);
				initValue(shop);
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};

	private void initValue(MyIndentShopDetails shop) {
		num.setText(shop.getOrder_no());
		time.setText(formatDate(shop.getOrder_date()));
		money.setText(shop.getActive_fee());
		name.setText(shop.getActive_name());
		peopleName.setText(shop.getUsername());
		phone.setText(shop.getTelephone());
		mail.setText(shop.getEmail());
		contacts.setText(shop.getUrgent_contact());
		contacts_tel.setText(shop.getUrgent_telephone());
		papers.setText(shop.getIdcard());
		papersType.setText(shop.getIdcardtype());
		clothes.setText(shop.getDress_size()+"");
		
		// Pay states other than the three checked below leave the button as onResume set it.
		String order_state=shop.getPaystate();
		if (order_state.equals("10601")){		//待付款
			bt_my_indent_activity_commit.setText(getResources().getString(R.string.my_indent_payment_go));
			bt_my_indent_activity_commit.setBackgroundResource(R.drawable.button_orange);
		}else if(order_state.equals("10602")){	//待评论
			bt_my_indent_activity_commit.setText(getResources().getString(R.string.my_indent_finish));
			bt_my_indent_activity_commit.setBackgroundResource(R.drawable.button_gray);
		}else if(order_state.equals("10603")){	//已完成
			bt_my_indent_activity_commit.setText(getResources().getString(R.string.my_indent_finish));
			bt_my_indent_activity_commit.setBackgroundResource(R.drawable.button_gray);
		}
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_my_indent_activity_commit:
			// shop stays null until the first details response, so clicks before then do nothing.
			if(shop==null) break;
			String order_state=shop.getPaystate();
			if (order_state.equals("10601")){  //待付款
				showPayHint();
			}else if(order_state.equals("10602")){  //待评论
			}else if(order_state.equals("10603")){	   //已完成
			}
			break;
		default:
			break;
		}
	}
	
	private void showPayHint() {
		// The callback reads the choice through the dialogHelper field, so the field must be
		// assigned before the dialog is shown. A choice of 0 pays with Alipay and 1 with WeChat;
		// other values do nothing.
		dialogHelper=new PayDialogHelper(this, new CallBack() {
			@Override public void callBackFunction() {
				switch (dialogHelper.getChecked()) {
				case 0:
					new Alipay(MyIndentActivityDetailsActivity.this,getOrderInfo(),false,false);
					break;
				case 1:
					requestWechatPay(getOrderInfo());
					break;
				default:
					break;
				}
			}
		});
		dialogHelper.showDialog();
	}
	
	private void requestWechatPay(OrderInfo order) {
		String url="mobi/activejoin/activejoin!wxpay.action";
		int userId=BMApplication.getUserData().mUserInfo.getId();
		RequestParams params=new RequestParams();
		params.addBodyParameter("app","a");
		params.addBodyParameter("cid",userId+"");
		// The fee is parsed as a float, so "12.50" is sent as 12.5. A non-numeric fee throws
		// NumberFormatException.
		params.addBodyParameter("price",Float.parseFloat(order.getTotal_fee())+"");
		params.addBodyParameter("orderno",order.getOrder_no());		// 商户网站唯一订单号
		String body=order.getBody();
		// The body is built by getOrderInfo as "[name,date]". When it is longer than 30
		// characters, the fixed subject is sent instead.
		if(body.length()>30){
			params.addBodyParameter("body",order.getSubject());		// 商品描述
		}else{
			params.addBodyParameter("body",order.getBody());
		}
		new HttpHelper(url, params, this, true, wechatPay);
	}
	
	@SuppressLint("HandlerLeak")
	Handler wechatPay=new Handler(){
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				WechatInfo result=gson.fromJson(msg.obj.toString(), WechatInfo.class);
				WechatPay pay=new WechatPay(MyIndentActivityDetailsActivity.this);
				pay.setInfo(result);
				pay.requestPay();
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			case 2:
				showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * 封装支付  商品信息实体类
	 */
	public OrderInfo getOrderInfo() {
		// Every value comes from the intent's matchIndent, not from the refreshed shop, so the
		// amount and order number are the ones the list screen passed in.
		OrderInfo orderInfo=new OrderInfo();
		orderInfo.setSubject("活动报名");
		orderInfo.setTotal_fee(matchIndent.getActive_fee());
		orderInfo.setOrder_no(matchIndent.getOrder_no());
		StringBuffer body=new StringBuffer();
		body.append("[");
		body.append(matchIndent.getActive_name()+",");
		body.append(matchIndent.getOrder_date()+"]");
		orderInfo.setBody(body.toString());
		return orderInfo;
	}

	
}
