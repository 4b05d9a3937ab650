/*
 * Abstract base activity that supplies a shared title-bar frame (ac_base) and places each subclass
 * screen inside its ll_base container. onCreate inflates the frame and looks up the title, back
 * area and two right-side buttons, so every setter here works only after super.onCreate has run.
 * Subclasses add their layout with addChildView, show and wire the right buttons through the
 * setters, and use showProgress and dismissProgress to drive one reusable loading dialog. Tapping
 * the back area closes the activity through AnimationUtil.
 */
package com.midazo.midazo;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.ProDialog;

/**
 * 基类
 *
 */
public abstract class BaseActivity extends FragmentActivity {

    private TextView tv_title;
    public LinearLayout ll_base, ll_back;
    private TextView bt_right, bt_right_vice;
    private RelativeLayout rl_right_tv;

    public TextView getBt_right() {
        return bt_right;
    }

    public TextView getBt_right_vice() {
        return bt_right_vice;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the shared frame; the fields below are looked up in it, so they are null until
        // this line has run.
        setContentView(R.layout.ac_base);
        ll_base = (LinearLayout) findViewById(R.id.ll_base);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        bt_right = (TextView) findViewById(R.id.bt_right);
        bt_right_vice = (TextView) findViewById(R.id.bt_right_vice);
        rl_right_tv = (RelativeLayout) findViewById(R.id.rl_right_tv);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtil.finishActivityAnimation2(BaseActivity.this);
            }
        });

    }

    /**
     * setCompoundDrawables uses the drawable's bounds as given, so they are fixed at 40 by 40
     * pixels; the icon sits left of the text and the button is made visible.
     */
    public void setBt_rightImg(int id) {
        Drawable right = getResources().getDrawable(id);
        right.setBounds(0, 0, 40, 40);
        bt_right.setCompoundDrawables(right, null, null, null);
        bt_right.setVisibility(View.VISIBLE);
    }

    public void setBt_rightText(String content) {
        bt_right.setText(content);
        bt_right.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the rl_right_tv area; its click handler is set separately through setRightBtnListion.
     */
    public void setRightBtn() {

        rl_right_tv.setVisibility(View.VISIBLE);
    }

    public void setRightBtnListion(View.OnClickListener onClickListener) {
        rl_right_tv.setOnClickListener(onClickListener);
    }

    /**
     * content is a string resource id here, not a number to display.
     */
    public void setBt_rightText(int content) {
        bt_right.setText(content);
        bt_right.setVisibility(View.VISIBLE);
    }

    public void Bt_rightOnClickListener(View.OnClickListener listener) {
        bt_right.setOnClickListener(listener);
    }

    public void setBt_right_viceImg(int id) {
        Drawable right = getResources().getDrawable(id);
        right.setBounds(0, 0, 40, 40);
        bt_right_vice.setCompoundDrawables(right, null, null, null);
        bt_right_vice.setVisibility(View.VISIBLE);
    }

    public void setBt_right_viceText(String content) {
        bt_right_vice.setText(content);
        bt_right_vice.setVisibility(View.VISIBLE);
    }

    public void setBt_right_viceText(int content) {
        bt_right_vice.setText(content);
        bt_right_vice.setVisibility(View.VISIBLE);
    }

    public void Bt_right_viceOnClickListener(View.OnClickListener listener) {
        bt_right_vice.setOnClickListener(listener);
    }

    /**
     * This String overload is chosen over Activity.setTitle(CharSequence) for String arguments and
     * writes into the custom title bar instead of the window title.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        tv_title.setText(resId);
    }

    public void addChildView(View v) {
        // The child fills ll_base in both directions whatever layout params it had.
        ll_base.addView(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    public void addChildView(int ResID) {
        // Inflated with no parent, so the root's XML layout params are dropped and addChildView's
        // MATCH_PARENT size applies.
        View v = getLayoutInflater().inflate(ResID, null);
        addChildView(v);
    }

    public void showToast(String msg) {
        // Messages containing this phrase are not shown; msg must not be null, since contains is
        // called on it.
        if (!msg.contains("查询无数据")) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }

    }

    protected String getTextViewValues(TextView text) {
        String str = text.getText().toString().trim();
        return str;
    }

    protected String getEditTextValues(EditText text) {
        String str = text.getText().toString().trim();
        return str;
    }

    // DialogHelp 帮助类
    private DialogHelper dialogHelper;

    /**
     * 弹出提示框
     *
     * @param msg 提示消息
     */
    public void showDialog(String msg) {
        // A new helper is built on each call, with a callback that does nothing when the dialog is
        // closed.
        dialogHelper = new DialogHelper(this, new CallBack() {
            @Override
            public void callBackFunction() {
            }
        });
        dialogHelper.showDialog(getResources().getString(R.string.hint),
                msg, true, false);
    }


    private Dialog loading;

    public void showProgress() {
        // The dialog is created once and reused by every later call; the animation is started
        // again before each show.
        if (loading == null) {
            loading = ProDialog.createLoadingDialog(this);
        }

        ProDialog.startAnimal();
        loading.show();
    }


    public void dismissProgress() {
        // Dismisses only a showing dialog, so a call with no prior showProgress, or a second call,
        // does nothing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }

    }

    /**
     * Declared for subclasses but never called by this class, so each subclass decides when it
     * runs.
     */
    public abstract void initialise();

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
