/*
 * Form for adding a guardian: name, relationship, phone, the user's own name and an optional
 * photo. Tapping the icon opens a PhotoPop that is given this activity as its listener. The chosen
 * picture is previewed and kept in imgFile. Saving checks that all four fields are filled, then
 * posts them as a form to wristUrls.createPerson, with the image attached when one was picked. The
 * screen closes once the response passes Block.verifyBean.
 */
package com.midazo.midazo.wristStrap.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.bean.BaseBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.pop.PhotoPop;
import com.midazo.midazo.wristStrap.utils.PhotoUtils;
import com.midazo.midazo.wristStrap.utils.StringUtils;
import com.midazo.midazo.wristStrap.weight.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;

/**
 * 监护人添加
 *
 */

public class GuardianAddAc extends BaseActivity implements View.OnClickListener {
	private PhotoPop photoPop;
	private Context context;
	private File imgFile;

	@InjectView(R.id.et_guardian_name)
	private EditText et_guardian_name;
	@InjectView(R.id.et_relation)
	private EditText et_relation;
	@InjectView(R.id.et_tel)
	private EditText et_tel;
	@InjectView(R.id.et_name)
	private EditText et_name;
	@InjectView(R.id.iv_head)
	private CircleImageView iv_head;
	@InjectView(R.id.rl_icon)
	private RelativeLayout rl_icon;
	@InjectView(R.id.bt_save)
	private Button bt_save; //保存

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.activity_guardian_add);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		context = this;
		setTitle(R.string.guardian_add_title);// 添加监护人

		bt_save.setOnClickListener(this);
		rl_icon.setOnClickListener(this);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
			case R.id.rl_icon:
				// The popup is built on the first tap and reused after that.
				if (photoPop == null) {
					photoPop = new PhotoPop(GuardianAddAc.this, this);
				}
				photoPop.show(rl_icon);
				break;
			case R.id.bt_save:
				String name = et_guardian_name.getText().toString();
				String relationship = et_relation.getText().toString();
				String phone = et_tel.getText().toString();
				String myName = et_name.getText().toString();
				if(verifyInfo(name,relationship,phone,myName)){
					okCreate(name,relationship,phone,myName);
				}
				break;
			// After starting the camera or album request, the popup is dismissed through photoPop,
			// which exists only after rl_icon has been tapped once.
			case R.id.btn_photo://拍照
				PhotoUtils.talkPhoto(this);
				photoPop.dismiss();
				break;
			case R.id.btn_photo_album://相册
				PhotoUtils.getPhoto(this);
				photoPop.dismiss();
				break;
			default:
				break;
		}
	}

	private void okCreate(String name, String relationship, String phone, String myName) {
		PostFormBuilder builder = OkHttpUtils.post();
		// The photo is optional. Without imgFile, the request carries neither the file part nor
		// the headimg field.
		if(imgFile != null){
			builder.addFile("file", imgFile.getName(), imgFile);
			builder.addParams("headimg", "headimg.png");
		}
		// status is always sent as 1, and userid comes from the logged-in user's data. If the
		// response check fails, nothing happens here and the form stays open.
		builder
				.url(wristUrls.createPerson)
				.tag(this)
				.addParams("sosname",name)
				.addParams("relationship",relationship)
				.addParams("sosphone",phone)
				.addParams("minename",myName)
				.addParams("status","1")
				.addParams("userid",""+ BMApplication.getUserData().getmUserInfo().getId())
				.build()
				.execute(new ResultCallback<BaseBean>(context) {
					@Override
					public void onResponse(BaseBean response, int internetId) {
						if (Block.verifyBean(context, response)) {
							finish();
						}
					}
				});
	}

	/**
	 * Checks the fields in form order and stops at the first blank one, showing its prompt, so
	 * each tap shows at most one message.
	 */
	private boolean verifyInfo(String name, String relationship, String phone, String myName) {
		if(StringUtils.isBlank(name)){
			showToast("请填写监护人姓名");
			return false;
		}else if(StringUtils.isBlank(relationship)){
			showToast("请填写监护人关系");
			return false;
		}else if(StringUtils.isBlank(phone)){
			showToast("请填写监护人手机号");
			return false;
		}else if(StringUtils.isBlank(myName)){
			showToast("请填写我的姓名");
			return false;
		}else {
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 110://相册返回
				// 取消选择时没有返回数据
				if (data == null) {
					break;
				}
				// PhotoUtils resolves the picked image's content Uri to a file path, which is used
				// for both the preview and the upload file.
				Uri path = data.getData();
				Glide.with(this).load(PhotoUtils.getRealPath(path, this)).into(iv_head);
				imgFile = new File(PhotoUtils.getRealPath(path, this));
				break;
			case 111://拍照返回
				// Only RESULT_OK counts here, and the picture is read from PhotoUtils.imageUri
				// rather than from the returned Intent.
				if (resultCode != Activity.RESULT_OK) {
					break;
				}
				Glide.with(this).load(PhotoUtils.getRealPath(PhotoUtils.imageUri, this)).into(iv_head);
				imgFile = new File(PhotoUtils.getRealPath(PhotoUtils.imageUri, this));
				break;
			default:
				break;
		}
	}
}
