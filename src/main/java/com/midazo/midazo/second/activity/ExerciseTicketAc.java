/*
 * Shows one activity gift ticket passed in as a Parcelable extra, filling the ticket card's text
 * fields and background once in onCreate; nothing is loaded from the network.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityExerciseTicketBinding;
import com.midazo.midazo.second.bean.TicketListBean;

public class ExerciseTicketAc extends NfmomoAc {
    private Context context;
    private ActivityExerciseTicketBinding binding;
    private TicketListBean.RsBean content2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exercise_ticket);
        context = this;
        initView();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_exercise_title);
        binding.topbar.back.setOnClickListener(view -> finish());
        binding.topbar.rightImg.setVisibility(View.GONE);
        // The launching Intent must carry extras with a content Parcelable of type
        // TicketListBean.RsBean, since initContent dereferences it without a null check.
        content2 = getIntent().getExtras().getParcelable("content");
        initContent();
    }

    private void initContent() {
        binding.no.setText("券号: " + content2.getSupport_id());
        binding.endTime.setText("失效日期: " + content2.getExpiration_date());
        // Only an exact "Y" reads as verified. getVerify_flag() must not be null, or equals
        // throws.
        binding.verify.setText(content2.getVerify_flag().equals("Y") ? "验证" : "未验证");
        binding.content.setText(content2.getEvent_detail());
        binding.type.setText("活动赠券");
        binding.received.setText("");
        binding.itemBackground.setBackgroundResource(R.drawable.sec_ticket3);
        // This second assignment replaces the support id set above, so the number field ends up
        // showing code_str.
        binding.no.setText("券号: " + content2.getCode_str());
        binding.date.setText("失效日期: " + content2.getExpiration_date());
        binding.useTime.setText("活动描述: " + content2.getEvent_detail());
    }
}
