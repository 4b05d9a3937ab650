/*
 * Shows a history screen with day, week and month tabs. Changing tab restyles the labels and calls
 * obtainData, whose background thread posts a message to handler on the main thread. Message 0
 * makes addData rebuild dateList for the current tag and then calls showGraph; message 1 shows
 * msg.obj as a toast. The right title button opens a share board and shows a shadow until the
 * board is dismissed.
 */
package com.midazo.midazo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.yzwd.view.umeng.CustomShareBoard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史记录动态折线页面
 * 
 */
public class BEHistoryActivity extends BaseActivity implements
		TabHost.OnTabChangeListener, View.OnClickListener {
	// 标签主页
	@InjectView(R.id.tabhost)
	private TabHost tabhost;
	// 日周月布局
	@InjectView(R.id.ll_day)
	private LinearLayout ll_day;
	@InjectView(R.id.ll_week)
	private LinearLayout ll_week;
	@InjectView(R.id.ll_month)
	private LinearLayout ll_month;
	// 日周月
	private TextView tab1;
	private TextView tab2;
	private TextView tab3;
	private TabHost tabHost;
	// 分享的阴影
	@InjectView(R.id.iv_Shadow)
	private ImageView iv_Shadow;
	// 图表数据
	private List<HashMap<String, Object>> dateList;
	/**
	 * Chooses how many points addData builds per measure: 1 means 12, 2 means 7, anything else 30.
	 */
	private int tag = 1;

	/**
	 * Created on the main thread, so handleMessage runs there; a what of 2 matches no case and is
	 * ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				addData();
				showGraph();
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_body_examine_history);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.history);
		setBt_rightImg(R.drawable.icon_white_history_arrows);
		// 右边按钮监听方法
		Bt_rightOnClickListener(this);
		setTabHost();
		// The first load runs here with tag still 1.
		obtainData(0);
	}

	private void setTabHost() {
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tab1 = new TextView(this);
		tab1.setText("日");
		tab2 = new TextView(this);
		tab2.setText("周");
		tab3 = new TextView(this);
		tab3.setText("月");
		// tab1 is styled as selected before the tabs exist.
		setTabChange(tab1);
		// setup() has to come before addTab for a TabHost that is not hosted by a TabActivity.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("1").setIndicator(tab1)
				.setContent(R.id.ll_day));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator(tab2)
				.setContent(R.id.ll_week));
		tabHost.addTab(tabHost.newTabSpec("3").setIndicator(tab3)
				.setContent(R.id.ll_month));
		tabHost.setCurrentTab(0);
		// The listener is attached last, so the initial selection does not call onTabChanged.
		tabHost.setOnTabChangedListener(this);
	}

	/**
	 * Each tab uses a left, middle or right shaped drawable; the selected tab gets white text and
	 * the others a coloured text.
	 */
	public void setTabChange(TextView tab) {
		if (tab == tab1) {
			setSelected(tab, R.drawable.red_history_oblong_true_zuo);
			setNoSelected(tab2, R.drawable.red_history_rectangle_false);
			setNoSelected(tab3, R.drawable.red_history_oblong_false_you);
		}
		if (tab == tab2) {
			setSelected(tab, R.drawable.red_history_rectangle_true);
			setNoSelected(tab1, R.drawable.red_history_oblong_false_zuo);
			setNoSelected(tab3, R.drawable.red_history_oblong_false_you);
		}
		if (tab == tab3) {
			setSelected(tab, R.drawable.red_history_oblong_true_you);
			setNoSelected(tab1, R.drawable.red_history_oblong_false_zuo);
			setNoSelected(tab2, R.drawable.red_history_rectangle_false);
		}
	}

	private void setNoSelected(TextView tab1, int res) {
		tab1.setBackgroundResource(res);
		tab1.setTextColor(0xFFFF7F50);
		tab1.setGravity(Gravity.CENTER);
		tab1.setTextSize(18);
	}

	private void setSelected(TextView tab1, int res) {
		tab1.setBackgroundResource(res);
		tab1.setTextColor(0xFFFFFFFF);
		tab1.setGravity(Gravity.CENTER);
		tab1.setTextSize(18);
	}

	@Override
	public void onTabChanged(String tabId) {
		// The ids "1" to "3" come from the tab specs built in setTabHost.
		switch (Integer.parseInt(tabId)) {
		case 1:
			setTabChange(tab1);
			obtainData(1);
			// tag is set after obtainData starts its thread, but addData reads it in the handler
			// on the main thread, which runs only after this method returns, so it sees the new
			// value.
			tag = 1;
			break;
		case 2:
			setTabChange(tab2);
			obtainData(2);
			tag = 2;
			break;
		case 3:
			setTabChange(tab3);
			obtainData(3);
			tag = 3;
			break;
		}
	}

	public void obtainData(final int tab) {
		// 开个子线程
		new Thread(new Runnable() {
			@Override
			public void run() {

				Message msg = handler.obtainMessage();
				// 模拟数据是否获取成功
				switch (0) {
				case 0:
					msg.what = 0;
					handler.sendMessage(msg);
					break;
				case 1:
					msg.what = 1;
					handler.sendMessage(msg);
					break;
				case 2:
					msg.what = 2;
					handler.sendMessage(msg);
					break;
				default:
					break;
				}
			}

		}).start();
	}

	private void showGraph() {
	}

	// 模拟实际数据
	private void addData() {
		// Builds seven maps, each with a "name" and a "list" of points whose "date" runs from "1"
		// upward. Each "value" is random in [0, 100) with two decimals; for example, 0.12345 gives
		// (int)1234.5 = 1234, then 12.34.
		dateList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < 7; i++) {
			HashMap<String, Object> ss = new HashMap<String, Object>();
			String name = "";
			switch (i) {
			case 0:
				name = "总得分历史记录";
				break;
			case 1:
				name = "体重";
				break;
			case 2:
				name = "骨骼肌";
				break;
			case 3:
				name = "体脂肪";
				break;
			case 4:
				name = "体脂百分比";
				break;
			case 5:
				name = "BMI";
				break;
			case 6:
				name = "内脏脂肪";
				break;
			}
			List<HashMap<String, Object>> date = new ArrayList<HashMap<String, Object>>();
			if (tag == 1) {
				for (int j = 0; j < 12; j++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("date", j + 1 + "");
					map.put("value", (int) (Math.random() * 10000) / 100.);
					date.add(map);
				}
			} else if (tag == 2) {
				for (int j = 0; j < 7; j++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("date", j + 1 + "");
					map.put("value", (int) (Math.random() * 10000) / 100.);
					date.add(map);
				}
			} else {
				for (int j = 0; j < 30; j++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("date", j + 1 + "");
					map.put("value", (int) (Math.random() * 10000) / 100.);
					date.add(map);
				}
			}
			ss.put("name", name);
			ss.put("list", date);
			dateList.add(ss);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_right:
			/*
			 * 点击右边历史图标弹出分享面板
			 */
			CustomShareBoard shareBoard = new CustomShareBoard(
					BEHistoryActivity.this);
			shareBoard.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			// The shadow appears with the board, and the dismiss listener hides it again.
			iv_Shadow.setVisibility(View.VISIBLE);
			// 监听事件，用于当分享窗口隐藏时，隐藏阴影
			shareBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					iv_Shadow.setVisibility(View.GONE);
				}
			});
			break;
		}
	}
}
