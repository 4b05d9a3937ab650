/*
 * Shows one order's details and offers the next action its state allows. The order arrives as a
 * serialized MyIndentAll under the intent extra "data". initView fills the goods list and labels
 * and copies the state code into the static order_state, which onResume then reads to label the
 * commit button. A click routes by that same code to one of four places: the pay dialog (Alipay,
 * or a WeChat prepay request), a confirm-receipt request, the review screen or the return screen.
 * HttpHelper replies reach the two Handlers, where what 0 is success and 1 or 2 carry a message
 * shown as a toast.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.MyIndentChildAdapter;
import com.midazo.midazo.alipay.Alipay;
import com.midazo.midazo.bean.IndentGoods;
import com.midazo.midazo.bean.MyIndentAll;
import com.midazo.midazo.bean.OrderInfo;
import com.midazo.midazo.bean.WechatInfo;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.utils.PayDialogHelper;
import com.midazo.weixin.pay.WechatPay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// 订单详情页
@SuppressLint("SimpleDateFormat")
public class MyIndentDetailsActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.tv_my_indent_num)
    private TextView tv_my_indent_num;
	@InjectView(R.id.tv_my_indent_time)
    private TextView tv_my_indent_time;
	@InjectView(R.id.tv_my_indent_all_price)
    private TextView tv_my_indent_all_price;
	@InjectView(R.id.bt_my_indent_return)
    private Button bt_my_indent_return;
	@InjectView(R.id.bt_my_indent_commit)
    private Button bt_my_indent_commit;
	@InjectView(R.id.my_indent_details_name)
    private TextView my_indent_details_name;
	@InjectView(R.id.my_indent_details_site)
    private TextView my_indent_details_site;
	@InjectView(R.id.my_indent_details_phone)
    private TextView my_indent_details_phone;
	@InjectView(R.id.my_indent_details_all_money)
    private TextView my_indent_details_all_money;
	@InjectView(R.id.my_indent_details_freight)
    private TextView my_indent_details_freight;
	@InjectView(R.id.my_indent_details_money)
    private TextView my_indent_details_money;
	@InjectView(R.id.lv_goods_info)
    private ListView lv_goods_info;
	/**
	 * Set once in initialise from the "data" extra and read by every action; initView dereferences
	 * it without a check, so the extra must be present.
	 */
	private MyIndentAll order;
	/**
	 * Static, so it is shared by all instances of this screen; it is written by initView and by
	 * the confirm handler, and read by onResume and onClick.
	 */
	public static String order_state;
	/**
	 * Used only to turn the WeChat prepay response text into a WechatInfo.
	 */
	private Gson gson = new Gson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_my_indent_details);
		// Fills the InjectView fields; initialise uses those views, so it has to run after this
		// call.
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.my_indent_details);
		order = (MyIndentAll) getIntent().getSerializableExtra("data");		
		initView();		
	}
	
	/**
	 * 初始化数据页面
	 */
	private void initView() {
		// 初始化订单详情
		MyIndentChildAdapter adapter = new MyIndentChildAdapter(order.getGoods(), this);
		// The adapter must be set before the height is measured, because the height is computed
		// from the list's children.
		lv_goods_info.setAdapter(adapter);
		MyUtil.setListViewHeightBasedOnChildren(lv_goods_info);
		// 订单编号
		tv_my_indent_num.setText(order.getOrder_no());
		// 格式化下单时间
		String time = order.getOrder_time();
		// Parsing and then formatting with the same pattern trims the value to minutes, since
		// parse(String) ignores trailing text; for example, a value with seconds is shown without
		// them.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// If parsing fails, the exception is printed and the current time is displayed instead.
		Date date = new Date();
		try {
			date = sf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 下单时间
		tv_my_indent_time.setText(sf.format(date));
		// 实付款
		tv_my_indent_all_price.setText(order.getOrder_price());
		// 姓名
		my_indent_details_name.setText(order.getReceive_name());
		// 收货地址
		my_indent_details_site.setText(order.getReceive_address());
		// 手机号
		my_indent_details_phone.setText(order.getReceive_tel());
		// 商品总金额
		my_indent_details_all_money.setText("¥" + order.getGoods_sum_price());
		// 运费
		my_indent_details_freight.setText("¥" + order.getFreight());
		// 支付金额
		my_indent_details_money.setText("¥" + order.getOrder_price());
		// onResume reads this, and it runs after onCreate, so the state is already set when the
		// button is labelled.
		order_state = order.getOrder_state();
	}
	
	/**
	 * 根据订单状态设置按钮并初始化监听事件
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// An unlisted code leaves the button as the layout defines it; 10702 gets a label and
		// style here, but onClick has no action for it.
		if (order_state.equals("10701")) {
			bt_my_indent_commit.setText(getResources().getString(R.string.my_indent_payment_go));
			bt_my_indent_commit.setBackgroundResource(R.drawable.button_orange);
		} else if (order_state.equals("10702")) {
			bt_my_indent_commit.setText(getResources().getString(R.string.my_indent_shipments));
			bt_my_indent_commit.setBackgroundResource(R.drawable.button_orange);
		}  else if (order_state.equals("1070201")) {
			bt_my_indent_commit.setText(getResources().getString(R.string.my_indent_goods));
			bt_my_indent_commit.setBackgroundResource(R.drawable.button_orange);
		} else if (order_state.equals("10703")) {
			// The return button and its listener are only enabled for state 10703, here and in the
			// confirm handler.
			bt_my_indent_return.setVisibility(View.VISIBLE);
			bt_my_indent_commit.setVisibility(View.VISIBLE);
			bt_my_indent_commit.setText(getResources().getString(R.string.my_indent_evaluate));
			bt_my_indent_return.setOnClickListener(this);
		} else if (order_state.equals("10704")) {
			bt_my_indent_commit.setText(getResources().getString(R.string.my_indent_finish));
			bt_my_indent_commit.setBackgroundResource(R.drawable.button_gray);
		} else if (order_state.equals("10705")) {
			bt_my_indent_commit.setText(getResources().getString(R.string.my_indent_refund_audit));
			bt_my_indent_commit.setBackgroundResource(R.drawable.button_gray);
		} else if (order_state.equals("10706")) {
			bt_my_indent_commit.setText(getResources().getString(R.string.my_indent_refund_ing));
			bt_my_indent_commit.setBackgroundResource(R.drawable.button_gray);
		} else if (order_state.equals("10707")) {
			bt_my_indent_commit.setText(getResources().getString(R.string.my_indent_refund_completed));
			bt_my_indent_commit.setBackgroundResource(R.drawable.button_gray);
		} else if (order_state.equals("10708")) {
			bt_my_indent_commit.setText(getResources().getString(R.string.my_indent_invalid));
			bt_my_indent_commit.setBackgroundResource(R.drawable.button_gray);
		}
		// The listener is attached for every state; onClick then decides whether a click does
		// anything.
		bt_my_indent_commit.setOnClickListener(this);
	}
	
	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 申请退货
		case R.id.bt_my_indent_return:
			applyForRturn();
			break;
		// 未支付：去支付；待收货：确认收货；待评价：去评价
		case R.id.bt_my_indent_commit:
			// Only 10701, 1070201 and 10703 trigger an action; the 10704 branch is empty.
			if (order_state.equals("10701")) {
				showPayHint();
			} else if (order_state.equals("1070201")) {
				confirmation();
			} else if (order_state.equals("10703")) {
				Intent intent = new Intent(MyIndentDetailsActivity.this, MyIndentCommentActivity.class);
				Bundle bundle = new Bundle();
				// The whole order is passed on under the same "data" key this screen reads.
				bundle.putSerializable("data", order);
				intent.putExtras(bundle);
				AnimationUtil.startActivityAnimation(MyIndentDetailsActivity.this, intent);
			} else if (order_state.equals("10704")) {
			
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 申请退货
	 */
	private void applyForRturn() {
		Intent intent = new Intent(this, ApplyGoodsActivity.class);
		// The return screen receives only the order number.
		intent.putExtra("order_no", order.getOrder_no());
		AnimationUtil.startActivityAnimation(this, intent);
	}
	
	/**
	 * 待收货确认收货
	 */
	private void confirmation() {
		// Reads the current user's id from the application data, so a logged-in user is required.
		int userId = BMApplication.getUserData().mUserInfo.getId();
		String url = "mobi/order/order!confirm.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", "" + userId);
		params.addBodyParameter("orderno", order.getOrder_no());
		// The result comes back through handler, where success moves the order to the
		// awaiting-review state.
		new HttpHelper(url, params, this, true, handler);
	}
	
	/**
	 * 处理信息
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 0 means the receipt was confirmed; 1 and 2 both show the text carried in obj.
			switch (msg.what) {
			case 0:
				// Sets the state and repeats onResume's 10703 branch, so the screen updates at
				// once without a resume.
				order_state = "10703";
				bt_my_indent_return.setVisibility(View.VISIBLE);
				bt_my_indent_commit.setVisibility(View.VISIBLE);
				bt_my_indent_commit.setText(getResources().getString(R.string.my_indent_evaluate));
				bt_my_indent_return.setOnClickListener(MyIndentDetailsActivity.this);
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
	 * 支付程序
	 */
	private PayDialogHelper dialogHelper;
	/**
	 * dialogHelper is kept in a field so the callback can read which option was chosen: 0 pays by
	 * Alipay, 1 by WeChat, and any other value does nothing.
	 */
	private void showPayHint() {
		//支付提示框
		dialogHelper  = new PayDialogHelper(this,new CallBack()  {
					@Override
					public void callBackFunction() {
						switch (dialogHelper.getChecked()) {
						// getOrderInfo builds the subject, amount and goods description for Alipay
						// from this order.
						case 0:
							//支付宝
							new Alipay(MyIndentDetailsActivity.this, 
									getOrderInfo(order),
									true, false);
							break;
						case 1:
							//微信
							requestWechatPay();
							break;
						default:
							break;
						}
					}
				});
		dialogHelper.showDialog();
	}	

	/**
	 * 生成微信预支付订单
	 */
	private void requestWechatPay() {
		// Asks the server to create a WeChat prepay order for the existing order number, sending
		// the price, freight and receiver fields, an empty cartids value and a fixed body text.
		String url = "mobi/order/order!wxadd.action";
		int userId = BMApplication.getUserData().mUserInfo.getId();
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", "" + userId);
		params.addBodyParameter("price", order.getOrder_price());
		params.addBodyParameter("freight", order.getFreight());
		params.addBodyParameter("name", order.getReceive_name());
		params.addBodyParameter("phone", order.getReceive_tel());
		params.addBodyParameter("address", order.getReceive_address());
		params.addBodyParameter("cartids", "");
		params.addBodyParameter("orderno", order.getOrder_no());
		params.addBodyParameter("body", "购买商品");
		// The reply is handled by wechatPay, not by the confirm handler.
		new HttpHelper(url, params, this, true, wechatPay);
	}
	
	/**
	 * 处理信息
	 */
	@SuppressLint("HandlerLeak")
	Handler wechatPay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On success, obj holds JSON that is parsed into WechatInfo and handed to WechatPay,
			// which starts the payment.
			case 0:
				//能够请求微信支付的数据
				WechatInfo result = gson.fromJson(msg.obj.toString(),
							WechatInfo.class);
					
				WechatPay pay = new WechatPay(MyIndentDetailsActivity.this);
				pay.setInfo(result);	
				pay.requestPay();
				break;
			case 1:
				// Failure messages are shown as toasts, the same way as in the confirm handler.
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
	 * 设置支付宝参数
	 */
    public OrderInfo getOrderInfo(MyIndentAll order) {
    	// The subject is fixed and the total fee equals the order price, the same amount shown as
    	// paid.
    	OrderInfo orderInfo = new OrderInfo();
    	orderInfo.setSubject("购物");
    	orderInfo.setTotal_fee(order.getOrder_price());
    	orderInfo.setOrder_no(order.getOrder_no());
    	StringBuffer body = new StringBuffer();
    	// Each item is written as "[name,number,spec1,spec2,price,count]" with no separator
    	// between items, so two goods give "[A,...][B,...]"; an empty goods list yields an empty
    	// body.
    	for(IndentGoods g : order.getGoods()) {
    	body.append("[");
    	body.append(g.getGoods_name()+",");
    	body.append(g.getGoods_no()+",");
    	body.append(g.getSpec1()+",");
    	body.append(g.getSpec2()+",");
    	body.append(g.getGoods_price()+",");
    	body.append(g.getGoods_num()+"]");	
    	}
    	orderInfo.setBody(body.toString());    	
    	return orderInfo;
    }
    
	/**
	 * Shows a hint dialog with the given text; its callback does nothing, so closing it has no
	 * further effect.
	 */
	public void showDialogHint(String content) {
		DialogHelper dialog = new DialogHelper(this,new CallBack() {
			@Override
			public void callBackFunction() {			
			} 	
		});
		dialog.showDialog(getResources().getString(R.string.hint), content, true,false);
	}	
}
