/*
 * Shows a VIP ticket's detail text passed in by the caller and, on a button tap, asks the ERP
 * service for a QR code for that ticket and shows it in a dialog. The ticket bean and a time type
 * come from the starting intent, and a time type of 3 hides the button so no code can be
 * requested. A failure flag from the service shows its error message in an alert instead.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityVipTicketBinding;
import com.midazo.midazo.second.bean.GetRqBean;
import com.midazo.midazo.second.bean.GiveTicketListBeanNew;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ErpCallback;
import com.midazo.midazo.second.util.ErpUrls;
import com.midazo.midazo.second.view.AlertDialog;
import com.midazo.midazo.second.view.RQcodeDialog;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 二维码vipTicket页面
 */

public class VipTicketAc extends NfmomoAc {
    private ActivityVipTicketBinding binding;
    private Context context;
    private int timeType;
    private GiveTicketListBeanNew.RsBean content2;
    private RQcodeDialog.Builder builder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_vip_ticket);
        context=this;
        initView();
        initRQ();
    }

    private void initRQ() {
        builder=new RQcodeDialog.Builder(context);
        //点击生成二维码
        binding.button.setOnClickListener(v -> okGetRq());
        // Read from the "tiemType" extra with default 0; only the value 3 hides the button.
        timeType=getIntent().getIntExtra("tiemType",0);
        // The "content" extra must be present, since initContent and okGetRq dereference it
        // without a check.
        content2=(GiveTicketListBeanNew.RsBean)getIntent().getSerializableExtra("content");
        if (timeType==3){
            binding.button.setVisibility(View.GONE);
        }
        initContent();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_vip_title);
        binding.topbar.back.setOnClickListener(v -> finish());
        binding.topbar.rightImg.setVisibility(View.GONE);
    }
    private void initContent(){
        binding.no.setText(content2.getEvent_detail());

    }
    private void okGetRq() {
        // vip_letter_id：事件ID
        // updated_by：当前用户的手机号码
        OkHttpUtils.get()
                .url(ErpUrls.showRq)
                .tag(this)
                .addParams("vip_letter_id",content2.getSupport_id())
                .addParams("updated_by", BMApplication.getUserData().getmUserInfo().getTelephone())
                .build()
                .execute(new ErpCallback<GetRqBean>(this) {
                    @Override
                    public void onResponse(GetRqBean bean, int id) {
                        if (Block.verifyBean(context,bean)){
                            // After verifyBean passes, success_flag "Y" shows the code; any other
                            // flag shows error_msg in an alert whose button only dismisses it.
                            if (bean.getSuccess_flag().equals("Y")){
                                // The one dialog builder is reused on every tap; the image address
                                // is ErpUrls.baseUrl, a slash and the returned image path, shown
                                // together with the code string.
                                builder.setImage(ErpUrls.baseUrl+"/"+bean.getData().getUrlImg()).setCode(bean.getData().getCode_str()).create().show();
                            }else {
                                AlertDialog alert = new AlertDialog.Builder(VipTicketAc.this)
                                        .setContent(bean.getError_msg())
                                        .setPositiveButton("确定", (mdialog, which) -> {
                                            mdialog.dismiss();
                                        })
                                        .create();
                                alert.show();
                            }
                        }
                    }
                });
    }
}
