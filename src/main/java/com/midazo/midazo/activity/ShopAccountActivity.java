/*
 * Checkout screen for a list of cart items passed in by the launching intent. initialise sums
 * goods, freight and quantity and builds the comma-joined cart ids; each onResume reloads the
 * user's addresses so the default receiver is shown. Pressing the order button commits the order
 * to an Alipay or WeChat endpoint chosen by payWay, and commitOrder's handler then starts the
 * matching payment at once. The commit replies and the two committed flags are kept so that a
 * later press, or a switch of payment method, reuses an existing order instead of starting from
 * scratch.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.ShopCarPayAdapter;
import com.midazo.midazo.alipay.Alipay;
import com.midazo.midazo.bean.OrderInfo;
import com.midazo.midazo.bean.ShopCar;
import com.midazo.midazo.bean.Site;
import com.midazo.midazo.bean.WechatInfo;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.weixin.pay.WechatPay;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 结算
 */
public class ShopAccountActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	@InjectView(R.id.tv_reciver_name)
	private TextView tv_reciver_name;// 收件人
	@InjectView(R.id.tv_reciver_phone)
	private TextView tv_reciver_phone;// 收件人电话
	@InjectView(R.id.tv_reciver_add)
	private TextView tv_reciver_add;// 收件人地址
	@InjectView(R.id.lv_shop_account)
	private ListView lv;
	@InjectView(R.id.tv_shop_account_money)
	private TextView tv_shop_account_money;// 商品金额
	@InjectView(R.id.tv_shop_account_run_money)
	private TextView tv_shop_account_run_money;// 运费金额
	@InjectView(R.id.tv_shop_account_all)
	private TextView tv_shop_account_all;// 总价
	@InjectView(R.id.bt_shop_car)
	private Button bt_shop_car;
	@InjectView(R.id.tv_shop_num)
	private TextView tv_shop_num;// 商品数量
	@InjectView(R.id.tv_add_reciver_info)
	private TextView tv_add_reciver_info;// 无收件人信息
	@InjectView(R.id.ll_reciver_info)
	private LinearLayout ll_reciver_info;// 收件人信息
	@InjectView(R.id.ll_address)
	private LinearLayout ll_address;// 点击设置地址
	@InjectView(R.id.iv_add_image_left)
	private ImageView iv_add_image_left;// 设置收件人信息左侧图片
	@InjectView(R.id.rb_shop_account_weixin)
	private RadioButton rb_shop_account_weixin;
	@InjectView(R.id.rb_shop_account_zhifubao)
	private RadioButton rb_shop_account_zhifubao;
	@InjectView(R.id.radioGroup)
	private RadioGroup radioGroup;

	private List<ShopCar> list;

	/**
	 * Public and static; onCreate resets it to false, and onResume reads it to lock the order
	 * button once payment is marked complete.
	 */
	public static boolean isPayComplete = false;// 支付是否完成
	/**
	 * Built in initialise as the cart ids joined by commas (items 3 and 7 give "3,7") and sent as
	 * cartids when the order is committed.
	 */
	private String ids;// 购物车id，逗号分隔

	private Gson gson = new Gson();
	/**
	 * Holds the parsed reply of an Alipay-path commit, while result holds that of a WeChat-path
	 * commit; onClick reuses whichever exists.
	 */
	private WechatInfo order;// 订单内容
	/**
	 * Stays -1 until a radio button is picked; 1 means Alipay and 2 means WeChat, as set in
	 * onCheckedChanged.
	 */
	private int payWay = -1;// 支付方式
	private WechatInfo result;

	/**
	 * The flags are set only when a commit reply with code 0 reaches commitOrder's handler.
	 */
	public boolean orderIsCommitForAli = false;// 订单是否已提交，true为已提交，false为未提交，防止订单重复提交
	public boolean orderIsCommitForWechat = false;// 订单是否已提交，true为已提交，false为未提交，防止订单重复提交

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Type type = new TypeToken<List<Site>>() {
				}.getType();
				List<Site> data = gson.fromJson(msg.obj.toString(), type);
				initData(data);
				break;
			case 1:
				setAddLayout(false);
				break;
			case 2:
				setAddLayout(false);
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler commitOrder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				switch (payWay) {
				case 1:// 支付宝支付
					orderIsCommitForAli = true;
					String fail = msg.obj.toString();
					order = gson.fromJson(fail, WechatInfo.class);
					alipay(getOrderInfo(order));
					break;
				case 2:// 微信支付
					orderIsCommitForWechat = true;
					String success = msg.obj.toString();
					result = gson.fromJson(success, WechatInfo.class);
					wechatPay();
					break;
				default:
					break;
				}
				break;
			case 1:
				String error = msg.obj.toString();
				showDialog(error);
				break;
			case 2:
				String fail = msg.obj.toString();
				showDialogHint(fail);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_shop_account);
		isPayComplete = false;
		Injector.get(this).inject();
		Bundle b = getIntent().getExtras();
		// The launching intent must carry the cart list as the serializable extra "data";
		// initialise and getOrderInfo iterate it directly.
		list = (List<ShopCar>) b.getSerializable("data");
		initialise();
	}

	public void initialise() {
		setTitle(R.string.shop_account);
		ll_address.setOnClickListener(this);
		bt_shop_car.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		ShopCarPayAdapter adapter = new ShopCarPayAdapter(list, this);
		lv.setAdapter(adapter);
		MyUtil.setListViewHeightBasedOnChildren(lv);
		// The goods total uses the promotional price when it is non-empty, otherwise the regular
		// price, times quantity; freight is the largest single item freight, not a sum. For
		// example, price 10 ×2 and cx_price 8 ×1 with freights 5 and 12 give goods 28.0, freight
		// 12.0 and total 40.0.
		float goodsTotal = 0;
		float freight = 0;
		int num = 0;
		for (ShopCar car : list) {
			num += car.getQuantity();// 数量
			String cx_price = car.getCx_price();// 促销价格
			if (cx_price != null && !cx_price.equals("")) {
				goodsTotal += Float.parseFloat(car.getCx_price()) * car.getQuantity();
			} else {
				goodsTotal += Float.parseFloat(car.getPrice()) * car.getQuantity();
			}
			float goods_freight = Float.parseFloat(car.getGoods_freight());// 商品运费
			if (goods_freight > freight) {
				freight = goods_freight;
			}
			if (ids == null) {
				ids = car.getId() + "";
			} else {
				ids += "," + car.getId();
			}
		}

		// These labels hold float text such as "28.0", which commitOrder parses back with
		// Float.parseFloat, so they must stay plain numbers.
		tv_shop_account_money.setText(goodsTotal + "");
		tv_shop_account_run_money.setText(freight + "");
		tv_shop_account_all.setText(getResources().getString(
				R.string.my_indent_money)
				+ (goodsTotal + freight));
		tv_shop_num.setText(num + "");
	}

	private void obtainData() {
		int userId = BMApplication.getUserData().mUserInfo.getId();

		String url = "mobi/address/address!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", "" + userId);
		new HttpHelper(url, params, this, true, handler);
	}

	private void initData(List<Site> data) {
		// Starts hidden and blank. Each site whose isdefault is "1" fills the fields, so with
		// several defaults the last one wins, and with none the fields stay empty, which blocks
		// ordering in onClick.
		setAddLayout(false);
		for (Site site : data) {
			if (site.getIsdefault().equals("1")) {
				tv_reciver_name.setText(site.getReceivername());
				tv_reciver_phone.setText(site.getPhone());
				tv_reciver_add.setText(site.getProvince() + site.getArea()
						+ site.getDetailaddress());
				setAddLayout(true);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the receiver after returning from SiteActivity.
		obtainData();
		if (isPayComplete) {
			bt_shop_car.setText(getResources()
					.getString(R.string.my_indent_finish));
			bt_shop_car.setClickable(false);
		} else {
			bt_shop_car.setText(getResources().getString(R.string.shop_indent));
			bt_shop_car.setClickable(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_address:
			Intent intent2 = new Intent(ShopAccountActivity.this,
					SiteActivity.class);
			AnimationUtil.startActivityAnimation(ShopAccountActivity.this,
					intent2);
			break;
		case R.id.bt_shop_car:
			String name = tv_reciver_name.getText().toString();
			String phone = tv_reciver_phone.getText().toString();
			String address = tv_reciver_add.getText().toString();
			if (payWay == -1) {
				// 提示选择支付方式
				showDialog(getResources().getString(R.string.pay_way_hint));
			} else if (name.equals("") || phone.equals("")
					|| address.equals("")) {
				// 请填写收件人信息
				showDialog(getResources().getString(R.string.receiver_info));
			} else {
				// If an order is already committed, Alipay reuses the stored reply from either
				// path instead of committing again. WeChat pays again with an earlier WeChat
				// reply, or commits anew passing the Alipay reply's order number.
				switch (payWay) {
				case 1:
					if (orderIsCommitForAli) {
						alipay(getOrderInfo(order));
					} else if (orderIsCommitForWechat) {
						alipay(getOrderInfo(result));
					} else {
						commitOrder("");
					}
					break;
				case 2:
					if (orderIsCommitForWechat) {
						wechatPay();
					} else if (orderIsCommitForAli) {
						commitOrder(order.getOrder_no());
					} else {
						commitOrder("");
					}
					break;
				default:
					break;
				}
			}
			break;
		}
	}

	private void wechatPay() {
		// 微信支付
		WechatPay pay = new WechatPay(ShopAccountActivity.this);
		pay.setInfo(result);
		pay.requestPay();
	}

	private void alipay(OrderInfo orderInfo) {
		// 支付宝支付
		new Alipay(ShopAccountActivity.this, orderInfo, true, false);
	}

	private void commitOrder(String orderno) {
		String url = "mobi/order/order!add.action";
		RequestParams params = new RequestParams();
		// The Alipay endpoint is also the default, and the WeChat endpoint additionally gets a
		// fixed body text.
		switch (payWay) {
		case 1:// 支付宝
			url = "mobi/order/order!add.action";
			break;
		case 2:// 微信
			url = "mobi/order/order!wxadd.action";
			params.addBodyParameter("body", "购买商品");
			break;
		default:
			break;
		}
		String name = tv_reciver_name.getText().toString();
		String phone = tv_reciver_phone.getText().toString();
		String add = tv_reciver_add.getText().toString();
		// This is the same guard as in onClick, so no request is sent with an empty receiver.
		if (name.equals("") || phone.equals("") || add.equals("")) {
			showDialog(getResources().getString(R.string.receiver_info));
		} else {
			int userId = BMApplication.getUserData().mUserInfo.getId();
			String price = tv_shop_account_money.getText().toString();
			String freight = tv_shop_account_run_money.getText().toString();

			params.addBodyParameter("app", "a");
			params.addBodyParameter("cid", "" + userId);
			params.addBodyParameter("price", "" + Float.parseFloat(price));
			params.addBodyParameter("freight",
					"" + Float.parseFloat(freight));
			params.addBodyParameter("name", tv_reciver_name.getText().toString());
			params.addBodyParameter("phone", tv_reciver_phone.getText()
					.toString());
			params.addBodyParameter("address", tv_reciver_add.getText()
					.toString());
			params.addBodyParameter("cartids", ids);
			// An empty string on a first commit; otherwise the number of an earlier order.
			params.addBodyParameter("orderno", orderno);

			new HttpHelper(url, params, this, true, commitOrder);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unknown ids leave payWay unchanged.
		switch (checkedId) {
		case R.id.rb_shop_account_zhifubao:
			payWay = 1;
			break;
		case R.id.rb_shop_account_weixin:
			payWay = 2;
			break;
		}
	}

	public void showDialogHint(String content) {
		// The callback is empty, so this dialog only informs.
		DialogHelper dialog = new DialogHelper(this, new CallBack() {
			@Override
			public void callBackFunction() {

			}
		});
		dialog.showDialog(getResources().getString(R.string.hint), content,
				true, false);
	}

	// 设定收件人信息布局
	public void setAddLayout(boolean isShow) {
		// Hiding also blanks the three receiver text views, which is what lets the empty-field
		// guards in onClick and commitOrder stop an order when no default address is loaded.
		if (isShow) {
			tv_add_reciver_info.setVisibility(View.GONE);
			ll_reciver_info.setVisibility(View.VISIBLE);
			iv_add_image_left
					.setImageResource(R.drawable.icon_gray_integral_coordinate);
		} else {
			tv_reciver_name.setText("");
			tv_reciver_phone.setText("");
			tv_reciver_add.setText("");
			tv_add_reciver_info.setVisibility(View.VISIBLE);
			ll_reciver_info.setVisibility(View.GONE);
			iv_add_image_left
					.setImageResource(R.drawable.icon_black_cargo_site_add);
		}
	}

	public OrderInfo getOrderInfo(WechatInfo order) {
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setSubject("购物");
		// The amount charged comes from the server's order_price, not the locally computed total.
		orderInfo.setTotal_fee(order.getOrder_price());
		orderInfo.setOrder_no(order.getOrder_no());
		StringBuffer body = new StringBuffer();
		// The body concatenates one bracketed group per item, such as
		// "[name,code,spec1,spec2,8,1]", preferring the promotional price as in initialise.
		for (ShopCar car : list) {
			body.append("[");
			body.append(car.getGoods_name() + ",");
			body.append(car.getGood_code() + ",");
			body.append(car.getSpecname1() + ",");
			body.append(car.getSpecname2() + ",");
			String cx_price = car.getCx_price();// 促销价格
			if (cx_price != null && !cx_price.equals("")) {
				body.append(car.getCx_price() + ",");
			} else {
				body.append(car.getPrice() + ",");
			}
			body.append(car.getQuantity() + "]");
		}
		orderInfo.setBody(body.toString());
		return orderInfo;
	}

}
