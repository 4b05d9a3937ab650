/*
 * Second step of password recovery: it takes phone and code from the intent extras, collects a new
 * password twice, checks it locally, then posts phone, the MD5 of the password and the code to the
 * reset endpoint. The reply comes back through handler: success closes the screen with an
 * animation, failure shows a toast, and an error shows a hint dialog.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;

@SuppressLint("HandlerLeak")
public class PwdForgetWriteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 密码
     */
    @InjectView(R.id.ed_pwd_forget_write)
    private EditText edone;
    @InjectView(R.id.ed_pwd_forget_write_again)
    private EditText edtwo;


    /**
     * Set in initialise from the "phone" extra that PwdForgetActivity puts on the intent;
     * initialise expects the launching intent to carry extras.
     */
    private String phone;

    @InjectView(R.id.bt_pwd_forget_write)
    private Button bt;

    /**
     * The verified SMS code from the previous step, sent to the server as the "captcha" parameter.
     */
    private String code;

    /**
     * 对话框
     */
    private DialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.ac_pwd_forget_write);
        Injector.get(this).inject();
        initialise();
        bt.setOnClickListener(this);

    }

    @Override
    public void initialise() {
        setTitle(R.string.pwd_find);
        bt.setOnClickListener(this);
        phone = getIntent().getExtras().getString("phone");
        code = getIntent().getExtras().getString("code");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pwd_forget_write:
                String one = edone.getText().toString();
                String two = edtwo.getText().toString();
                // The checks stop at the first failure: empty first field, first field failing
                // checkPwdNum, second field failing it, then the two fields differing; only when
                // all pass is a request sent.
                if (one.equals("")) {
                    showHint(getResources().getString(R.string.login_psw_is_null));
                } else if (!MyUtil.checkPwdNum(one)) {
                    showHint(getResources().getString(R.string.pwd_write_pwd_text));
                } else if (!MyUtil.checkPwdNum(two)) {
                    showHint(getResources().getString(R.string.pwd_write_pwd_again));
                } else if(!MyUtil.isSame(one, two)){
                    showHint(getResources().getString(R.string.pwd_write_pwd_same));
                }else {
                    String url = "mobi/customer/customer!resetpwd.action";
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("app", "a");
                    params.addBodyParameter("phone", phone);
                    // The second field is the one hashed; the isSame check above is what ties it
                    // to the first field.
                    params.addBodyParameter("pwd", MyUtil.MD5(two));
                    params.addBodyParameter("captcha", code);
                    // The reply arrives on handler below as what 0, 1 or 2.
                    new HttpHelper(url, params, this, true, handler);

                }
                break;

            default:
                break;
        }
    }


    /**
     * 错误提示
     */
    private void showHint(String content) {
        // Each hint builds a new DialogHelper with an empty callback, so confirming the dialog
        // only closes it and the user stays on the form.
        dialogHelper = new DialogHelper(this, new CallBack() {

            @Override
            public void callBackFunction() {

            }
        });
        dialogHelper.showDialog(getResources().getString(R.string.hint), content, true, false);
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 成功
                    // Closes only this screen; PwdForgetActivity already finished itself when it
                    // started this one.
                    AnimationUtil.finishActivityAnimation2(PwdForgetWriteActivity.this);
                    break;
                case 1: // 失败
                    showToast(msg.obj.toString());
                    break;
                case 2: // 出错
                    showHint(getResources().getString(R.string.pwd_find_fail));
                    break;
                default:
                    break;
            }
        }
    };

}
