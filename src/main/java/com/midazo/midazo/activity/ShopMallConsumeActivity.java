/*
 * Shows the signed-in user's points exchange records in a pull-to-refresh list. Each resume or
 * pull-down clears the list, resets page to 1 and posts page, rows and cid to the score list
 * action through HttpHelper. The handler parses the JSON reply and appends it to the list behind
 * the adapter. Load-more is enabled only when a full page of rows came back. onLoadMore advances
 * page before requesting, and the failure branches step it back so the next try asks for the same
 * page again.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.ShopMallConsumeAdapter;
import com.midazo.midazo.bean.ShopMallConsum;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.XListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ShopMallConsumeActivity extends BaseActivity implements XListView.IXListViewListener {

	@InjectView(R.id.lv_shop_mall_consume)
	private XListView lv;
	private List<ShopMallConsum> list;
	private ShopMallConsumeAdapter adapter;
	private Gson gson=new Gson();
	/**
	 * Page numbers start at 1, and the failure branches in the handler never drop page below 1.
	 */
	private int page=1;
	/**
	 * Page size, also used as the "more may exist" test: with 10, a reply of 10 items enables
	 * load-more, while a reply of 7 or 0 disables it.
	 */
	private int rows=10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_shop_mall_consume);
		Injector.get(this).inject();
		initialise();
	}
	/*
	 * 初始化布局参数
	 */
	@Override
	public void initialise() {
		setTitle(R.string.shop_mall_consume);
		list=new ArrayList<ShopMallConsum>();
		 adapter=new ShopMallConsumeAdapter(list,this);
		lv.setAdapter(adapter);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		list.clear();
		page=1;
			obtainData(true);
		
	}
	/**
	 * 获取兑换记录
	 */
	private void obtainData(boolean isDialog) {
		// When no user info is held, cid stays 0 and the request is still sent.
		int cid=0;
		if(BMApplication.getUserData().getmUserInfo()!=null)
			cid=BMApplication.getUserData().getmUserInfo().getId();
		String url="mobi/integral/integral!scorelist.action";
		RequestParams params=new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("rows", rows+"");
		params.addBodyParameter("cid", cid+"");
		new HttpHelper(url, params, this, isDialog, handler);
	}
	
	Handler handler=new Handler() 
	{

		public void handleMessage(Message msg) 
		{
			// Runs before the switch, so the refresh and load-more indicators stop on success and
			// on failure alike.
			onLoadOver();
			switch (msg.what) {
			case 0:
				List<ShopMallConsum> data=gson.fromJson(msg.obj.toString(), new TypeToken<List<ShopMallConsum>>() {}.getType());
				initValue(data);
				// If the last page holds exactly rows items, load-more stays on and the next load
				// returns fewer (possibly 0) items, which then turns it off.
				if(data.size()==rows)
					lv.setPullLoadEnable(true);
				else
					lv.setPullLoadEnable(false);
				break;
				
			case 1:
				showToast(msg.obj.toString());
				lv.setPullLoadEnable(false);
				if(page>1)
				page--;
				break;
				
			case 2:
				showToast(msg.obj.toString());
				if(page>1)
				page--;
				break;
			}
		};
	};
	/**
	 * 得到数据初始化
	 * @param data
	 */
	private void initValue(List<ShopMallConsum> data) {
		for(ShopMallConsum s:data)
		{
			list.add(s);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onRefresh() {
		// Clears old rows before the request, and turns load-more off so a load-more cannot start
		// while the refresh is still pending.
		list.clear();
		adapter.notifyDataSetChanged();
		page=1;
		lv.setPullLoadEnable(false);
		obtainData(false);
	}
	
	@Override
	public void onLoadMore() {
		page++;
			obtainData(false);
	}
	/**
	 * 加载完成
	 */
	private void onLoadOver() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}
}
