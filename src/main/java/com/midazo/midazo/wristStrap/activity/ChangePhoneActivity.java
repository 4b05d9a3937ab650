/*
 * Walks the user through replacing the account's phone number in three steps on one screen:
 * confirm the current number with an SMS code, confirm a new number with a second code, then show
 * the result. The int field tag holds the current step. onClick reads it to decide what the submit
 * button does, and changeTag redraws the step header, panel and button label from it. Each code
 * request stores the server's returned message in the field code, which later checks compare with
 * what the user typed. The update request is sent only after the new number passes those checks,
 * and only its success response moves the screen to step 3.
 */
package com.midazo.midazo.wristStrap.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.second.bean.CodeBaseBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.wristStrap.bean.PhoneCodeBean;
import com.midazo.midazo.wristStrap.http.OneResultCallback;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.utils.Timer;
import com.midazo.midazo.wristStrap.utils.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_change_phone_num1;//修改手机号 --  1
    private TextView tv_change_phone_num2;//修改手机号 --  2
    private TextView tv_change_phone_num3;//修改手机号 --  3
    private TextView tv_change_phone_yanzheng;//修改手机号 --  验证
    private TextView tv_change_phone_shouji;//修改手机号 --  手机号
    private TextView tv_change_phone_wancheng;//修改手机号 --  完成
    private LinearLayout ll_change_phone1;//修改手机号 -- 验证旧手机号
    private LinearLayout ll_change_phone2;//修改手机号 -- 验证新手机号
    private LinearLayout ll_change_phone3;//修改手机号 -- 完成
    private Button btn_summit;//修改手机号 -- 提交
    private TextView tv_oldPhoneNum;//修改手机号 -- 验证旧手机号 --原手机号码
    private EditText et_old_phone_code1;//修改手机号 -- 验证旧手机号 -- 验证码
    private Button btn_old_phone_get_code1;//修改手机号 -- 验证旧手机号 -- 获取验证码
    private EditText et_new_phone;//修改手机号 -- 验证新手机号 -- 手机号码
    private EditText et_new_phone_code2;//修改手机号 -- 验证新手机号 -- 验证码
    private Button btn_new_phone_get_code2;//修改手机号 -- 验证新手机号 -- 获取验证码

    private TextView tv_new_phone;//修改手机号 --  新手机号码

    String new_phone;//输入的新手机号

    /**
     * Current step: 1 checks the old number, 2 checks the new number, 3 is done. It only moves
     * forward: okCheckSmsCode and verify_code_old set it to 2, and verify_code_updata sets it to
     * 3.
     */
    private int tag = 1;//初始状态
    /**
     * Holds the msg of the latest code response in one shared slot, so requesting a code for the
     * new number replaces the one kept for the old number.
     */
    private String code = "";//获取到的验证码
    /**
     * The number that was in the new-phone box when its code response arrived; verify_code_new
     * requires the submitted number to match it.
     */
    private String phone_2 = "";//新的手机号

    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is added before initialise runs, because initialise looks up every view in it
        // by id.
        addChildView(R.layout.ac_change_phone);
        initialise();
    }
    @Override
    public void initialise() {
        setTitle(getString(R.string.change_phone_titl));
        tv_change_phone_num1 = (TextView) findViewById(R.id.tv_change_phone_num1);
        tv_change_phone_num2 = (TextView) findViewById(R.id.tv_change_phone_num2);
        tv_change_phone_num3 = (TextView) findViewById(R.id.tv_change_phone_num3);
        tv_change_phone_yanzheng = (TextView) findViewById(R.id.tv_change_phone_yanzheng);
        tv_change_phone_shouji = (TextView) findViewById(R.id.tv_change_phone_shouji);
        tv_change_phone_wancheng = (TextView) findViewById(R.id.tv_change_phone_wancheng);
        ll_change_phone1 = (LinearLayout) findViewById(R.id.ll_change_phone1);
        ll_change_phone2 = (LinearLayout) findViewById(R.id.ll_change_phone2);
        ll_change_phone3 = (LinearLayout) findViewById(R.id.ll_change_phone3);
        btn_summit = (Button) findViewById(R.id.btn_summit);
        btn_summit.setOnClickListener(this);
        tv_oldPhoneNum = (TextView) findViewById(R.id.tv_oldPhoneNum);
        et_old_phone_code1 = (EditText) findViewById(R.id.et_old_phone_code1);
        btn_old_phone_get_code1 = (Button) findViewById(R.id.btn_old_phone_get_code1);
        btn_old_phone_get_code1.setOnClickListener(this);
        et_new_phone = (EditText) findViewById(R.id.et_new_phone);
        et_new_phone_code2 = (EditText) findViewById(R.id.et_new_phone_code2);
        btn_new_phone_get_code2 = (Button) findViewById(R.id.btn_new_phone_get_code2);
        btn_new_phone_get_code2.setOnClickListener(this);
        tv_new_phone = (TextView)findViewById(R.id.tv_new_phone);

        // Read once here and used only for the old number shown below; verify_code_updata reads
        // the user id again from BMApplication when it sends.
        userInfo = BMApplication.getUserData().mUserInfo;

        // Draws step 1 from the initial value of tag.
        changeTag(tag);
        tv_oldPhoneNum.setText(userInfo.getTelephone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_old_phone_get_code1://验证旧手机号 验证码
                // The old number comes from the label rather than from typing, so no format check
                // is done before requesting its code.
                obtainVer_code(tv_oldPhoneNum.getText().toString().trim(),1);
                break;
            case R.id.btn_new_phone_get_code2://验证新手机号 验证码
                // The new number must be non-empty and pass Util.isMobileNO before any code is
                // requested for it.
                String phone = et_new_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    showToast(getString(R.string.login_username_empty));
                }else if (!Util.isMobileNO(phone)){
                    showToast(getString(R.string.login_username_err));
                }else {
                    obtainVer_code(phone,2);
                }
                break;
            case R.id.btn_summit://提交
                // Step 1 leaves checking the old number and its code to the server; empty input is
                // not rejected locally.
                if (tag == 1){//验证旧手机号
                    String phone_old = tv_oldPhoneNum.getText().toString().trim();
                    String code_old = et_old_phone_code1.getText().toString().trim();
                    okCheckSmsCode(phone_old,code_old);
                }else if (tag == 2){//验证新手机号
                    new_phone = et_new_phone.getText().toString().trim();
                    String code_new = et_new_phone_code2.getText().toString().trim();
                    if (TextUtils.isEmpty(new_phone)){
                        showToast(getString(R.string.login_username_empty));
                    }else if (!Util.isMobileNO(new_phone)){
                        showToast(getString(R.string.login_username_err));
                    }else if (TextUtils.isEmpty(code_new)){
                        showToast(getString(R.string.register_ver_hint));
                    }else {
                        // Both checks here are local: the number must equal phone_2 and the code
                        // must equal the stored msg. Only then is the update request sent.
                        if (verify_code_new(new_phone,code_new)){
                            verify_code_updata(new_phone);
                        }
                    }
                }else if (tag == 3){//完成  回到首页
                    // At this step the button is labelled back-home, so it only closes the screen.
                    finish();
                }
                break;
        }
    }

    /**
     * 获取验证码
     * @param phone 手机号
     */
    private void obtainVer_code(String phone, final int tag){
        // The progress shown here is dismissed in onResponse.
        showProgress();
        OkHttpUtils.post()
                .url(wristUrls.getCode)
                .tag(this)
                .addParams("app","a")
                .addParams("phone",phone)
                .build()
                .execute(new OneResultCallback<CodeBaseBean>(this) {
                    @Override
                    public void onResponse(CodeBaseBean response, int id) {
                        dismissProgress();
                        // The response's msg is kept as the expected code for the later
                        // comparisons in both steps.
                        code = response.getMsg();
                        Timer timer;
                        // The tag parameter shadows the field and only chooses which get-code
                        // button the timer is bound to, with a 60000 ms span and a 1000 ms step.
                        if (tag == 1){
                            timer = new Timer(60000, 1000, ChangePhoneActivity.this, btn_old_phone_get_code1);
                        }else {
                            // Read from the box when the response arrives, not taken from the
                            // phone argument, so an edit made while the request is in flight is
                            // what gets recorded.
                            phone_2 = et_new_phone.getText().toString().trim();
                            timer = new Timer(60000, 1000, ChangePhoneActivity.this, btn_new_phone_get_code2);
                        }
                        timer.start();
                    }
                });
    }

    /**
     * 验证验证码是否正确
     */
    private void verify_code_old(String phone, String h_code){
        // Compares the untrimmed text of the old-code box with the stored code, so leading or
        // trailing spaces make the match fail.
        if (!et_old_phone_code1.getText().toString().equals(code)){
            showToast(getString(R.string.code_erro));
        }else {
            // A match moves the screen to step 2.
            tag = 2;
            changeTag(tag);
        }
    }


    /**
     * 验证是否为原手机号
     */
    private void okCheckSmsCode(String phone,String enteredCode) {
        // The server answers first. When its answer is not code "3", verify_code_old decides by
        // comparing locally.
        OkHttpUtils.post()
                .url(wristUrls.checkSmsCode)
                .tag(this)
                .addParams("phone",phone)
                .addParams("y",enteredCode)
                .build()
                .execute(new wristResultCallback<CodeBaseBean>(this) {
                    @Override
                    public void onResponse(CodeBaseBean bean, int internetId) {
                        // Block.verifyBean gates all handling; when it returns false nothing below
                        // runs and tag stays 1.
                        if (Block.verifyBean(ChangePhoneActivity.this,bean)){
                            // Response code "3" moves straight to step 2 without the local
                            // comparison.
                            if (bean.getCode().equals("3")){
                                tag = 2;
                                changeTag(tag);
                            }else {
                                verify_code_old(phone,enteredCode);
                            }
                        }
                    }
                });
    }


    /**
     * 验证验证码是否正确
     */
    private boolean verify_code_new(String phone, String h_code){
        boolean is = false;
        // Example: a code is requested while the box holds number A, then the user changes it to
        // number B and submits. B no longer equals phone_2, so the code-error toast appears even
        // if the code is right.
        if (!phone.equals(phone_2)){
            showToast(getString(R.string.code_erro));
        }else if (!h_code.equals(code)){
            showToast(getString(R.string.code_erro));
        }else {
            is = true;
        }
        return is;
    }

    /**
     * 更新数据
     */
    private void verify_code_updata(final String phone){
        // Sends the current user's id and the new number. This is the only request here that
        // changes the number on the server.
        OkHttpUtils.post()
                .url(wristUrls.updatePhone)
                .tag(this)
                .addParams("userId",BMApplication.getUserData().getmUserInfo().getId()+"")
                .addParams("phone",phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgress();
                        showToast(getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgress();
                        Log.e("http ",response);
                        Gson gson = new Gson();
                        // The raw body is parsed with Gson into PhoneCodeBean here, rather than
                        // through the typed callbacks the other requests use.
                        PhoneCodeBean baseBean = gson.fromJson(response,PhoneCodeBean.class);
                        // Only code "0" finishes the flow; any other code leaves the screen on
                        // step 2 with no message.
                        if (baseBean.getCode().equals("0")){
                            tag = 3;
                            changeTag(tag);
                            // Step 3 shows the number that was sent, not a value read back from
                            // the response.
                            tv_new_phone.setText(phone);
                        }
                    }
                });
    }

    /**
     * 改变界面
     */
    private void changeTag(int tag){
        // Every header item and panel is cleared first, so afterwards exactly one step is
        // highlighted and one panel is visible. A tag outside 1 to 3 leaves all three panels
        // hidden.
        tv_change_phone_num1.setSelected(false);
        tv_change_phone_num2.setSelected(false);
        tv_change_phone_num3.setSelected(false);
        tv_change_phone_yanzheng.setSelected(false);
        tv_change_phone_shouji.setSelected(false);
        tv_change_phone_wancheng.setSelected(false);
        ll_change_phone1.setVisibility(View.GONE);
        ll_change_phone2.setVisibility(View.GONE);
        ll_change_phone3.setVisibility(View.GONE);

        if (tag == 1){
            ll_change_phone1.setVisibility(View.VISIBLE);
            tv_change_phone_num1.setSelected(true);
            tv_change_phone_yanzheng.setSelected(true);
            btn_summit.setText(R.string.verify);
        }else if (tag == 2){
            ll_change_phone2.setVisibility(View.VISIBLE);
            tv_change_phone_num2.setSelected(true);
            tv_change_phone_shouji.setSelected(true);
            btn_summit.setText(R.string.submit);
        }else if (tag == 3){
            ll_change_phone3.setVisibility(View.VISIBLE);
            tv_change_phone_num3.setSelected(true);
            tv_change_phone_wancheng.setSelected(true);
            // Relabels the submit button, whose tag 3 branch in onClick closes the activity.
            btn_summit.setText(getString(R.string.back_home));
        }
    }


}
