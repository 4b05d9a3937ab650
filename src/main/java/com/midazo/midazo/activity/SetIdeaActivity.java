/*
 * Feedback form that requires login when the button is pressed, rejects empty text with a dialog,
 * and otherwise posts the text with the current user's id. The handler maps the reply to one of
 * three results: a success dialog that closes the screen, the server's message, or a fixed failure
 * message.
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
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;

/**
 * @describe:意见反馈  二级详情界面
 */
public class SetIdeaActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.bt_set_idea)
    private Button bt_set_idea;
    @InjectView(R.id.et_set_idea)
    private EditText et_set_idea;
    private DialogHelper dialogHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.ac_set_idea);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.set_three);

        bt_set_idea.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_set_idea:
                // Nothing is sent unless judgeLoginState returns true.
                if (MyUtil.judgeLoginState(this)) {
                    String content = et_set_idea.getText().toString();
                    // Only the exact empty string is rejected; text made of spaces is still sent.
                    if (content.equals("") == false) {
                        writeInfo(content);
                    } else {
                        showDialog(getResources().getString(R.string.content_is_null));
                    }
                }

                break;
        }
    }

    /**
     * 向服务器提交反馈内容
     */
    private void writeInfo(String content) {
        String url = "mobi/feedback/feedback!add.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        // The customer id comes from the stored user info, which the login check above is meant to
        // guarantee.
        params.addBodyParameter("cid", BMApplication.getUserData().getmUserInfo().getId() + "");
        params.addBodyParameter("content", content);
        //向服务器请求数据
        new HttpHelper(url, params, this, true, handler);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showHint(getResources().getString(R.string.my_indent_feedback_success));
                    break;
                case 1:
                    showDialog(msg.obj.toString());
                    break;
                case 2://失败
                    showDialog(getResources().getString(R.string.my_indent_refund_fail));
                    break;

                default:
                    break;
            }
        }
    };

    public void showHint(String str) {
        // Confirming the success notice finishes this activity, returning to the previous screen.
        dialogHelper = new DialogHelper(this, new CallBack() {
            @Override
            public void callBackFunction() {
                SetIdeaActivity.this.finish();
            }
        });//传入上下文
        dialogHelper.showDialog(getResources().getString(R.string.hint), str, true, false);
    }

}
