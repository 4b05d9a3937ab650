/*
 * Form for adding a new address or editing an existing one for the logged-in user. When the intent
 * carries a "data" Site, the fields are prefilled and its id is kept in addID, which is sent as
 * "i"; otherwise addID stays null. The region line is filled from TwoActivity's result or the
 * prefill as space-separated words. handler() validates the fields, splits the region into
 * province, area and address, and posts them. The response handler shows a dialog that closes the
 * screen only on success.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.Site;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;

@SuppressLint("HandlerLeak")
public class SiteAddActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.tv_site_add_people)
	private EditText etname;

	/**
	 * A TextView, not an EditText: it is filled from TwoActivity's result or the prefill and split
	 * on spaces by handler().
	 */
	@InjectView(R.id.tv_site_add_site)
	private TextView etsite;
	@InjectView(R.id.tv_site_add_detail)
	private EditText etdetail;
	@InjectView(R.id.tv_site_add_mail)
	private EditText etmail;
	@InjectView(R.id.tv_site_add_phone)
	private EditText etphone;
	@InjectView(R.id.cb_acquiescent_add)
	private CheckBox cb_acquiescent_add;

	@InjectView(R.id.bt_site_add)
	private Button bt;
	private DialogHelper dialogHelper;
	/**
	 * Null for a new address; holds the edited Site's id as a string otherwise.
	 */
	private String addID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_site_add);

		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.site_add);
		Site site = (Site) getIntent().getSerializableExtra("data");
		if (site != null) {
			addID = site.getId() + "";
			etname.setText(site.getReceivername());
			// Joined with a single space so handler() can split it back into province and area.
			etsite.setText(site.getProvince() + " " + site.getArea());
			etdetail.setText(site.getDetailaddress());
			etmail.setText(site.getPostcode());
			etphone.setText(site.getPhone());
			// Only "1" ticks the box; any other value leaves it in its layout state.
			if (site.getIsdefault().equals("1")) {
				cb_acquiescent_add.setChecked(true);
			}
		}
		bt.setOnClickListener(this);
		etsite.setOnClickListener(this);
	}

	private void handler() {
		// 获取id
		int id = BMApplication.getUserData().mUserInfo.getId();
		String name = etname.getText().toString();
		String site = etsite.getText().toString();
		String detail = etdetail.getText().toString();
		String mail = etmail.getText().toString();
		String phone = etphone.getText().toString();

		// Checks run in order and the first empty or invalid field shows a hint and sends nothing;
		// the postcode field is never checked.
		if (name.equals("")) {
			showHint(getResources().getString(R.string.site_name_null), false);
		} else if (site.equals("")) {
			showHint(getResources().getString(R.string.site_null), false);
		} else if (detail.equals("")) {
			showHint(getResources().getString(R.string.site_detail_null), false);
		} else if (!MyUtil.checkPhoneNumStrict(phone)) {
			showHint(getResources().getString(R.string.register_please_text), false);
		} else {
			// E.g. "P A X" with detail "D" gives province P, area A and address "XD"; a third word
			// is prepended to detail with no separator, and words past the third are dropped.
			String[] arrStrings = site.split(" ");
			String province = "";
			String area = "";
			String address;
			if (arrStrings.length >= 1) {
				province = arrStrings[0];
			}
			if (arrStrings.length >= 2) {
				area = arrStrings[1];
			}
			if (arrStrings.length >= 3) {
				address = arrStrings[2] + detail;
			} else {
				address = detail;
			}
			String url = "mobi/address/address!add.action";
			RequestParams params = new RequestParams();
			params.addBodyParameter("app", "a");
			params.addBodyParameter("cid", id + "");
			params.addBodyParameter("name", name);
			params.addBodyParameter("province", province);
			// For the four city names listed, area goes out empty and only province carries the
			// location.
			if (area.equals("北京市") || area.equals("上海市") || area.equals("天津市") || area.equals("重庆市")) {
				params.addBodyParameter("area", "");
			} else {
				params.addBodyParameter("area", area);
			}
			params.addBodyParameter("address", address);
			params.addBodyParameter("postcode", mail);
			params.addBodyParameter("phone", phone);
			params.addBodyParameter("i", addID);
			// Default flag is "1" when the box is ticked, "0" otherwise.
			String isdefault = "0";
			if (cb_acquiescent_add.isChecked()) {
				isdefault = "1";
			}
			params.addBodyParameter("isdefault", isdefault);
			new HttpHelper(url, params, this, true, handler);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Only success passes isFinish true, so the dialog's callback closes this screen;
				// failure keeps the form for another try.
				showHint(getResources().getString(R.string.upload_success), true);
				break;
			case 2:
				showHint(getResources().getString(R.string.upload_fail), false);
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};

	/**
	 * A new DialogHelper is built on each call; its callback finishes the activity only when
	 * isFinish is true.
	 */
	private void showHint(String content, final boolean isFinish) {
		dialogHelper = new DialogHelper(this, new CallBack() {

			@Override
			public void callBackFunction() {
				if (isFinish) {
					finish();
				}
			}
		});
		dialogHelper.showDialog(getResources().getString(R.string.hint), content, true, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_site_add_site:
			Intent intent = new Intent(this, TwoActivity.class);
			// Request code 0 is never checked in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		case R.id.bt_site_add:
			handler();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// -1 is Activity.RESULT_OK; the returned "address" string replaces the region text that
		// handler() later splits on spaces.
		if (resultCode == -1 && data != null) {
			etsite.setText(data.getExtras().getString("address"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
