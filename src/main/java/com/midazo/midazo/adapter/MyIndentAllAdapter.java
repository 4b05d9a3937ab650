/*
 * Shows the signed-in user's orders as list rows, with a state-dependent action button on each row
 * and a nested list of its goods filled by MyIndentChildAdapter. getView binds each row and stores
 * the row position in view tags, so click listeners read the position back from the clicked view.
 * The pay action opens PayDialogHelper, then either starts Alipay with an OrderInfo from
 * getOrderInfo or posts a WeChat order request whose reply reaches the wechatPay handler.
 * Confirming receipt must go through the fields: the click stores tempPosition, showDialog asks
 * for confirmation, confirmation posts the request, and handler then updates the row at
 * tempPosition.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.activity.ApplyGoodsActivity;
import com.midazo.midazo.activity.MyIndentCommentActivity;
import com.midazo.midazo.activity.MyIndentDetailsActivity;
import com.midazo.midazo.alipay.Alipay;
import com.midazo.midazo.bean.IndentGoods;
import com.midazo.midazo.bean.MyIndentAll;
import com.midazo.midazo.bean.OrderInfo;
import com.midazo.midazo.bean.WechatInfo;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.utils.PayDialogHelper;
import com.midazo.weixin.pay.WechatPay;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @description 个人中心——我的订单
 * 
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class MyIndentAllAdapter extends BaseAdapter {
	// Rows bound by getView; handler also changes an element's state in place after a confirmed
	// receipt.
	private List<MyIndentAll> list;
	private Context context;
	private LayoutInflater inflate;
	private DialogHelper dialog;
	// Kept in a field because the dialog's callback reads the selected payment method back from
	// it.
	private PayDialogHelper dialogHelper;
	private Gson gson = new Gson();
	// Row index saved when receipt confirmation starts; handler reads it when the reply arrives,
	// since the HTTP reply carries no position.
	private int tempPosition;
	
	@SuppressLint("HandlerLeak")
	Handler wechatPay = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://微信支付
				// With what 0, msg.obj is JSON text that Gson maps onto WechatInfo before the
				// WeChat payment request is made.
				WechatInfo result = gson.fromJson(msg.obj.toString(), WechatInfo.class);
	            WechatPay pay = new WechatPay(context);
	            pay.setInfo(result);
	            pay.requestPay();
				break;	
			case 2: //其他情况
				// With what 2, msg.obj is text shown directly as a toast.
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;	
			default:
				break;
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 确认收货
				// Setting "10703" makes the next getView show the my_indent_evaluate label and the
				// second button without reloading the list.
				list.get(tempPosition).setOrder_state("10703");
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	// 构造函数
	public MyIndentAllAdapter(List<MyIndentAll> list, Context context) {
		this.list = list;
		this.context = context;
		inflate = LayoutInflater.from(context);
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
		// 优化使用convertView
		// 初始化xml布局
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.item_my_indent_all, null);
			Holder holder = new Holder();
			holder.indent = (TextView) convertView.findViewById(R.id.tv_my_indent_num);
			holder.time = (TextView) convertView.findViewById(R.id.tv_my_indent_time);
			holder.lv = (ListView) convertView.findViewById(R.id.lv_goods_info);
			holder.all = (TextView) convertView.findViewById(R.id.tv_my_indent_money_all);
			holder.bt = (Button) convertView.findViewById(R.id.bt_my_indent_money);
			holder.bt2 = (Button) convertView.findViewById(R.id.bt_my_indent_two);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		MyIndentAll my = list.get(position);
		// 订单号
		holder.indent.setText(my.getOrder_no());
		// 时间
		String time = my.getOrder_time();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		try {
			// If parsing fails, date keeps the current time, so the row shows now instead of the
			// order time.
			date = sf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.time.setText(sf.format(date));
		// 合计：符合式子
		holder.all.setText(context.getResources().getString(R.string.my_indent_money) + my.getOrder_price());
		// 状态
		String order_state = my.getOrder_state();
		String state = "";
		// The state code chooses the button label, and only "10703" shows the second button. An
		// unknown code leaves the label empty and leaves bt2 as the reused view had it.
		if (order_state.equals("10702")) {
			state = context.getResources().getString(R.string.my_indent_shipments);
			holder.bt2.setVisibility(View.GONE);
		} else if (order_state.equals("1070201")) {
			state = context.getResources().getString(R.string.my_indent_goods);
			holder.bt2.setVisibility(View.GONE);
		} else if (order_state.equals("10703")) {
			state = context.getResources().getString(R.string.my_indent_evaluate);
			holder.bt2.setVisibility(View.VISIBLE);
		} else if (order_state.equals("10701")) {
			state = context.getResources().getString(R.string.my_indent_payment_go);
			holder.bt2.setVisibility(View.GONE);
		} else if (order_state.equals("10704")) {
			state = context.getResources().getString(R.string.my_indent_finish);
			holder.bt2.setVisibility(View.GONE);
		} else if (order_state.equals("10705")) {
			state = context.getResources().getString(R.string.my_indent_refund_audit);
			holder.bt2.setVisibility(View.GONE);
		} else if (order_state.equals("10706")) {
			state = context.getResources().getString(R.string.my_indent_refund_ing);
			holder.bt2.setVisibility(View.GONE);
		} else if (order_state.equals("10707")) {
			state = context.getResources().getString(R.string.my_indent_refund_completed);
			holder.bt2.setVisibility(View.GONE);
		} else if (order_state.equals("10708")) {
			state = context.getResources().getString(R.string.my_indent_invalid);
			holder.bt2.setVisibility(View.GONE);
		}
		holder.bt.setText(state);
		// Only "10704" makes the button gray and not clickable. Every other state restores orange
		// and clickable, because the view may be reused from a "10704" row.
		if (order_state.equals("10704")) {
			holder.bt.setBackgroundResource(R.drawable.button_gray);
			holder.bt.setClickable(false);
		} else {
			holder.bt.setBackgroundResource(R.drawable.button_orange);
			holder.bt.setClickable(true);
		}
		holder.bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position comes from the button's tag, set below to the current row. Only
				// "10703", "10701" and "1070201" lead to an action; other states do nothing.
				int position = (Integer) v.getTag();
				String order_state = list.get(position).getOrder_state();
				if (order_state.equals("10703")) {// 待评价
					Intent intent = new Intent(context, MyIndentCommentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", (Serializable) list.get(position));
					intent.putExtras(bundle);
					AnimationUtil.startActivityAnimation(context, intent);
				}else if(order_state.equals("10701")){//待付款
					showPayHint(list.get(position));
				}else if(order_state.equals("1070201")){//确认收货
					// Must be set before the dialog, because handler reads this field when the
					// confirm reply arrives.
					tempPosition = position;
					showDialog(context.getResources().getString(R.string.my_indent_goods_confirm),
							tempPosition);
				}
			}
		});
		holder.bt.setClickable(!order_state.equals("10704"));
		// The tag is read both by this button's listener and by the row listener below.
		holder.bt.setTag(position);
		holder.bt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				// For "10703", opens ApplyGoodsActivity with only the order number.
				if (list.get(position).getOrder_state().equals("10703")) {// 待评价-申请售后
					Intent intent = new Intent(context, ApplyGoodsActivity.class);
					intent.putExtra("order_no", list.get(position).getOrder_no());
					AnimationUtil.startActivityAnimation(context, intent);
				}
			}
		});
		holder.bt2.setTag(position);
		// 查看详情
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row has no position tag of its own, so it looks up the action button inside
				// it and reads that button's tag.
				Button btn = (Button) v.findViewById(R.id.bt_my_indent_money);
				int position = (Integer) btn.getTag();
				Intent intent = new Intent(context, MyIndentDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", (Serializable) list.get(position));
				intent.putExtras(bundle);
				AnimationUtil.startActivityAnimation(context, intent);
			}
		});

		// Each bind builds a new child adapter over this order's goods.
		MyIndentChildAdapter adapter = new MyIndentChildAdapter(list.get(position).getGoods(), context);
		holder.lv.setAdapter(adapter);
		holder.lv.setTag(position);
		MyUtil.setListViewHeightBasedOnChildren(holder.lv);
		holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The nested list's tag holds the outer row position, so tapping any goods line
				// opens the whole order's details, not the single item.
				int p = (Integer) parent.getTag();
				Intent intent = new Intent(context, MyIndentDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", (Serializable) list.get(p));
				intent.putExtras(bundle);
				AnimationUtil.startActivityAnimation(context, intent);
			}
		});

		return convertView;
	}
	
	
    private void showPayHint(final MyIndentAll order) {
        dialogHelper = new PayDialogHelper(context, new CallBack() {
			@Override
			public void callBackFunction() {
				// Choice 0 starts Alipay with the OrderInfo built below; choice 1 sends the WeChat
				// order request; any other value does nothing.
				switch (dialogHelper.getChecked()) {
				case 0:// 支付宝
					new Alipay(context,getOrderInfo(order),true,false);
					break;
				case 1:// 微信支付
					requestWechatPay(order);
					break;
				default:
					break;
				}
			}
		});
		dialogHelper.showDialog();
	}
    
    private void requestWechatPay(final MyIndentAll order){
		// Sends the order's price, freight and receiver fields with an empty cartids value. The
		// reply goes to wechatPay.
		String url="mobi/order/order!wxadd.action";
		int userId=BMApplication.getUserData().mUserInfo.getId();
		RequestParams params=new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid",userId+"");
		params.addBodyParameter("price", order.getOrder_price());
		params.addBodyParameter("freight", order.getFreight());
		params.addBodyParameter("name", order.getReceive_name());
		params.addBodyParameter("phone", order.getReceive_tel());
		params.addBodyParameter("address", order.getReceive_address());
		params.addBodyParameter("cartids", "");
		params.addBodyParameter("orderno", order.getOrder_no());
		params.addBodyParameter("body", "购买商品");
		new HttpHelper(url, params, context, true, wechatPay);
	}
    
    // Builds the Alipay order from the order's price and number, with a fixed subject.
    public OrderInfo getOrderInfo(MyIndentAll order){
		OrderInfo orderInfo = new OrderInfo();
		//主题
		orderInfo.setSubject("购物");
		//金额
		orderInfo.setTotal_fee(order.getOrder_price());
		//唯一订单号
		orderInfo.setOrder_no(order.getOrder_no());
		//主讲信息拼接规则：[商品名称,商品编号,规格1,规格2,商品单价,商品数量]
		StringBuffer body=new StringBuffer();
		// Each goods item adds one bracket group, with nothing between groups. Two items give
		// "[A,001,red,L,9.9,2][B,002,blue,M,5,1]"; an empty goods list gives an empty body.
		for (IndentGoods g : order.getGoods()) {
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

	
	// 确认收货
	private void confirmation(MyIndentAll order) {
		// Posts the receipt confirmation for one order. On a what 0 reply, handler marks the row
		// at tempPosition.
		int userId = BMApplication.getUserData().mUserInfo.getId();
		String url = "mobi/order/order!confirm.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", userId + "");
		params.addBodyParameter("orderno", order.getOrder_no());
		new HttpHelper(url, params, context, true, handler);
	}

	public void showDialog(String content, final int position) {
		// Kept in a field because the callback asks it whether the user pressed confirm; a cancel
		// sends no request.
		dialog = new DialogHelper(context, new CallBack() {
			@Override
			public void callBackFunction() {
				if (dialog.isConfirm()) {
					confirmation(list.get(position));
				}
			}
		});
		dialog.showDialog(context.getResources().getString(R.string.hint), content, true, false);
	}

	// Views of one order row, found once per inflated view and stored as its tag.
	class Holder {
		TextView indent, time, all;
		ListView lv;
		Button bt, bt2;
	}

}
