/*
 * Shows a per-day history passed in the intent under "data" as a list of lists of Body, with one
 * row per outer entry in ll_day. After each resume, every row's horizontal scroller is moved to
 * its right end. The right title-bar button takes a screenshot and uploads it as Base64 text. On
 * success handler2 opens a share board pointing at HttpHelper.httpUrl plus the returned path, and
 * iv_Shadow stays visible until that board is dismissed.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.BEHistory2Adapter;
import com.midazo.midazo.bean.Body;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.ScreenShot;
import com.yzwd.view.umeng.CustomShareBoard;

import java.util.List;

public class BEHistoryTwoActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.ll_day)
	private LinearLayout ll_day;
	@InjectView(R.id.iv_Shadow)
	private ImageView iv_Shadow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_body_examine_history_two);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.history);
		setBt_rightImg(R.drawable.icon_white_history_arrows);
		Bt_rightOnClickListener(this);
		obtainData();
	}

	@SuppressWarnings("unchecked")
	public void obtainData() {
		List<List<Body>> data = (List<List<Body>>) getIntent()
				.getSerializableExtra("data");
		showGraph(data);

	}

	/**
	 * Each pass asks the adapter for the view at index i, with no view to reuse and no parent.
	 * Three inner lists give three rows stacked in ll_day, in intent order.
	 */
	private void showGraph(List<List<Body>> data) {
		for (int i = 0; i < data.size(); i++) {
			BEHistory2Adapter adapter = new BEHistory2Adapter(this, data);
			ll_day.addView(adapter.getView(i, null, null));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The scroll is posted with a 5 ms delay instead of running inside onResume, so it happens
		// after the current resume pass has finished.
		new Handler().postDelayed(new Runnable() {
			// 每一行滚动到最右端
			@Override
			public void run() {
				for (int i = 0; i < ll_day.getChildCount(); i++) {
					// This relies on every child of ll_day being a LinearLayout that holds a view
					// with id hscrollView, as the adapter's rows provide.
					LinearLayout ll = (LinearLayout) ll_day.getChildAt(i);
					HorizontalScrollView hsv = (HorizontalScrollView) ll
							.findViewById(R.id.hscrollView);
					hsv.fullScroll(View.FOCUS_RIGHT);
				}
			}

		}, 5L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_right:
			screenShotAndUpdata();
			break;
		}
	}

	private void screenShotAndUpdata() {
		ScreenShot shot = new ScreenShot(this);
		String img = Base64.encodeToString(shot.getByteArray(),
				Base64.DEFAULT);
		// 注意 ACTION 是没有图片后缀的
		String url = "mobi/ad/ad!uploadShareImg.action";
		RequestParams param = new RequestParams();
		param.addBodyParameter("app", "a");
		param.addBodyParameter("img", img + ".jpg");
		new HttpHelper(url, param, this, true, handler2);
	}

	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// HttpHelper reports the upload through what: 0 is success with the image path in obj,
			// 1 carries a message in obj, and 2 is a failure with no text.
			switch (msg.what) {
			case 0:
				String url = msg.obj.toString();
				CustomShareBoard shareBoard = new CustomShareBoard(BEHistoryTwoActivity.this);
				shareBoard.setUrl(HttpHelper.httpUrl +url);
				shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				// The shadow is shown together with the board, and only the dismiss listener below
				// hides it again.
				iv_Shadow.setVisibility(View.VISIBLE);
				shareBoard.setParams();
				shareBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						iv_Shadow.setVisibility(View.GONE);
					}
				});
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			case 2:
				showToast(getResources().getString(R.string.upload_urlImg_fail));
				break;
			}
		}
	};
}
