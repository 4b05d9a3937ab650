/*
 * Shows two paged lists on one screen, news and events, switched by two tab labels, and each list
 * has its own data list, adapter, page counter and Handler. onCreate builds the views, asks for
 * the event categories, and loads the first news page; the event list is fetched only when its tab
 * is chosen or a category button is checked. Each fetch posts form fields through HttpHelper,
 * which is given the Handler that gets its result: what 0 carries a JSON array that is appended to
 * the list, and any other value rolls the page counter back. Category buttons set type_id, which
 * filters the event request, and the arrow icons follow the scroll position through the left,
 * middle and right callbacks.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.EventAdapter;
import com.midazo.midazo.adapter.NewAdapter;
import com.midazo.midazo.bean.ActivityType;
import com.midazo.midazo.bean.Event;
import com.midazo.midazo.bean.News;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.activity.WebAc;
import com.midazo.midazo.second.bean.TypeBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBackForLR;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.utils.ScreenUtils;
import com.midazo.midazo.view.MyHorizontalScrollView2;
import com.midazo.midazo.view.XListView;
import com.midazo.midazo.wristStrap.http.OneResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class EventActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener,CallBackForLR {


	@InjectView(R.id.tab_news)
	private TextView tab_news;
	@InjectView(R.id.tab_activity)
	private TextView tab_activity;
	@InjectView(R.id.model_acitivty)
	private LinearLayout model_acitivty;
	@InjectView(R.id.lv_new)
	private XListView lv_listView2;
	private NewAdapter adapter2;
	/**
	 * Backs adapter2 and is created in initNews, so tabClick and handler2 depend on onCreate
	 * having run initNews first.
	 */
	private List<News> list2;

	@InjectView(R.id.lv_listView)
	private XListView lv_listView;
	private EventAdapter adapter;
	/**
	 * One-based event page; onLoadMore raises it before the request, and handler lowers it again
	 * when the request fails.
	 */
	private int page = 1;
	private List<Event> dataList;
	private Gson gson = new Gson();

	@InjectView(value = R.id.ll_types)
	private RadioGroup rg_types;
	/**
	 * Category filter for events; 0 means all categories and is sent as an empty atype.
	 */
	private int type_id = 0;
	/**
	 * Entry i matches radio button child i, so the check listener can turn a button position into
	 * a category id.
	 */
	private List<ActivityType> types = new ArrayList<>();

	@InjectView(value = R.id.iv_left)
	private ImageView iv_left;
	@InjectView(value = R.id.iv_right)
	private ImageView iv_right;
	@InjectView(value = R.id.horizontalScrollView)
	private MyHorizontalScrollView2 horizontalScrollView;

	private Gson gson2 = new Gson();
	private int page2 = 1;
	private int rows2 = 10;
	/**
	 * "0" while the news tab is shown and "1" while the events tab is shown; the tab listeners use
	 * it to ignore a tap on the tab that is already active.
	 */
	private String tag="0";

	@InjectView(R.id.type)
	private FrameLayout type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_event_list);
		Injector.get(this).inject();
		// Runs before the loads so that tag and the title match the news list that initNews
		// fetches.
		setTab("left");
		initialise();
		// The request is asynchronous, so the category buttons are added later, when its response
		// arrives.
		okType();
		initNews();

		tabClick();
	}

	private void setTab(String s){
		if (s.equals("left")){
			setTitle(R.string.new_press);
			tag="0";
			tab_news.setTextColor(getResources().getColor(R.color.white));
			tab_news.setBackgroundResource(R.drawable.sec_leftround_full);
			tab_activity.setTextColor(getResources().getColor(R.color.word_orange));
			tab_activity.setBackgroundResource(R.drawable.sec_rightround_empty);
		}else {
			setTitle(R.string.event);
			tag="1";
			tab_news.setTextColor(getResources().getColor(R.color.word_orange));
			tab_news.setBackgroundResource(R.drawable.sec_leftround_empty);
			tab_activity.setTextColor(getResources().getColor(R.color.white));
			tab_activity.setBackgroundResource(R.drawable.sec_rightround_full);
		}
	}

	private void tabClick(){

		tab_news.setOnClickListener(view -> {
			if (!tag.equals("0")){
				setTab("left");
				model_acitivty.setVisibility(View.GONE);
				lv_listView2.setVisibility(View.VISIBLE);
				// Clearing the list and resetting page2 makes the news list start again from page
				// 1, with a progress dialog.
				list2.clear();
				page2=1;
				obtainData2(true);
			}
		});
		tab_activity.setOnClickListener(view -> {
			if (!tag.equals("1")){
				setTab("right");
				model_acitivty.setVisibility(View.VISIBLE);
				lv_listView2.setVisibility(View.GONE);
				// dataList is created in initialise, so this listener needs initialise to have
				// run.
				dataList.clear();
				page = 1;
				obtainData(page, true);
			}
		});
	}
	@Override
	public void initialise() {
		lv_listView.setPullLoadEnable(true);
		lv_listView.setPullRefreshEnable(true);
		dataList = new ArrayList<>();
		adapter = new EventAdapter(this, dataList);
		lv_listView.setAdapter(adapter);
		lv_listView.setXListViewListener(this);
		lv_listView.setOnItemClickListener(this);
	}

	private void initNews(){
		list2=new ArrayList<>();
		adapter2=new NewAdapter(list2,this);
		lv_listView2.setAdapter(adapter2);
		lv_listView2.setPullLoadEnable(true);
		lv_listView2.setPullRefreshEnable(true);
		lv_listView2.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				list2.clear();
				adapter2.notifyDataSetChanged();
				page2=1;
				obtainData2(false);
			}

			@Override
			public void onLoadMore() {
				page2++;
				obtainData2(false);

			}
		});
		lv_listView2.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent=new Intent(EventActivity.this,WebAc.class);
				intent.putExtra("type","3");
				// The click position is one ahead of list2, so i - 1 picks the item; for example,
				// i = 1 opens the first news entry.
				intent.putExtra("id",""+list2.get(i-1).getId());
				startActivity(intent);
			}
		});
		obtainData2(true);
	}

	@SuppressLint("InflateParams")
	private void initTypes() {
		// Rebuilds the list from empty so that the All entry with id 0 sits at index 0.
		types = null;
		if (types == null) {
			types = new ArrayList<>();
		}

		ActivityType aType = new ActivityType();
		aType.setId(0);
		aType.setType_name(getResources().getString(R.string.all));
		types.add(0, aType);

		for (ActivityType a : types) {
			// Each button is a quarter of the screen wide, so four fit at once; this is why the
			// arrows appear only above four buttons.
			int width = ScreenUtils.getScreenWidth(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width / 4,
					ViewGroup.LayoutParams.MATCH_PARENT);

			RadioButton btn = (RadioButton) getLayoutInflater().inflate(
					R.layout.rb_radiobutton, null);
			btn.setLayoutParams(params);
			btn.setText(a.getType_name());
			rg_types.addView(btn);
		}

		rg_types.check(rg_types.getChildAt(type_id).getId());

		rg_types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
					if (checkedId == group.getChildAt(i).getId()) {
						// 选中checkid
						type_id = types.get(i).getId();
						dataList.clear();
						page = 1;
						obtainData(page, true);
					}
				}
			}
		});

		// For example, All plus four categories gives five quarter-width buttons, which is more
		// than the screen holds, so the right arrow is shown and the scroll view reports its
		// position.
		if (rg_types.getChildCount() > 4) {
			iv_right.setVisibility(View.VISIBLE);
			horizontalScrollView.setCallback(this);
		}
	}

	private void initNews2(List<News> data){

		for (News n:data){
			list2.add(n);
			adapter2.notifyDataSetChanged();
		}
	}


	private void initData(List<Event> data) {

		for (Event e : data) {
			dataList.add(e);
			adapter.notifyDataSetChanged();
		}

	}

	private void obtainData(int pageNum, boolean isDialog) {
		String url = "mobi/active/active!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", "" + pageNum);
		params.addBodyParameter("rows", "10");
		// type_id is always sent as "0"; the chosen category goes in atype instead, which is empty
		// for All.
		params.addBodyParameter("type_id", "0");

		if (type_id == 0) {
			params.addBodyParameter("atype", "");
		} else
			params.addBodyParameter("atype", "" + type_id);

		// isDialog is true for tab and category switches and false for pull gestures, where the
		// list shows its own indicator.
		new HttpHelper(url, params, this, isDialog, handler);
	}

	/**
	 * Sends page2 and rows2 as they are, so callers set page2 before calling.
	 */
	private void obtainData2(boolean isDialog){
		String url="mobi/news/news!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", "" + page2);
		params.addBodyParameter("rows", "" + rows2);
		new HttpHelper(url, params, this, isDialog, handler2);
	}

	/****************************** 刷新和加载更多 **********************************/
	@Override
	public void onRefresh() {
		// Clearing before the request makes the refreshed first page replace the old rows instead
		// of being appended to them.
		dataList.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		obtainData(page, false);
	}

	@Override
	public void onLoadMore() {

		page++;
		obtainData(page, false);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			onLoadOver();
			// Any result other than success undoes the step taken by onLoadMore; for example, if
			// page 3 fails, page goes back to 2, so the next pull asks for page 3 again. The page
			// > 1 guard keeps the first page at 1.
			if (msg.what != 0 && page > 1) {
				page--;
			}
			switch (msg.what) {
			case 0:
				// The message object's string form is parsed as a JSON array of events and
				// appended through initData.
				List<Event> data = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<Event>>() {
						}.getType());
				if (data != null) {
					initData(data);

					// A page shorter than the 10 rows requested in obtainData means no more data,
					// so load-more is turned off; a full page turns it on. Keep the two numbers equal.
					lv_listView.setPullLoadEnable(data.size() >= 10);
				}
				break;
			// Only code 1 shows a message; any other failure code just rolls the page back.
			case 1:
				showToast(getResources().getString(R.string.no_data));
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			onLoadOver2();
			// Same rollback as for events: a failed news load-more returns page2 to the page
			// already shown.
			if (msg.what != 0 && page2 > 1) {
				page2--;
			}
			switch (msg.what) {
				case 0:
					List<News> data = gson.fromJson(msg.obj.toString(),
							new TypeToken<List<News>>() {
							}.getType());
					if (data != null) {
						initNews2(data);
					}

					break;
				case 1:
					// For news, the toast shows the text carried in the message rather than a
					// fixed string.
					showToast(msg.obj.toString());
					break;
			}
		}
	};


	/**
	 * Called first for every result, so the refresh and load-more indicators stop even when a
	 * request fails.
	 */
	private void onLoadOver() {
		lv_listView.stopRefresh();
		lv_listView.stopLoadMore();
		lv_listView.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}

	private void onLoadOver2(){
		lv_listView2.stopRefresh();
		lv_listView2.stopLoadMore();
		lv_listView2.setRefreshTime(MyUtil.dateTimeNow());
		adapter2.notifyDataSetChanged();
	}

	/****************************** 刷新和加载更多 **********************************/

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Opens UseClubQueryActivity with the shared transition animation.
		case R.id.bt_right:
			intent = new Intent(this, UseClubQueryActivity.class);
			AnimationUtil.startActivityAnimation(this, intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, MatchEventActivity.class);
		// Same off-by-one mapping as the news list: position 1 is the first event in dataList.
		intent.putExtra("id", dataList.get(position - 1).getId());
		AnimationUtil.startActivityAnimation(this, intent);
	}

	/**
	 * Called when the category bar is scrolled to its start, so only the right arrow is shown.
	 */
	@Override
	public void left() {
		iv_left.setVisibility(View.GONE);
		iv_right.setVisibility(View.VISIBLE);
	}

	@Override
	public void right() {
		iv_left.setVisibility(View.VISIBLE);
		iv_right.setVisibility(View.GONE);
	}

	@Override
	public void middle() {
		iv_left.setVisibility(View.VISIBLE);
		iv_right.setVisibility(View.VISIBLE);
	}

	private void okType(){
		OkHttpUtils.post()
				.url(wristUrls.activyType)
				.tag(this)
				.addParams("app","a")
				.addParams("page","1")
				.addParams("rows","10")
				.addParams("type_id","0")
				.addParams("atype","")
				.build().execute(new OneResultCallback<TypeBean>(this) {
			@Override
			public void onResponse(TypeBean bean, int internetId) {
				if (Block.verifyBean(EventActivity.this,bean)){
					// The category bar is made visible only when at least one category comes back.
					if (bean.getData().getActivetypeList().size()>0){
						type.setVisibility(View.VISIBLE);
						// All is added first, so index 0 maps to id 0 and the first button clears
						// the filter.
						ActivityType type0=new ActivityType();
						type0.setId(0);
						type0.setType_name(getResources().getString(R.string.all));
						types.add(type0);
						for (int i=0;i<bean.getData().getActivetypeList().size();i++){
							ActivityType type=new ActivityType();
							// Category ids arrive as strings; parseInt throws
							// NumberFormatException on a value that is not a number.
							type.setId(Integer.parseInt(bean.getData().getActivetypeList().get(i).getId()));
							type.setType_name(bean.getData().getActivetypeList().get(i).getActive_type_name());
							types.add(type);
						}

						Log.e("数量",""+types.size());


						for (ActivityType a : types) {
							int width = ScreenUtils.getScreenWidth(EventActivity.this);
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width / 4,
									ViewGroup.LayoutParams.MATCH_PARENT);

							RadioButton btn = (RadioButton) getLayoutInflater().inflate(
									R.layout.rb_radiobutton, null);
							btn.setLayoutParams(params);
							btn.setText(a.getType_name());
							rg_types.addView(btn);
						}

						// Checking All before the listener below is attached means this first
						// selection does not start an event request.
						rg_types.check(rg_types.getChildAt(0).getId());

						rg_types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								for (int i = 0; i < group.getChildCount(); i++) {
									if (checkedId == group.getChildAt(i).getId()) {
										// 选中checkid
										type_id = types.get(i).getId();
										dataList.clear();
										page = 1;
										obtainData(page, true);
									}
								}
							}
						});

						// Same overflow rule as in initTypes: more than four quarter-width buttons
						// enables the right arrow and the scroll callbacks.
						if (rg_types.getChildCount() > 4) {
							iv_right.setVisibility(View.VISIBLE);
							horizontalScrollView.setCallback(EventActivity.this);
						}
					}
				}

			}
		});
	}
}
