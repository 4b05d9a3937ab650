/*
 * Settings screen that sends each row click either to a sub-screen or to an action, and gates the
 * password, phone and feedback rows behind MyUtil.judgeLoginState. The application's login flag
 * decides whether the last row offers login or logout. Logout and the language switch both go
 * through DialogHelper confirm dialogs. Their callbacks write the changed UserData back through
 * BMApplication.writeUserData and then refresh the labels on screen, by re-running initialise or
 * by calling setLanguage.
 */
package com.midazo.midazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.constants.UserData;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.util.SpUtil;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.wristStrap.activity.ChangePhoneActivity;

import java.io.File;

/**
 * @describe:设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_set_two)
    private TextView language;
    @InjectView(R.id.cb_set_two)
    private CheckBox cb_set_two;
    @InjectView(R.id.tv_set_one)
    private TextView pwd;
    @InjectView(R.id.tv_set_three)
    private TextView idea;
    @InjectView(R.id.tv_set_five)
    private TextView my;
    @InjectView(R.id.tv_set_four)
    private TextView remove;
    @InjectView(R.id.tv_set_six)
    private TextView finish;
    @InjectView(R.id.tv_set_phone)
    private TextView tv_set_phone;

    @InjectView(R.id.rl_language)
    private RelativeLayout rl_language;
    @InjectView(R.id.tv_version_code)
    private TextView tv_version_code;
    /**
     * Application object cached in initialise; click handlers and dialog callbacks read the login
     * flag from it.
     */
    private BMApplication app;
    /**
     * Holds the dialog most recently shown; each callback reads isConfirm through this field, so
     * every show method assigns it before showing.
     */
    private DialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.ac_set);
        Injector.get(this).inject();
        initialise();
    }

    @Override
    public void initialise() {
        setTitle(R.string.set);

        cb_set_two.setOnClickListener(this);
        pwd.setOnClickListener(this);
        idea.setOnClickListener(this);
        my.setOnClickListener(this);
        finish.setOnClickListener(this);
        remove.setOnClickListener(this);
        tv_set_phone.setOnClickListener(this);

        /**判断是否是登录状态*/
        app = (BMApplication) getApplication();
        // Only the logged-out case is set here; after a logout, the re-run of initialise switches
        // this row to the login label.
        if (app.isLogin() == false) {
            finish.setText(R.string.login);
        }

        UserData userData = BMApplication.getUserData();
        // The checkbox mirrors the stored isEnglish flag.
        if (userData.isEnglish) {
            cb_set_two.setChecked(true);
        } else {
            cb_set_two.setChecked(false);
        }

        //隐藏多语言设置
        rl_language.setVisibility(View.GONE);

        tv_version_code.setText("当前版本:V2.0.5B");
    }

    /**
     * 设置语言
     */
    private void setLanguage() {
        // After app.languageChange, every label is reloaded from resources so the screen shows the
        // new text without being recreated; the last row again picks login or logout by state.
        app.languageChange();

        setTitle(R.string.set);
        language.setText(getResources().getString(R.string.set_two));
        pwd.setText(getResources().getString(R.string.set_one));
        idea.setText(getResources().getString(R.string.set_three));
        my.setText(getResources().getString(R.string.set_five));
        remove.setText(getResources().getString(R.string.set_four));
        if (app.isLogin() == false) {
            finish.setText(R.string.login);
        } else {
            finish.setText(getResources().getString(R.string.set_six));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_set_one://修改密码
                // The password, phone and feedback rows open their screens only when
                // judgeLoginState returns true.
                if (judgeLoginState()) {
                    intent = new Intent(this, SetPwdActivity.class);
                    AnimationUtil.startActivityAnimation(this, intent);
                }
                break;
            case R.id.tv_set_phone://账户安全
                if (judgeLoginState()) {
                    //在线更换手机号
                    intent = new Intent(this, ChangePhoneActivity.class);
                    AnimationUtil.startActivityAnimation(this, intent);
                }
                break;

            case R.id.cb_set_two:
                UserData userData = BMApplication.getUserData();
                // A checkbox click has already toggled the box; it is put straight back to the
                // stored flag, so it changes only when the dialog below is confirmed.
                if (userData.isEnglish) {
                    cb_set_two.setChecked(true);
                } else {
                    cb_set_two.setChecked(false);
                }
                languageChange(getResources().getString(R.string.set_language_change));
                break;
            case R.id.tv_set_three://意见反馈
                if (judgeLoginState()) {
                    Intent intentidea = new Intent(this, SetIdeaActivity.class);
                    AnimationUtil.startActivityAnimation(this, intentidea);
                }
                break;
            case R.id.tv_set_four:
                // Clearing the cache deletes two fixed folders under external storage, then reuses
                // showHint(), whose confirm callback opens LoginActivity when no one is logged in.
                File pathdir = new File(Environment.getExternalStorageDirectory(), "YZWD");
                MyUtil.deleteFile(pathdir);
                File umeng = new File(Environment.getExternalStorageDirectory(), "umeng_cache");
                MyUtil.deleteFile(umeng);
                showHint(getResources().getString(R.string.set_clear));
                break;
            case R.id.tv_set_five://关于我们
                Intent intentmy = new Intent(this, SetMyActivity.class);
                AnimationUtil.startActivityAnimation(this, intentmy);
                break;
            case R.id.tv_set_six:
                //已登录，则退出；未登录，则登录
                if (app.isLogin()) {
                    showHint2(getResources().getString(R.string.set_login_exit_hint));
                } else {
                    Intent intentLogin = new Intent(this, LoginActivity.class);
                    intentLogin.putExtra("loginTag", 1);
                    AnimationUtil.startActivityAnimation(this, intentLogin);
                }
                break;
        }
    }

    /**
     * 提示后跳转登录
     */
    public void showHint(String str) {
        // The confirm callback opens LoginActivity only when no one is logged in, so the same
        // notice leads to the login screen after a cache clear or a logout.
        dialogHelper = new DialogHelper(this, new CallBack() {
            @Override
            public void callBackFunction() {
                if (!app.isLogin()) {
                    Intent intentLogin = new Intent(SetActivity.this, LoginActivity.class);
                    intentLogin.putExtra("loginTag", 1);
                    AnimationUtil.startActivityAnimation(SetActivity.this, intentLogin);
                }
            }
        });//传入上下文
        dialogHelper.showDialog(getResources().getString(R.string.hint), str, true, false);
    }

    /**
     * 退出登录
     */
    public void showHint2(String str) {
        dialogHelper = new DialogHelper(this, new CallBack() {
            @Override
            public void callBackFunction() {
                if (dialogHelper.isConfirm()) {
                    // The login flag is cleared before showHint, so that notice's callback sees
                    // the logged-out state and offers login. The stored user info is replaced with
                    // an empty UserInfo and saved before initialise redraws the labels.
                    app.setLogin(false);
                    UserData userData = BMApplication.getUserData();
                    userData.setmUserInfo(new UserInfo());
                    BMApplication.writeUserData(userData);
                    showHint(getResources().getString(R.string.login_exit));
                    //重新获取添加退出后的改变数据
                    initialise();
                    //清除记录的用用户名和密码
                    SpUtil.setString(SetActivity.this, SpUtil.ISREMEMBERPWD, "");
                }
            }
        });//传入上下文
        dialogHelper.showDialog(getResources().getString(R.string.hint), str, false, false);
    }

    /**
     * 切换语言
     */
    public void languageChange(String str) {
        // On confirm, the checkbox is set to the opposite of the stored flag, and that new state
        // is written as the language. On cancel, the checkbox goes back to the stored value.
        // HomeActivity.languageChanged is set to true before the change is persisted.
        dialogHelper = new DialogHelper(this, new CallBack() {
            @Override
            public void callBackFunction() {
                UserData userData = BMApplication.getUserData();
                if (dialogHelper.isConfirm()) {
                    if (userData.isEnglish) {
                        cb_set_two.setChecked(false);
                    } else {
                        cb_set_two.setChecked(true);
                    }
                    HomeActivity.languageChanged = true;
                    //设置语言
                    if (cb_set_two.isChecked()) {
                        userData.setEnglish(true);
                    } else {
                        userData.setEnglish(false);
                    }
                    BMApplication.writeUserData(userData);
                    setLanguage();
                } else {
                    if (userData.isEnglish) {
                        cb_set_two.setChecked(true);
                    } else {
                        cb_set_two.setChecked(false);
                    }
                }
            }
        });//传入上下文
        dialogHelper.showDialog(getResources().getString(R.string.hint), str, false, false);
    }

    /**
     * 判断是否已经登录
     */
    public boolean judgeLoginState() {
        // Delegates to MyUtil with this activity as the context; the result gates three of the
        // rows.
        boolean bl = MyUtil.judgeLoginState(this);
        return bl;
    }

}
