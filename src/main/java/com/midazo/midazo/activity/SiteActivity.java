/*
 * Lists the logged-in user's saved addresses and routes to the screens that add, edit or
 * batch-edit them. Each onResume clears list and calls Handler(), which requests addresses for the
 * user id and hands the response to handler. Code 0 parses a Site array and appends it through
 * List(); code 1 shows a toast and calls List() with nothing. The edit button passes the whole
 * list to SiteCompileActivity, the add text opens an empty SiteAddActivity, and tapping a row
 * opens SiteAddActivity with that Site.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.SiteAdapter;
import com.midazo.midazo.bean.Site;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class SiteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.lv_site)
	private ListView lv;
	@InjectView(R.id.tv_site_add)
	private TextView tv;
	/**
	 * Taken from the base activity's title bar in initialise rather than injected.
	 */
	private TextView right;
	private SiteAdapter adapter;
	private Gson gson = new Gson();
	private List<Site> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_site);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after returning from the add or edit screens, so clearing first keeps
		// a reload from duplicating rows.
		list.clear();
		Handler();
	}

	@Override
	public void initialise() {
		setTitle(R.string.site);
		setBt_rightText(R.string.compile);
		right = getBt_right();
		list = new ArrayList<Site>();
		adapter = new SiteAdapter(list, this);
		MyUtil.setListViewHeightBasedOnChildren(lv);
		lv.setAdapter(adapter);

		right.setOnClickListener(this);
		tv.setOnClickListener(this);
		lv.setOnItemClickListener(this);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				List<Site> data = new ArrayList<Site>();
				// The empty ArrayList is replaced by whatever Gson parses from the JSON array in
				// msg.obj.
				data = gson.fromJson(msg.obj.toString(), new TypeToken<List<Site>>() {
				}.getType());

				List(data);
				break;
			case 1:
				showToast(msg.obj.toString());
				// Calling List with an empty list still re-measures the ListView after the clear
				// done in onResume.
				List(new ArrayList<Site>());
				break;
			// Code 2 only shows the message; the list stays as onResume cleared it.
			case 2:
				showToast(msg.obj.toString());
				break;

			default:
				break;
			}
		};
	};

	private void Handler() {
		String url = "mobi/address/address!list.action";
		// The user id goes out as "cid", so the list belongs to whoever is logged in.
		int id = BMApplication.getUserData().mUserInfo.getId();
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", "" + id);
		new HttpHelper(url, params, this, true, handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_right:// 编辑
			// With no addresses there is nothing to edit, so a dialog is shown instead of opening
			// the edit screen.
			if (list.size() == 0) {
				showDialog(getResources().getString(R.string.site_is_null));
			} else {
				Intent intent = new Intent(this, SiteCompileActivity.class);
				Bundle bundle = new Bundle();
				// The cast holds because list is always the ArrayList created in initialise.
				bundle.putSerializable("data", (Serializable) list);
				intent.putExtras(bundle);
				AnimationUtil.startActivityAnimation(this, intent);
			}
			break;
		case R.id.tv_site_add:// 新增
			Intent it = new Intent(this, SiteAddActivity.class);
			AnimationUtil.startActivityAnimation(this, it);
			break;
		default:
			break;
		}
	}

	/**
	 * Appends each Site and notifies the adapter, then re-measures once after the loop so the
	 * height counts every new row.
	 */
	protected void List(List<Site> data) {
		for (Site site : data) {
			list.add(site);
			adapter.notifyDataSetChanged();
		}
		MyUtil.setListViewHeightBasedOnChildren(lv);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, SiteAddActivity.class);
		// No header view here, so position indexes list directly.
		intent.putExtra("data", list.get(position));
		AnimationUtil.startActivityAnimation(this, intent);
	}
}
