/*
 * Shows the signed-in user's tickets from one ERP endpoint, filtered by a status chosen with three
 * tabs. setTab highlights the chosen tab, stores its status id in type and calls okTicketList.
 * okTicketList sends the user's phone number, member code and status_id and, on a verified
 * response, replaces the contents of beanList, the list given to the adapter. Pull-to-refresh
 * reloads the current status, and pulling up only closes the indicator.
 */
package com.midazo.midazo.second.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.activity.QRCodeCaptureActivity;
import com.midazo.midazo.databinding.ActivityMyTicketNewBinding;
import com.midazo.midazo.second.adapter.TicketAdapterNew;
import com.midazo.midazo.second.bean.GiveTicketListBeanNew;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ErpCallback;
import com.midazo.midazo.second.util.ErpUrls;
import com.midazo.midazo.utils.AnimationUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTicketAcNew extends NfmomoAc {
    private ActivityMyTicketNewBinding binding;
    /**
     * This is null until setTab("1") in initView runs. okTicketList sends it as status_id on every
     * request.
     */
    private String type;
    /**
     * Passed to the adapter in initView. It is only cleared and refilled in place and never
     * reassigned.
     */
    private List<GiveTicketListBeanNew.RsBean> beanList=new ArrayList<>();
    private TicketAdapterNew adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_ticket_new);
        initView();
    }

    private void initView(){
        binding.topbar.title.setText(R.string.sec_ticket_title);
        binding.topbar.back.setOnClickListener(v->finish());
        binding.topbar.rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTicketAcNew.this, QRCodeCaptureActivity.class);
                AnimationUtil.startActivityAnimation(MyTicketAcNew.this, intent);
            }
        });
        // Runs before the adapter is created, so the first request's callback needs adapter to be
        // assigned just below by the time the response is delivered.
        setTab("1");

        adapter = new TicketAdapterNew(beanList);
        binding.list.setAdapter(adapter);

        binding.tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab("1");
            }
        });
        binding.tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab("2");
            }
        });
        // tab14 is the third tab and sends status "3", so view ids and status values do not line
        // up one to one.
        binding.tab14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab("3");
            }
        });

        // Refresh reloads the current status and closes the header right away, without waiting for
        // the response.
        binding.refresh.setOnHeaderRefreshListener(view->{
            okTicketList();
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener(view->closeRefreshOrLoad());
    }

    /**
     * Finishes both the header and the footer indicators, whichever one was triggered.
     */
    private void closeRefreshOrLoad(){
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }

    private void setTab(String status){
        // Each branch colors one tab and its underline orange and the other two gray, then
        // requests that status. A status other than "1", "2" or "3" does nothing and leaves type
        // unchanged.
        if(status.equals("1")){
            binding.tab1.setTextColor(getResources().getColor(R.color.word_orange));
            binding.line1.setBackgroundColor(getResources().getColor(R.color.word_orange));
            binding.tab2.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line2.setBackgroundColor(getResources().getColor(R.color.word_gray));

            binding.tab14.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line14.setBackgroundColor(getResources().getColor(R.color.word_gray));

            type="1";
            okTicketList();
        }else if(status.equals("2")){
            binding.tab2.setTextColor(getResources().getColor(R.color.word_orange));
            binding.line2.setBackgroundColor(getResources().getColor(R.color.word_orange));
            binding.tab1.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line1.setBackgroundColor(getResources().getColor(R.color.word_gray));
            binding.tab14.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line14.setBackgroundColor(getResources().getColor(R.color.word_gray));

            type="2";
            okTicketList();
        }else if(status.equals("3")){
            binding.tab2.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line2.setBackgroundColor(getResources().getColor(R.color.word_gray));
            binding.tab1.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line1.setBackgroundColor(getResources().getColor(R.color.word_gray));

            binding.tab14.setTextColor(getResources().getColor(R.color.word_orange));
            binding.line14.setBackgroundColor(getResources().getColor(R.color.word_orange));

            type="3";
            okTicketList();
        }
    }

    private void okTicketList(){
        OkHttpUtils.get()
                .url(ErpUrls.ticket_url)
                .tag(this)
                .addParams("mobile", BMApplication.getUserData().getmUserInfo().getTelephone())
                .addParams("member_code",BMApplication.getUserData().getmUserInfo().getErp_userid())
                .addParams("status_id",type)
                .build()
                .execute(new ErpCallback<GiveTicketListBeanNew>(this){
                    @Override
                    public void onResponse(GiveTicketListBeanNew response, int id) {
                        // A rejected response leaves beanList as it was. A flag other than "Y"
                        // empties the list, and "Y" replaces its contents with the response's
                        // rows.
                        if(Block.verifyBean(MyTicketAcNew.this,response)){
                            if(response.getSuccess_flag().equals("Y")){
                                beanList.clear();
                                beanList.addAll(response.getRs());
                                adapter.notifyDataSetChanged();
                            }else {
                                beanList.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
}
