/*
 * Shows a paged, searchable list of events loaded from the server, and opens SignUpListActivity
 * for a tapped event. initialise wires the list view and sends the first request. Refresh and
 * search clear the shared dataList and reset page to 1, while load more advances page. Every
 * request ends in handler, which parses the JSON reply, appends it to dataList, corrects page
 * after a failure and restores the search button.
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
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.EventAdapter;
import com.midazo.midazo.bean.Event;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.TextViewCenter;
import com.midazo.midazo.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class SignInInfoActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	@InjectView(R.id.lv_listView)
	private XListView lv_listView;
	@InjectView(R.id.tv_search)
	private TextViewCenter tv_search;
	@InjectView(R.id.et_search_content)
	private EditText et_search_content;

	/**
	 * Page number is 1-based and sent with each request; refresh and search reset it to 1,
	 * onLoadMore raises it, and the handler lowers it again when a reply is not what 0.
	 */
	private int page = 1;
	private Gson gson = new Gson();
	private EventAdapter adapter;
	private List<Event> dataList;
	/**
	 * Sent as keys with every request, but replaced only when the search button is clicked, so
	 * refresh and load more reuse the last search.
	 */
	private String search_content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_acticity_sign_in_info);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.activity_list);
		lv_listView.setPullLoadEnable(true);
		lv_listView.setPullRefreshEnable(true);
		dataList = new ArrayList<Event>();
		adapter = new EventAdapter(this, dataList);
		lv_listView.setAdapter(adapter);
		lv_listView.setXListViewListener(this);
		lv_listView.setOnItemClickListener(this);
		tv_search.setOnClickListener(this);
		obtainData(true);
	}

	/**
	 * Appends parsed events to the dataList that the adapter shows, notifying the adapter after
	 * each added item.
	 */
	private void initData(List<Event> data) {
		for (Event e : data) {
			dataList.add(e);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取数据
	 * 
	 * @param isDialog
	 */
	private void obtainData(boolean isDialog) {
		String url = "mobi/active/active!list.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", page + "");
		// Page size is 10; the handler uses the same 10 to decide that no further pages exist.
		params.addBodyParameter("rows", "10");
		params.addBodyParameter("flag", "ok");
		params.addBodyParameter("keys", search_content);
		new HttpHelper(url, params, this, isDialog, handler);
	}

	@Override
	public void onRefresh() {
		dataList.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		lv_listView.setPullLoadEnable(true);
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		page++;
		obtainData(false);
	}

	/**
	 * 数据加载完成后处理
	 */
	private void onLoadOver() {
		lv_listView.stopRefresh();
		lv_listView.stopLoadMore();
		lv_listView.setRefreshTime(MyUtil.dateTimeNow());
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			onLoadOver();
			btnChange(true);
			// Undoes the increment from onLoadMore after a failed or empty reply, so the next pull
			// asks for the same page; e.g. page 3 with what 1 drops to 2, and the next load more
			// requests 3 again.
			if (msg.what != 0 && page > 1) {
				page--;
			}
			switch (msg.what) {
			case 0:
				List<Event> data = gson.fromJson(msg.obj.toString(),
						new TypeToken<List<Event>>() {
						}.getType());
				if (data != null) {
					initData(data);
					// A page shorter than the 10 requested rows is taken as the last one, so load
					// more stays off until refresh or search turns it on again.
					if (data.size() < 10) {
						lv_listView.setPullLoadEnable(false);
					}
				}
				break;
			case 1:
				showToast(getResources().getString(R.string.no_data));
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			// The button shows its cancel look while the request runs; the handler restores it on
			// any reply.
			btnChange(false);
			search_content = et_search_content.getText().toString();
			dataList.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			lv_listView.setPullLoadEnable(true);
			obtainData(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(SignInInfoActivity.this,
				SignUpListActivity.class);
		// List positions run one ahead of dataList indices here, so position 1 opens the first
		// event.
		intent.putExtra("id", dataList.get(position - 1).getId());
		AnimationUtil.startActivityAnimation(SignInInfoActivity.this, intent);
	}

	/**
	 * true shows the search icon and label; false clears the icon and shows the cancel label.
	 */
	public void btnChange(boolean isSreach) {
		if (isSreach) {
			tv_search.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_white_course_people, 0, 0, 0);
			tv_search.setText(R.string.sreach);
		} else {
			tv_search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tv_search.setText(R.string.cancel);
		}
	}
}
