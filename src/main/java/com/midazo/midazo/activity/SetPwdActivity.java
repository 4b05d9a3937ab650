/*
 * Lets a logged-in user change the password. onClick checks the three fields locally and against
 * the cached user record, then posts MD5 hashes of the old and new passwords through HttpHelper,
 * whose replies arrive at handler. handler turns each reply into a dialog via showHint. Only the
 * dialog for the success text sends the user on to LoginActivity and closes this screen.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;

/** 
 * 修改密码
 *
 */
@SuppressLint("HandlerLeak")
public class SetPwdActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.bt_set_pwd)
	private Button bt;//确认修改
	@InjectView(R.id.et_set_pwd_formerly)
	private EditText etone;
	@InjectView(R.id.et_set_pwd_now)
	private EditText ettwo;
	@InjectView(R.id.et_set_pwd_ok)
	private EditText etthree;
	
	private BMApplication app;
	private DialogHelper dialogHelper;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.ac_set_pwd);
        Injector.get(this).inject();
        initialise();
    }
	
	/**
	 * Code 0 carries server text: two known replies are swapped for localized strings, and any
	 * other text is shown as is. Code 1 shows its text as a toast, and code 2 shows a generic
	 * failure hint.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String s = msg.obj.toString();
				if(s.equals("原密码不正确")){
					String hint = getResources().getString(R.string.set_update_mistake);
					showHint(hint);
				}else if(s.equals("修改密码成功")){
					String hint = getResources().getString(R.string.set_update_success);
					showHint(hint);
				}else{
					showHint(s);
				}
				break;
			case 1:
				String error = msg.obj.toString();
				showToast(error);
				break;
			case 2:
				String hint = getResources().getString(R.string.set_update_fail);
				showHint(hint);
				break;
			default:
				break;
			}
		}
	};
	
	public void initialise(){
		setTitle(R.string.set_one);
		bt.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_set_pwd:
			String one = etone.getText().toString();
			String two = ettwo.getText().toString();
			String three = etthree.getText().toString();
			app = (BMApplication) getApplication();
			// Checks run in order and stop at the first failure, so only one hint shows: first the
			// format of each field, then the new/confirm match, then the login state.
			if(MyUtil.checkPwdNum(one)==false){
				//原密码输入不规范
				showHint(getResources().getString(R.string.pwd_write_pwd_original));
			}else if(MyUtil.checkPwdNum(two)==false){
				//新密码输入不规范
				showHint(getResources().getString(R.string.pwd_write_pwd_new));
			}else if(MyUtil.checkPwdNum(three)==false){
				//确认密码输入不规范
				showHint(getResources().getString(R.string.pwd_write_pwd_new_again));
			}else if(MyUtil.isSame(two, three)==false){
				//密码两次输入不一致
				showHint(getResources().getString(R.string.pwd_write_pwd_same));
			}else if(BMApplication.getUserData().mUserInfo!=null && app.isLogin()){
				String stacey = BMApplication.getUserData().mUserInfo.getTelephone();
				String password = BMApplication.getUserData().mUserInfo.getPasswd();
				// The typed old password is hashed and compared with the cached passwd value, so a
				// wrong old password is rejected without a network call; this only matches if the
				// cached value holds the same MD5 form.
				String old = MyUtil.MD5(one);
				if(MyUtil.isSame(old, password)==false){
					showHint(getResources().getString(R.string.pwd_is_fail));
				}else if(MyUtil.isSame(one, two)){
					showHint(getResources().getString(R.string.pwd_is_same));
				}else{
					String url = "mobi/customer/customer!modifypwd.action";
					RequestParams params = new RequestParams();
					params.addBodyParameter("app", "a");
					params.addBodyParameter("phone", stacey);
					params.addBodyParameter("oldpwd", MyUtil.MD5(one));
					// Only hashes are sent; three serves as the new password, and it equals two
					// after the isSame check above.
					params.addBodyParameter("newpwd", MyUtil.MD5(three));
					new HttpHelper(url, params, SetPwdActivity.this, true, handler);
				}
			}else{
				showHint(getResources().getString(R.string.no_login));
			}
			break;
		}
	}
	
	private void showHint(final String content){
		dialogHelper = new DialogHelper(this, new CallBack(){
			@Override
			public void callBackFunction() {
				// Navigation depends on exact equality with set_update_success, which handler
				// produces only for the server's success reply, so every other hint leaves the
				// user on this screen.
				if(content.equals(getResources().getString(R.string.set_update_success))){
					Intent intent = new Intent(SetPwdActivity.this,LoginActivity.class);
					AnimationUtil.startActivityAnimation(SetPwdActivity.this, intent);
					finish();
				}
			}});
		dialogHelper.showDialog(getResources().getString(R.string.hint), content, true, false);
	}
}
