/*
 * Gives fragments a shared context, toast helpers and a loading dialog. onCreateView sets up the
 * context and the dialog, so subclasses must call super.onCreateView before they use the other
 * methods.
 */
package com.midazo.midazo.wristStrap.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midazo.midazo.utils.ProDialog;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

public class BaseFragment extends Fragment {

    private Dialog loading;
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        loading = ProDialog.createLoadingDialog(mContext);
        // Returns whatever the base Fragment builds; subclasses supply their own view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Makes the same call as showToast; no longer duration is requested here.
     */
    public void showLongToast(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    public void showProgress() {
        // Does nothing until onCreateView has created the dialog.
        if (loading != null) {
            loading.show();
            ProDialog.startAnimal();
        }
    }

    public void dismissProgress() {
        if (loading != null)
            loading.dismiss();
    }
}
