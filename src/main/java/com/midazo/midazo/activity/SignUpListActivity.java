/*
 * Shows a paged, searchable and filterable list of sign-ups for the record whose id arrives in the
 * launching intent's "id" extra. obtainData posts the current page, row count, search text and the
 * two filter strings to the server and hands the response to handler, which parses a People array
 * on code 0 and appends it to dataList behind the adapter. Refresh, search and filter-confirm each
 * clear dataList and reset page to 1 before asking again, while load-more bumps page first and
 * relies on handler to roll it back on failure. The filter popup and judgeCheck translate between
 * radio children 0/1/2 and the strings "", "1" and "0".
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.SignUpInfoListAdapter;
import com.midazo.midazo.bean.People;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.utils.ScreenUtils;
import com.midazo.midazo.view.TextViewCenter;
import com.midazo.midazo.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名列表界面
 */
public class SignUpListActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Null until Injector.inject() runs in onCreate, which is why that call must come before
	 * initialise.
	 */
	@InjectView(R.id.lv_listView)
	private XListView lv_listView;
	@InjectView(R.id.tv_search)
	private TextViewCenter tv_search;
	@InjectView(R.id.et_search_content)
	private EditText et_search_content;

	private SignUpInfoListAdapter adapter;
	private List<People> dataList;
	/**
	 * One-based page index; each request fetches rows items starting from this page.
	 */
	private int page = 1; // 页数
	private int rows = 10; // 条数
	private Gson gson = new Gson();
	/**
	 * Stays null until the first search, and is sent as the "keys" parameter as it stands.
	 */
	private String search_content;
	/**
	 * Filter values sent with every request: "" means all, "1" means yes, "0" means no; judgeCheck
	 * sets them and a text search resets them to "".
	 */
	private String is_member ="";
	private String is_sign ="";
	/**
	 * Recreated on every showPopWindow call; the cancel and confirm listeners reach the current
	 * window through this field.
	 */
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_acticity_sign_in_info);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.sign_up_list);
		setBt_rightImg(R.drawable.icon_white_all_shop_cehua);
		Bt_rightOnClickListener(this);
		tv_search.setOnClickListener(this);
		lv_listView.setPullLoadEnable(true);
		lv_listView.setPullRefreshEnable(true);
		dataList = new ArrayList<People>();
		adapter = new SignUpInfoListAdapter(this, dataList);
		lv_listView.setAdapter(adapter);
		lv_listView.setXListViewListener(this);
		lv_listView.setOnItemClickListener(this);
		tv_search.setOnClickListener(this);

		// The first load shows the progress dialog; pull refresh and load-more pass false.
		obtainData(true);
	}

	private void obtainData(boolean isDialog) {
		String url = "mobi/activejoin/activejoin!joinlist.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("rows", rows + "");
		params.addBodyParameter("i", getIntent().getStringExtra("id"));
		params.addBodyParameter("keys", search_content);
		params.addBodyParameter("is_member", is_member);
		params.addBodyParameter("is_sign", is_sign);
		new HttpHelper(url, params, this, isDialog, handler);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every response, success or not, stops the pull indicators and restores the search
			// button set to its cancel look by onClick.
			onLoadOver();
			btnChange(true);
			// Undoes the increment made by onLoadMore on a failed load, e.g. page 3 fails with
			// code 1, page drops to 2, and the next load-more asks for 3 again.
			if (msg.what != 0 && page > 1) {
				page--;
			}
			switch (msg.what) {
			case 0:
				// On code 0, msg.obj holds a JSON array of People.
				List<People> peoples = gson.fromJson(msg.obj.toString(), new TypeToken<List<People>>() {
				}.getType());
				// Appends rather than replaces, so callers that want a fresh list clear dataList
				// before requesting.
				initData(peoples);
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
	public void onRefresh() {
		page = 1;
		// The list is emptied before the request, so it stays blank until the new first page
		// arrives.
		dataList.clear();
		adapter.notifyDataSetChanged();
		obtainData(false);
	}

	@Override
	public void onLoadMore() {
		page++;
		obtainData(false);
	}

	private void onLoadOver() {
		lv_listView.stopRefresh();
		lv_listView.stopLoadMore();
		lv_listView.setRefreshTime(MyUtil.dateTimeNow());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			// The button shows the cancel look until handler calls btnChange(true) when the
			// response comes back.
			btnChange(false);
			search_content = et_search_content.getText().toString();
			// A text search drops any filter chosen in the popup.
			is_member="";
			is_sign="";
			dataList.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			obtainData(true);
			break;
		case R.id.bt_right:
			showPopWindow();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ApplyPeopleInfoActivity.class);
		intent.putExtra("People", dataList.get(position - 1)); // 因为加了headView所以加个-1
		AnimationUtil.startActivityAnimation(this, intent);

	}

	/**
	 * 
	 * 根据状态切换搜索按钮的图标和文字
	 */
	public void btnChange(boolean isSreach) {
		if (isSreach) {
			tv_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_white_course_people, 0, 0, 0);
			tv_search.setText(R.string.sreach);
		} else {
			tv_search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tv_search.setText(R.string.cancel);
		}
	}

	private void initData(List<People> data) {
		// The adapter is notified after each added item; an empty response adds nothing and
		// triggers no notify.
		for (People p : data) {
			dataList.add(p);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 弹出筛选窗
	 */
	@SuppressLint("InflateParams")
	private void showPopWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.pw_apply_info_filter, null);

		final RadioGroup rg_member = (RadioGroup) view.findViewById(R.id.rg_member);
		final RadioGroup rg_sign = (RadioGroup) view.findViewById(R.id.rg_sign);
		Button tv_cancel = (Button) view.findViewById(R.id.tv_cancel);
		Button tv_confirm = (Button) view.findViewById(R.id.tv_confirm);
		// Radio children are assumed to be ordered all, yes, no at indexes 0, 1, 2, the same
		// mapping judgeCheck reads back; this preselects the filter currently in effect.
		if (is_member.equals("0")) {// 非会员
			rg_member.check(rg_member.getChildAt(2).getId());
		} else if (is_member.equals("1")) {// 会员
			rg_member.check(rg_member.getChildAt(1).getId());
		} else {// 不填的时候默认全部
			rg_member.check(rg_member.getChildAt(0).getId());
		}
		if (is_sign.equals("0")) {// 未签到
			rg_sign.check(rg_sign.getChildAt(2).getId());
		} else if (is_sign.equals("1")) {// 已签到
			rg_sign.check(rg_sign.getChildAt(1).getId());
		} else {// 不填的时候默认全部
			rg_sign.check(rg_sign.getChildAt(0).getId());
		}

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm stores the new filters and reloads from page 1 with the dialog, the same
				// reset a text search does.
				judgeCheck(rg_member, rg_sign);
				popupWindow.dismiss();
				dataList.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				obtainData(true);
			}
		});

		// Popup height is the screen minus status bar and title bar, e.g. 1920 - 75 - 144 = 1701
		// px, so when shown at the bottom it covers everything below the title.
		int screenHeight = ScreenUtils.getScreenHeight(this);// 屏幕高度
		int statusBarHeight = ScreenUtils.getStatusHeight(this);// 通知栏高度
		int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);// title高度

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - statusBarHeight - titleHeight, true);
		// A background drawable is set so the window can react to outside touches and the back
		// key.
		popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		popupWindow.showAtLocation(ll_base, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupWindow3Animation);
		popupWindow.update();
	}

	/**
	 * Maps the checked radio button back to a filter string; any id other than children 0 and 1,
	 * including -1 when nothing is checked, becomes "0".
	 */
	private void judgeCheck(final RadioGroup rg_member, final RadioGroup rg_sign) {
		// 判断会员
		int member_id = rg_member.getCheckedRadioButtonId();
		if (member_id == rg_member.getChildAt(0).getId()) {
			is_member = "";
		} else if (member_id == rg_member.getChildAt(1).getId()) {// 会员
			is_member = "1";
		} else {
			is_member = "0";
		}
		// 判断签到
		int sign_id = rg_sign.getCheckedRadioButtonId();
		if (sign_id == rg_sign.getChildAt(0).getId()) {
			is_sign = "";
		} else if (sign_id == rg_sign.getChildAt(1).getId()) {// 已签到
			is_sign = "1";
		} else {
			is_sign = "0";
		}
	}
}
