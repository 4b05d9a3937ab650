/*
 * Shows the message thread for one product and lets the user post new messages to it. initialise
 * reads the product code from the "proId" extra and the user id, then loads page 1. Each list
 * reply reaches handler, which parses the JSON and prepends the rows through initAttribute. A send
 * goes through writeData with its own Handler from newHandler, which remembers the row's index. On
 * success that row is built locally and appended rather than reloaded.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.ECLeaveWordsAdapter;
import com.midazo.midazo.bean.LeaveWords;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**商家留言界面
 *
 */
@SuppressLint("SimpleDateFormat")
public class ECLeaveWordsActivity extends BaseActivity implements XListView.IXListViewListener ,View.OnClickListener,AdapterView.OnItemClickListener {
	private ECLeaveWordsAdapter adapter;
	private List<LeaveWords> dataList;
	private Gson gson = new Gson(); 
	/**
	 * page is the page last requested, one-based, with 5 rows per page; page 1 is loaded in
	 * initialise.
	 */
	private int page = 1,rows = 5;
	/**
	 * cid is the logged-in user's id. sentCount counts messages posted successfully from this
	 * screen and goes out as "n" with every list request.
	 */
	private int cid,sentCount;
	@InjectView(R.id.lv_listView) private XListView lv_listView;
	@InjectView(R.id.et_content) private EditText et_content;
	@InjectView(R.id.bt_send) private Button bt_send;
	private String proId;//商品编号
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The pull indicators are stopped first, so a failed reply never leaves the header
			// spinning.
			onLoadOver();
			// A failed reply undoes the increment made by onRefresh, so the next pull asks for the
			// same page again; page never drops below 1.
			if(msg.what != 0 && page > 1){
				page--;
			}
			switch (msg.what) {
			case 0://请求数据成功
				List<LeaveWords> p = gson.fromJson(msg.obj.toString(), new TypeToken<List<LeaveWords>>(){}.getType());
				initAttribute(p);
				break;
			case 1://请求数据失败
				showToast(msg.obj.toString());
				break;	
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_leave_words);
		Injector.get(this).inject();
		initialise();
	}
	
	@Override
	public void initialise() {
		setTitle(R.string.leaveWords);
		proId = getIntent().getStringExtra("proId");
		UserData userData = BMApplication.getUserData();
		cid = userData.getmUserInfo().getId();
		bt_send.setOnClickListener(this);
		lv_listView.setPullLoadEnable(false);
		lv_listView.setPullRefreshEnable(true);
		lv_listView.setXListViewListener(this);
		lv_listView.setOnItemClickListener(this);
		dataList = new ArrayList<LeaveWords>();
		adapter = new ECLeaveWordsAdapter(this,dataList);
		lv_listView.setAdapter(adapter);
		obtainData(true);
	}	
	
	//获取数据
	public void obtainData(boolean isDialog){
		String url = "mobi/message/message!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", ""+page);
		params.addBodyParameter("rows", ""+rows);
		params.addBodyParameter("cid", ""+cid);
		params.addBodyParameter("code", proId);
		params.addBodyParameter("n", ""+sentCount);
		new HttpHelper(url, params,this, isDialog, handler);
	}
	
	//商家留言
	public void writeData(String content,final int position) {
		String url = "mobi/message/message!add.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", ""+cid);
		params.addBodyParameter("code", proId);
		params.addBodyParameter("content", content);
		// A separate Handler per send lets each reply mark its own row even when several sends are
		// outstanding.
		new HttpHelper(url,params, this, true, newHandler(position));
	}
	
	@SuppressLint("HandlerLeak")
	public Handler newHandler(final int position) {
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// The row is built only after the server accepts the post, from the input's
					// text at that moment and a local yyyy-MM-dd HH:mm:ss timestamp.
					String content = et_content.getText().toString();
					sentCount++;
					LeaveWords data = new LeaveWords();
					data.setGoods_code(proId);
					data.setMessage_cotent(content);
					SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
                    Calendar calendar = Calendar.getInstance(); 
                    String t = myFormatter.format(calendar.getTime());
					data.setMessage_time(t);
					data.setState(1);
					data.setUser_id(cid);
					data.setIsCurrentSend(1);//是否为本次发送的数据
					dataList.add(data);
					adapter.notifyDataSetChanged();
					et_content.setText("");
					// position was dataList.size() at send time, which is the index of the row
					// just appended.
					adapter.setIsSuccess(position);
					lv_listView.setSelection(adapter.getCount()-1);
					break;
				// Any reply code other than 0 marks the row at position as failed.
				case 2:
					adapter.setIsFail(position);
					break;
				case 3:
					adapter.setIsFail(position);
					break;
				case 1:
					adapter.setIsFail(position);
					break;
				}
			}
		};
		return handler;
	}
	
	
	//初始化属性
	private void initAttribute(List<LeaveWords> p){
		// t records whether this is the first load, the only case that scrolls to the bottom;
		// older pages are later inserted above without moving the view.
		boolean t = false;
		if(dataList.size() == 0){
			t = true;
		}
		// p is walked backwards and each item is inserted at index 0, so p keeps its order ahead
		// of the existing rows. With dataList [C] and p [A, B], B goes in first to give [B, C],
		// then A to give [A, B, C].
		for (int i = p.size()-1;i >= 0;i--) {
			dataList.add(0, p.get(i));
			adapter.initPositionArray();
			adapter.notifyDataSetChanged();
		}
		if(t == true){
			lv_listView.setSelection(adapter.getCount()-1);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_send://发送信息
			String content = et_content.getText().toString();
			// Blank input and the literal text "null" are ignored, and no request is made.
			if(content == null || content.equals("") || content.equals("null")){
				return;
			}
			writeData(content,dataList.size());
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		// Pull-down fetches the next page before the loaded rows; page goes up before the
		// request, so the first pull asks for page 2.
		page++;
		obtainData(false);
	}
	@Override
	public void onLoadMore() {
		// Every loaded row is dropped and the current page is requested again; page itself stays
		// the same.
		dataList.clear();
		obtainData(false);
	}
	private void onLoadOver(){//加载完执行的方法
		lv_listView.stopRefresh();
		lv_listView.stopLoadMore();
		lv_listView.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}
}
