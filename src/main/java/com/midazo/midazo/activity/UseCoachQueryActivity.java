/*
 * Searches coaches by name and lists the results in a pull-to-refresh XListView. Tapping the
 * search text or pulling to refresh copies the search box into name, clears dataList and posts
 * name to the coach-list action through HttpHelper, which is given handler. handler then ends the
 * refresh, restores the search button, and either appends the parsed coaches or shows the error
 * text. Tapping a row opens CoachQueryResultActivity with that coach's name and id.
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
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.CoachQueryAdapter;
import com.midazo.midazo.bean.Coach;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.TextViewCenter;
import com.midazo.midazo.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用教练查询
 */
public class UseCoachQueryActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	@InjectView(R.id.ll_use_course_query)
	private LinearLayout ll_use_course_query;

	@InjectView(R.id.lv_listView)
	private XListView lv_listView;

	@InjectView(R.id.et_search_content)
	private EditText et_search_content;
	@InjectView(R.id.tv_search)
	private TextViewCenter tv_search;

	private CoachQueryAdapter adapter;
	
	private String name;
	/**
	 * This is the same list object handed to the adapter, so it is cleared and appended in place
	 * and never reassigned.
	 */
	private List<Coach> dataList;
	private Gson gson = new Gson();

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			onLoadOver();
			btnChange(true);
			switch (msg.what) {
			case 0:
				List<Coach> coachs = gson.fromJson(msg.obj.toString(), new TypeToken<List<Coach>>() {
				}.getType());
				initValue(coachs);
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_use_coach_query);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.use_coach_query);
		tv_search.setOnClickListener(this);
		// Only pull refresh is enabled, and onLoadMore has an empty body.
		lv_listView.setPullLoadEnable(false);
		lv_listView.setPullRefreshEnable(true);
		dataList = new ArrayList<Coach>();
		adapter = new CoachQueryAdapter(this, dataList);
		lv_listView.setAdapter(adapter);
		lv_listView.setXListViewListener(this);
		lv_listView.setOnItemClickListener(this);
	}

	/**
	 * 给listView赋值
	 * 
	 * @param dataLists
	 */
	private void initValue(List<Coach> dataLists) {
		// notifyDataSetChanged runs once for each appended coach, and an empty list adds nothing.
		for (Coach h : dataLists) {
			dataList.add(h);
			adapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * 请求数据
	 */
	private void obtainData() {
		String url = "mobi/opreate/opreate!getCoachList.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("name", name);
		new HttpHelper(url, params, this, true, handler);
	}

	@Override
	public void onRefresh() {
		name = et_search_content.getText().toString();
		// Clearing and notifying before the request empties the list on screen while the reply is
		// pending.
		dataList.clear();
		adapter.notifyDataSetChanged();
		obtainData();
	}

	@Override
	public void onLoadMore() {

	}

	private void onLoadOver() {
		lv_listView.stopRefresh();
		lv_listView.stopLoadMore();
		lv_listView.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			name = et_search_content.getText().toString();
			dataList.clear();
			obtainData();

			// The button stays in its cancel state until handler calls btnChange(true) when the
			// reply arrives.
			btnChange(false);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are offset by one from the click position, so position 1 maps to dataList index 0.
		String coach = dataList.get(position-1).getName();
		int coachId = dataList.get(position-1).getId();
		Intent intent = new Intent(this, CoachQueryResultActivity.class);
		intent.putExtra("name", coach);
		intent.putExtra("coachId", coachId);
		AnimationUtil.startActivityAnimation(this, intent);
	}

	/**
	 * 按钮切换
	 * 
	 * @param isSreach
	 */
	public void btnChange(boolean isSreach) {
		// Passing true restores the icon and the search text, and passing false removes the icon
		// and shows the cancel text.
		if (isSreach) {
			tv_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_white_course_people, 0, 0, 0);
			tv_search.setText(R.string.sreach);
		} else {
			tv_search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tv_search.setText(R.string.cancel);
		}
	}
}
