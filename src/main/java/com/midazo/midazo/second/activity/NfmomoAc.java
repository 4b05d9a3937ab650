/*
 * Base activity that gives subclasses short toasts and a single loading dialog. The dialog is
 * created on the first showLoading, reused afterwards, and dismissed only while it is showing.
 */
package com.midazo.midazo.second.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.midazo.midazo.utils.ProDialog;

/**
 * second 部分界面的基类：提示和加载框
 */
public class NfmomoAc extends Activity {

    private Dialog loading;

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示数字
     */
    public void toast(int number) {
        // The number is turned into text first, so toast(5) shows the digits "5".
        toast(String.valueOf(number));
    }

    public void showLoading() {
        if (loading == null) {
            loading = ProDialog.createLoadingDialog(this);
        }
        loading.show();
    }

    public void cancelLoading() {
        // Calling this before any showLoading, or after the dialog is closed, does nothing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
