/*
 * Shows the payment details of one activity booking. The "id" extra is read and posted as acid to
 * the activityPayInfo endpoint, together with the user id from Block.getUserId. Seven text views
 * (date, order number, activity name, user name, phone, ID card and fee) are filled from the first
 * paylist entry of the reply. A reply that fails verification, or has an empty paylist, leaves the
 * views as the layout defines them.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityAppointmentPayBinding;
import com.midazo.midazo.second.bean.AppointmentPayBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.zhy.http.okhttp.OkHttpUtils;

public class AppointmentPayAc extends NfmomoAc {
    private ActivityAppointmentPayBinding binding;
    private Context context;
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_appointment_pay);
        context = this;
        // This is read before okActivityInfo runs, because that request sends it as acid.
        activityId = getIntent().getStringExtra("id");
        initView();
        okActivityInfo();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_appointmentpay_title);
        binding.topbar.back.setOnClickListener(v -> {
            finish();
        });
    }

    private void okActivityInfo() {
        OkHttpUtils.post().url(Urls.activityPayInfo).tag(this)
                .addParams("acid", activityId)
                .addParams("erpuserid", Block.getUserId(context))
                .build().execute(new ResultCallback<AppointmentPayBean>(this) {
            @Override
            public void onResponse(AppointmentPayBean bean, int internetId) {
                // && evaluates left to right, so getData().getPaylist() is only reached after
                // verifyBean has accepted the bean.
                if (Block.verifyBean(context, bean) && !bean.getData().getPaylist().isEmpty()) {
                    // Every field comes from the first paylist entry, which is read only when the
                    // paylist has entries.
                    binding.date.setText(bean.getData().getPaylist().get(0).getBegindate());
                    binding.orderId.setText(bean.getData().getPaylist().get(0).getOrderNo());
                    binding.activityName.setText(bean.getData().getPaylist().get(0).getActiveName());
                    binding.name.setText(bean.getData().getPaylist().get(0).getUsername());
                    binding.phone.setText(bean.getData().getPaylist().get(0).getTelephone());
                    binding.identity.setText(bean.getData().getPaylist().get(0).getIdcard());
                    binding.money.setText(bean.getData().getPaylist().get(0).getActiveFee());
                }
            }
        });
    }
}
