/*
 * Lists the logged-in user's memberships and shows how many are in the "新建" state. On creation it
 * requests the membership action for the user's ERP user id, with handler passed to HttpHelper. On
 * success handler parses a Compact list, and initValue appends it to the list shared with the
 * adapter, counts matching states and sets the list height via MyUtil. Tapping a row sends that
 * Compact as a Serializable extra to MembershipMessageActivity.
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
import com.midazo.midazo.adapter.MembershipAdapter;
import com.midazo.midazo.bean.Compact;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MembershipActivity extends BaseActivity {
	@InjectView(R.id.lv_membership)private ListView lv; 
	@InjectView(R.id.tv_membership_num)private TextView tv_membership_num; 
	private MembershipAdapter adapter;
	private List<Compact> list;
	private Gson gson=new Gson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_membership);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.membership);
		list = new ArrayList<Compact>();
		adapter=new MembershipAdapter(this, list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent=new Intent(MembershipActivity.this, MembershipMessageActivity.class);
				// The index is the row position unchanged, because this ListView has no offset
				// like the club list.
				intent.putExtra("compact", (Serializable)list.get(position));
				AnimationUtil.startActivityAnimation(MembershipActivity.this, intent);
			}
		});
		obtainData();
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://成功
				List<Compact> data=gson.fromJson(msg.obj.toString(), new TypeToken<List<Compact>>(){}.getType()); 
				initValue(data);
				break;
			case 1://网络错误
				showToast(msg.obj.toString());
				break;
				default:
				break;
			}
		};
	};
	/**
	 * 获取数据
	 */
	private void obtainData() {
		// Reads the ERP user id straight from the stored user data, so this screen expects a
		// logged-in user.
		String erp_userId=BMApplication.getUserData().mUserInfo.getErp_userid();

		String url = "mobi/customer/customer!getMembershipByUser.action";
		RequestParams params=new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("userid", erp_userId);
		new HttpHelper(url, params, this,true,handler);
	}
	private void initValue(List<Compact> data) {
		int count=0;
		for (Compact c : data) {
			list.add(c);
			adapter.notifyDataSetChanged();
			// Only memberships whose state is exactly "新建" are counted. For example, three
			// contracts with two in that state show "2".
			if(c.getState().equals("新建"))
				count++;
		}
		tv_membership_num.setText(count+"");
		// Height is set after all rows are added, so the size reflects the full list.
		MyUtil.setListViewHeightBasedOnChildren(lv);
	}
}
