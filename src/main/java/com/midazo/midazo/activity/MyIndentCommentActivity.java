/*
 * Lists the goods of one order for rating and marks the ones already evaluated. initialise reads
 * the order from the intent, stores its formatted time in the static ORDER_TIME, and gives the
 * adapter the goods and the shared evaluates list. Each onResume requests the user's evaluations
 * for the order number, and the handler refills evaluates from the JSON array.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.MyIndentCommentAdapter;
import com.midazo.midazo.bean.Evaluate;
import com.midazo.midazo.bean.MyIndentAll;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的订单-评价
 */
@SuppressLint("HandlerLeak")
public class MyIndentCommentActivity extends BaseActivity {
	/**
	 * Static and public, so it is shared across instances; initialise writes the order time here
	 * in "yyyy-MM-dd HH:mm" form.
	 */
	public static String ORDER_TIME;
	@InjectView(R.id.lv_my_indent_comment)
	private ListView lv;
	
	private MyIndentCommentAdapter adapter;
	private Gson gson=new Gson();
	private List<Evaluate> evaluates=new ArrayList<Evaluate>();
	private String order_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_my_indent_comment);
		Injector.get(this).inject();
		this.initialise();
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override public void initialise() {
		setTitle(R.string.my_indent_comment_shop);
		MyIndentAll my=(MyIndentAll) getIntent().getSerializableExtra("data");
		order_no=my.getOrder_no();
		
		String time=my.getOrder_time();
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// If the time cannot be parsed, date keeps the current time and ORDER_TIME holds "now".
		Date date=new Date();
		try {
			date=sf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		MyIndentCommentActivity.ORDER_TIME=sf.format(date);
		
		// The adapter gets the evaluates list object itself; initValue later changes that same
		// list's contents instead of assigning a new list.
		adapter=new MyIndentCommentAdapter(my.getGoods(),evaluates,this);
		lv.setAdapter(adapter);
	}
	
	@Override protected void onResume() {
		super.onResume();
		// This runs after onCreate and again on every return to the screen, so the evaluated items
		// are reloaded each time.
		obtainEvaluated();
	}

	/**
	 * 获取已评价的商品
	 */
	public void obtainEvaluated() {
		int userId=BMApplication.getUserData().mUserInfo.getId();
		String url="mobi/evaluation/evaluation!getEvaluation.action";
		RequestParams params=new RequestParams();
		params.addBodyParameter("app","a");
		params.addBodyParameter("cid", userId+"");
		params.addBodyParameter("orderno", order_no);
		new HttpHelper(url, params, this, true, handler);
	}
	
	Handler handler=new Handler(){
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				List<Evaluate> data=gson.fromJson(msg.obj.toString(), new TypeToken<List<Evaluate>>(){}.getType());
				initValue(data);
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
	 * The list is cleared and then refilled item by item, with the adapter notified after each
	 * addition. When data is empty, the list is cleared and notifyDataSetChanged is not called.
	 */
	private void initValue(List<Evaluate> data) {
		evaluates.clear();
		for(Evaluate e:data){
			evaluates.add(e);
			adapter.notifyDataSetChanged();
		}
	}
	
	
}
