/*
 * Shows a searchable, paged list of clubs and opens a club's detail page when a row is tapped.
 * Each load sends page, rows, the application's lat/lon and the search text to the club list
 * action, with handler passed to HttpHelper. handler then stops the list's refresh and load-more
 * indicators and restores the search button. On success it appends the parsed clubs to dataList,
 * which the adapter displays. Pull-to-refresh, load-more and the search button change the shared
 * page and clubname fields before each load.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.GroupGymnasticsShearchAdapter;
import com.midazo.midazo.bean.Club;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.activity.WebAc;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.TextViewCenter;
import com.midazo.midazo.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class LookingForClubActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * One-based page number sent with each request. Refresh and search set it back to 1, load-more
	 * raises it, and handler lowers it again if that load fails.
	 */
	private int page = 1;
	/**
	 * Page size sent as rows, so each successful load adds at most what the server returns for ten
	 * rows.
	 */
	private int rows = 10;
	@InjectView(R.id.lv_listView)private XListView lv_listView;
	@InjectView(R.id.et_search_content)private EditText et_search_content;
	@InjectView(R.id.tv_search)private TextViewCenter tv_search;
	private GroupGymnasticsShearchAdapter adapter;
	private List<Club> dataList;
	/**
	 * Search filter sent as clubname. It stays unset until the first search, and every later
	 * refresh or load-more reuses the last searched text.
	 */
	private String clubname;
	private Gson gson = new Gson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_looking_for_club);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.lookingForAClub);
		setBt_rightImg(R.drawable.icon_white_all_shop_cehua);//设置TitleBar右侧的图标
		Bt_rightOnClickListener(this);
		tv_search.setOnClickListener(this);
		
		lv_listView.setPullLoadEnable(true);
		lv_listView.setPullRefreshEnable(true);
		
		dataList = new ArrayList<>();
		adapter = new GroupGymnasticsShearchAdapter(this, dataList);
		lv_listView.setAdapter(adapter);
		
		lv_listView.setXListViewListener(this);
		lv_listView.setOnItemClickListener(this);
		
		obtainData(true);
	}
	
	/**
	 * 获取数据
	 */
	private void obtainData(boolean isDialog){
		BMApplication mApplication = (BMApplication)getApplication();
		String url = "mobi/club/club!list.action";
		RequestParams params=new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("rows", rows+"");
		params.addBodyParameter("lat", mApplication.getLat()+"");
		params.addBodyParameter("lon", mApplication.getLon()+"");
		params.addBodyParameter("clubname", clubname);
		new HttpHelper(url, params, this,isDialog,handler);
	}
	@Override
	public void onRefresh() {
		// Refresh starts over from page 1 and empties the list first, so the reply replaces the
		// old rows instead of being appended to them.
		page = 1;
		dataList.clear();//清除数据容器
		adapter.notifyDataSetChanged();
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		// The next page's clubs are appended by initData. If the load fails, handler undoes this
		// increment.
		page ++;
		obtainData(false);
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			onLoadOver();
			btnChange(true);
			// A failed page is rolled back so the same page is requested next time. For example,
			// if load-more raises page from 2 to 3 and the reply is not 0, page drops back to 2.
			// Page 1 is never lowered.
			if (msg.what != 0 && page > 1) {
				page--;
			}
			switch (msg.what) {
			case 0://成功
				// On success, msg.obj holds a JSON array that Gson maps to a list of Club through
				// the TypeToken.
				List<Club> data = gson.fromJson(msg.obj.toString(), new TypeToken<List<Club>>(){}.getType());
				initData(data);
				break;
			case 1://网络错误
				showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};
	
	//停止刷新
	private void onLoadOver() {
		lv_listView.stopRefresh();
		lv_listView.stopLoadMore();
		lv_listView.setRefreshTime(MyUtil.dateTimeNow());
	}

	private void initData(List<Club> data) {
		// Clubs are appended, never replacing existing rows, so paging builds one growing list.
		// Clearing is left to refresh and search.
		for (Club c : data) {
			dataList.add(c);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_right://右侧按钮
			Intent queryIntent = new Intent(this,UseClubQueryActivity.class);
			queryIntent.putExtra("pagerTag", 1);
			AnimationUtil.startActivityAnimation(this, queryIntent);
			break;
		case  R.id.tv_search://搜索
			// While a search is running, the button shows the cancel label with no icon. handler
			// calls btnChange(true) on every reply to restore the search icon and label.
			this.btnChange(false);
			clubname = et_search_content.getText().toString();
			page = 1;
			obtainData(true);
			dataList.clear();
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, WebAc.class);
		intent.putExtra("type", "4");
		// dataList is indexed with position minus one, so tapping position 1 opens the first club.
		// Its id is sent as a string with type "4" to WebAc.
		intent.putExtra("id", dataList.get(position-1).getId()+"");
		startActivity(intent);
	}
	/**
	 * 切换搜索按钮的显示状态
	 */
	public void btnChange(boolean isSreach){
		if (isSreach) {
			tv_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_white_course_people, 0, 0, 0);
			tv_search.setText(R.string.sreach);
		}else {
			tv_search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tv_search.setText(R.string.cancel);
		}
	}

}
