/*
 * Counts down on a button: on each tick it disables the button and shows the remaining seconds
 * with a suffix, and on finish re-enables it and restores the request text.
 */
package com.midazo.midazo.wristStrap.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.midazo.midazo.R;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数
 */
public class Timer extends CountDownTimer {

    private Context context;
    private Button button;

    public Timer(long millisInFuture, long countDownInterval, Context context, Button button) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Rounds the remaining time up to whole seconds, e.g. 4500 ms shows 5 and 1 ms shows 1.
        button.setText((millisUntilFinished + 999) / 1000 + context.getString(R.string.signUp_hint15));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        // Re-enables the button so it can be pressed again.
        button.setText(R.string.register_yan_get);
    }
}
