/*
 * Shows the membership details held in the app's stored user data and lets the user unbind the
 * card. assignmentWidget fills each row from a UserInfo erp field and hides the whole row when
 * that field is empty; the birthday field drives both the age row and the birthday row. The unbind
 * button opens a confirmation dialog. Confirming posts the user's id together with the stored
 * phone, user id and card id, and on a verified reply the code blanks every erp field on the
 * UserInfo held by BMApplication and closes the screen.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.bean.CodeBaseBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.view.AlertDialog;
import com.midazo.midazo.wristStrap.http.OneResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyVipBindingPapersOkActivity extends BaseActivity {
	@InjectView(R.id.iv_my_vip)
	private ImageView iv_my_vip;

	@InjectView(R.id.tv_vip_num)
	private TextView card_num;

	@InjectView(R.id.ll_name)
	private LinearLayout ll_name;
	@InjectView(R.id.tv_vip_binding_name)
	private TextView name;

	@InjectView(R.id.ll_age)
	private LinearLayout ll_age;
	@InjectView(R.id.tv_vip_binding_age)
	private TextView age;

	@InjectView(R.id.ll_birthday)
	private LinearLayout ll_birthday;
	@InjectView(R.id.tv_vip_binding_birthday)
	private TextView birthday;

	@InjectView(R.id.ll_height)
	private LinearLayout ll_height;
	@InjectView(R.id.tv_vip_binding_height)
	private TextView height;

	@InjectView(R.id.ll_gender)
	private LinearLayout ll_gender;
	@InjectView(R.id.tv_vip_binding_gender)
	private TextView gender;

	@InjectView(R.id.ll_identity)
	private LinearLayout ll_identity;
	@InjectView(R.id.tv_vip_binding_identity)
	private TextView identity;

	@InjectView(R.id.ll_phone)
	private LinearLayout ll_phone;
	@InjectView(R.id.tv_vip_binding_phone)
	private TextView phone;

	@InjectView(R.id.ll_site)
	private LinearLayout ll_site;
	@InjectView(R.id.tv_vip_binding_site)
	private TextView site;

	@InjectView(R.id.ll_contact)
	private LinearLayout ll_contact;
	@InjectView(R.id.tv_vip_binding_contact)
	private TextView contact;

	@InjectView(R.id.ll_company)
	private LinearLayout ll_company;
	@InjectView(R.id.tv_vip_binding_company)
	private TextView company;
	@InjectView(R.id.delete_bind)
	private Button delete_bind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_my_vip_binding_papers_ok);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.vip);
		assignmentWidget();
		initDelete();
	}
	private void initDelete(){
			delete_bind.setOnClickListener(view -> {
				// The dialog has an empty title. The positive button dismisses it and then calls
				// deleteBind; the negative button only dismisses it.
				AlertDialog alert = new AlertDialog.Builder(MyVipBindingPapersOkActivity.this).setTitle("").setContent("确定解除绑定").setPositiveButton("确定", (mdialog, which) -> {
					mdialog.dismiss();
					deleteBind();
				}).setNegativeButton("取消", (mdialog, which) -> {
					mdialog.dismiss();
				}).create();
				alert.show();
			});
	}
	private void deleteBind(){
		UserInfo info=BMApplication.getUserData().getmUserInfo();
		// The id comes from the current user, while phone, userid and cardid come from the stored
		// erp fields. The request is tagged with this activity.
		OkHttpUtils.post().url(wristUrls.deleteBind).tag(this)
				.addParams("id",""+BMApplication.getUserData().getmUserInfo().getId()).addParams("phone",info.getErp_telephone())
				.addParams("userid",info.getErp_userid()).addParams("cardid",info.getErp_cardid())
				.build().execute(new OneResultCallback<CodeBaseBean>(this) {
			@Override
			public void onResponse(CodeBaseBean response, int id) {
				// The fields are blanked only when Block.verifyBean accepts the reply. They are
				// set to empty strings, which assignmentWidget treats as rows to hide.
				if(Block.verifyBean(MyVipBindingPapersOkActivity.this,response)){
					UserInfo info=BMApplication.getUserData().getmUserInfo();
					info.setErp_cardid("");
					info.setErp_cardstate("");
					info.setErp_address("");
					info.setErp_birthday("");
					info.setErp_company("");
					info.setErp_contact("");
					info.setErp_height("");
					info.setErp_idcard("");
					info.setErp_sex("");
					info.setErp_telephone("");
					info.setErp_userid("");
					info.setErp_username("");
					MyVipBindingPapersOkActivity.this.finish();
				}
			}
		});
	}
	/**
	 * 给控件赋值
	 */
	private void assignmentWidget() {

		UserData userData = BMApplication.getUserData();
		UserInfo userInfo = userData.getmUserInfo();
		String cardId = userInfo.getErp_cardid(); // 卡号
		if (cardId != null && !cardId.equals("")) {
			card_num.setText(cardId);
		} else {
			card_num.setText(userInfo.getErp_cardid());
		}
		// The membership image is hidden on every visit to this screen.
		iv_my_vip.setVisibility(View.GONE);

		String username = userInfo.getErp_username();
		// Each field below follows the same rule: an empty string hides its LinearLayout row
		// (label and value), and any other value is put into the row's TextView.
		if (username.equals("")) {
			ll_name.setVisibility(View.GONE);
		} else {
			name.setText(username);
		}

		String day = userInfo.getErp_birthday();
		// An empty birthday hides the age row as well, because the age is worked out from the
		// birthday.
		if (day.equals("")) {
			ll_age.setVisibility(View.GONE);
			ll_birthday.setVisibility(View.GONE);
		} else {
			age.setText(obtainAge(day));
			birthday.setText(day);
		}

		String num = userInfo.getErp_height();
		if (num.equals("")) {
			ll_height.setVisibility(View.GONE);
		} else {
			height.setText(num);
		}

		String sex = userInfo.getErp_sex();
		if (sex.equals("")) {
			ll_gender.setVisibility(View.GONE);
		} else {
			gender.setText(sex);
		}

		String idcard = userInfo.getErp_idcard();
		if (idcard.equals("")) {
			ll_identity.setVisibility(View.GONE);
		} else {
			identity.setText(idcard);
		}

		String telephone = userInfo.getErp_telephone();
		if (telephone.equals("")) {
			ll_phone.setVisibility(View.GONE);
		} else {
			phone.setText(telephone);
		}

		String address = userInfo.getErp_address();
		if (address.equals("")) {
			ll_site.setVisibility(View.GONE);
		} else {
			site.setText(address);
		}

		String contacts = userInfo.getErp_contact();
		if (contacts.equals("")) {
			ll_contact.setVisibility(View.GONE);
		} else {
			contact.setText(contacts);
		}

		String com = userInfo.getErp_company();
		if (com.equals("")) {
			ll_company.setVisibility(View.GONE);
		} else {
			company.setText(com);
		}

	}

	@SuppressLint("SimpleDateFormat")
	private String obtainAge(String day) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy");
		String today = sf.format(new Date());
		// The birthday must start with a four-digit year; a shorter string makes substring throw,
		// and non-digits make parseInt throw.
		String brithday = day.substring(0, 4);
		int age = Integer.parseInt(today) - Integer.parseInt(brithday);
		return age + "";
	}
}
