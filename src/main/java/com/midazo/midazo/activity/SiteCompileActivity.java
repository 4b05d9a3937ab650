/*
 * Shows the address list passed in the intent under "data", lets the user tick rows, and from a
 * bottom popup either deletes the ticked addresses or makes a single ticked one the default. The
 * adapter tracks ticking in two ways: a position-to-Boolean map drives the checkboxes, and a list
 * of ticked positions drives the actions. Deleting removes the rows locally first, then posts
 * their ids as one comma-joined string. Setting the default posts one address id. Both requests go
 * through HttpHelper, whose replies come back to a Handler that toasts the message text.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.SiteCompileAdapter;
import com.midazo.midazo.bean.Site;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;

import java.util.HashMap;
import java.util.List;

/**
 * @类介绍 地址编辑界面，默认地址的设置和地址的移除
 *
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class SiteCompileActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	@InjectView(R.id.lv_site_compile)
	private ListView lv;
	private SiteCompileAdapter adapter;
	private TextView right;
	private PopupWindow popupWindow;
	private List<Site> list;// 地址列表
	private View view;
	// Comma-joined ids of the rows being deleted; rebuilt from empty on each delete and read by
	// deleteAddresses, so it must be filled before that call.
	private String ids = "";//默认为空字符串
	// Current user's id, read once when the activity object is built and sent as "cid" in both
	// requests.
	private int id = BMApplication.getUserData().mUserInfo.getId();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_site_compile);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.site);
		setBt_rightText(R.string.set_address);
		right = getBt_right();
		// The adapter is given this same list, so removing items from it in onClick changes the
		// rows shown once notifyDataSetChanged runs.
		list = (List<Site>) getIntent().getSerializableExtra("data");
		adapter = new SiteCompileAdapter(list, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		right.setOnClickListener(this);
	}

	/**
	 * 设置默认地址和删除地址的popWindow
	 */
	private void showPopWindow() {
		// A new popup is inflated on every press of the right title button; its three buttons
		// route back to onClick, and the popupWindow field holds the latest one so the other cases
		// can dismiss it.
		view = LayoutInflater.from(SiteCompileActivity.this).inflate(R.layout.pw_site, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		Button bt_site = (Button) view.findViewById(R.id.tv_default);
		Button bt_remove = (Button) view.findViewById(R.id.tv_remove);
		Button cancel = (Button) view.findViewById(R.id.bt_pw_site_cancel);
		bt_site.setOnClickListener(this);
		bt_remove.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// A background drawable is set so that the outside-touch setting below can close the
		// popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setTouchable(true);// 设置是否可以点击
		popupWindow.setOutsideTouchable(true);// 设置是否外部点击消失
		popupWindow.showAtLocation((View) findViewById(R.id.ll_site_compile), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_right:
			showPopWindow();
			break;
		case R.id.bt_pw_site_cancel:// 点击取消按钮
			popupWindow.dismiss();
			break;
		case R.id.tv_remove:// 点击删除
			// Ticked positions are removed from list in the order they were ticked; each removal
			// shifts later rows up, so every remaining ticked position greater than the one just
			// removed is lowered by one. For example, ticked [1, 3]: row 1 goes, 3 becomes 2, then
			// row 2 (originally row 3) goes.
			List<Integer> mList = adapter.getData();
			ids = "";
			for (int i = 0; i < mList.size(); i++) {
				Site s = list.get(mList.get(i));
				list.remove(s);
				int sid = s.getId();
				// The first id is written bare and each later one gets a leading comma, giving
				// text like "12,15" in tick order.
				if(i == 0){
					ids = ids + sid;					
				}else{
					ids = ids + "," + sid;
				}
				if(mList.size() == 0){
					return;
				}
				// 删除后，后面选中的位置前移一位
				for (int j = i + 1; j < mList.size(); j++) {
					int a = mList.get(i);
					int b = mList.get(j);
					if (a < b) {
						mList.remove(j);
						mList.add(j, b - 1);
					}
				}
				adapter.notifyDataSetChanged();
			}
			// The ticked positions are cleared before the request is sent, because ids already
			// holds everything the server needs.
			adapter.setFlag(true);
			mList.clear();
			deleteAddresses();
			popupWindow.dismiss();
			break;
		case R.id.tv_default:// 点击默认
			List<Integer> data = adapter.getData();
			// Only exactly one ticked row can become the default; more or none shows a hint toast
			// instead, and the popup closes in every case.
			if(data.size() > 1){
				showToast(getResources().getString(R.string.site_default));
			}else if(data.size() < 1){
				showToast(getResources().getString(R.string.site_default_checked));
			}else{
				adapter.setCheck(true);
				adapter.notifyDataSetChanged();
				Site sa = list.get(data.get(0));
				int i = sa.getId();
				setDefaultAddress(i);
			}
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}
	// Posts the chosen address id as "i" together with the user id; the reply goes to handler1.
	private void setDefaultAddress(int i) {
		String url = "mobi/address/address!setDefault.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", id + "");
		params.addBodyParameter("i", i + "");
		new HttpHelper(url, params, this, true, handler1);
	}
	
	private void deleteAddresses() {
		String url = "mobi/address/address!del.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("cid", id + "");
		params.addBodyParameter("ids", ids);
		new HttpHelper(url, params, this, true, handler);
	}
	// Each shown status code (0 for success, 1 and 2) only toasts the reply text; the list is not
	// reloaded here.
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://返回成功
				showToast(msg.obj.toString());
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			case 2:
				showToast(msg.obj.toString());
				break;
			}
		};
	};
	// Reply handler for the delete request; it toasts the reply text for each status code, and the
	// rows were already removed locally before the request.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://返回成功
				showToast(msg.obj.toString());
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			case 2:
				showToast(msg.obj.toString());
				break;
			}
		};
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<Integer> num = adapter.getData();
		HashMap<Integer, Boolean> map = adapter.getMap();
		Boolean flag = map.get(position);
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb_site_compile);
		if (flag) {
			map.put(position, false);
			cb.setChecked(false);
			for (int i = 0; i < num.size(); i++) {
				if (num.get(i) == position) {
					num.remove(i);
				}
			}
		} else {
			map.put(position, true);
			cb.setChecked(true);
			num.add(position);
		}
		adapter.setMap(map);
		adapter.setData(num);
	}

}
