/*
 * Shows the signed-in user's tickets in one list, filtered by two independent tab choices: used
 * versus unused, and which of two ERP ticket endpoints to query. Each tab handler updates the
 * filter fields type and type2, and the one-element lists types1 and types2 that the adapter also
 * receives, then calls okTicketList. okTicketList sends a GET request and, on a verified response,
 * refills col or col2 and notifies the adapter. Every tab change and pull-to-refresh sends a new
 * request, so a sequence counter makes sure only the response to the most recent request updates
 * the list.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.activity.QRCodeCaptureActivity;
import com.midazo.midazo.databinding.ActivityMyTicketBinding;
import com.midazo.midazo.second.adapter.TicketAdapter;
import com.midazo.midazo.second.bean.GiveTicketListBean;
import com.midazo.midazo.second.bean.TicketListBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ErpCallback;
import com.midazo.midazo.second.util.ErpUrls;
import com.midazo.midazo.utils.AnimationUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTicketAc extends NfmomoAc {
    private ActivityMyTicketBinding binding;
    private Context context;

    /**
     * Used/unused filter: "0" makes okTicketList send isUse=N, and any other value sends isUse=Y.
     */
    private String type="0";
    /**
     * Endpoint selector: "0" requests giveticketlist keyed by member_code and fills col2, and any
     * other value requests ticketlist keyed by mobile and fills col.
     */
    private String type2="0";
    private int page=1;
    /**
     * Counts requests sent. Each okTicketList call captures its incremented value, and its
     * callback drops the response unless that value still equals this field. At startup three
     * requests go out (seq 1, 2, 3), and only the response to seq 3 is shown, whatever order they
     * return in.
     */
    private int requestSeq=0;
    private String num="10";
    private TicketAdapter adapter;
    /**
     * Both lists go to the adapter. okTicketList fills at most one of them and always empties the other,
     * so only the current endpoint's tickets are shown.
     */
    private List<TicketListBean.RsBean> col=new ArrayList<>();
    private List<GiveTicketListBean.RsBean> col2=new ArrayList<>();
    /**
     * Single-element lists handed to the adapter in initList. Every tab change keeps element 0
     * equal to type (types1) or type2 (types2).
     */
    private List<String> types1=new ArrayList<>();
    private List<String> types2=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_my_ticket);
        // Kept for the adapter and for Block.verifyBean inside the callbacks, where this would
        // refer to the anonymous callback object.
        this.context = this;
        initView();
    }

    private void initView(){
        binding.topbar.title.setText(R.string.sec_ticket_title);
        binding.topbar.back.setOnClickListener(v->finish());
        findViewById(R.id.right_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTicketAc.this, QRCodeCaptureActivity.class);
                AnimationUtil.startActivityAnimation(MyTicketAc.this, intent);
            }
        });
        // Each list needs an element before initTab runs, because setTab and setTab2 update it
        // with set(0, ...), which throws IndexOutOfBoundsException on an empty list.
        types1.add("0");
        types2.add("0");
        // Each selection made in initTab sends a request at once, and okTicketList below sends one more
        // with the same values.
        initTab();
        // The adapter is created after initTab has already sent requests, and their callbacks call
        // adapter.notifyDataSetChanged, so adapter must be set by the time a response is
        // delivered.
        initList();
        okTicketList();
    }

    private void initTab(){

        // Both choices start on the left: unused tickets from giveticketlist.
        setTab("left");
        setTab2("left");

        binding.tab1.setOnClickListener(v->{
            setTab("left");
        });
        //使用
        binding.tab2.setOnClickListener(v->{
            setTab("right");
        });
        binding.tab3.setOnClickListener(v->{
            setTab2("left");
        });
        binding.tab4.setOnClickListener(v->{
            setTab2("right");
        });
        // tab14 selects status "4", which highlights tab14 and asks for used tickets, just as
        // "right" does.
        binding.tab14.setOnClickListener(v->{
            setTab("4");
        });
    }

    /**
     * 选中按钮效果
     * @param status
     */
    private void setTab(String status){

        // Each branch colors the chosen tab and its underline orange and the other three gray,
        // sets type, and resets page before requesting. "left"/"1" is the only status that sets
        // type to "0" (unused). "right"/"2", "3" and "4" all set type to "1" and differ only in
        // which tab is highlighted. Any other status changes nothing and sends no request.
        if(status.equals("left") ||status.equals("1")){
            binding.tab1.setTextColor(getResources().getColor(R.color.word_orange));
            binding.line1.setBackgroundColor(getResources().getColor(R.color.word_orange));
            binding.tab2.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line2.setBackgroundColor(getResources().getColor(R.color.word_gray));

            binding.tab13.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line13.setBackgroundColor(getResources().getColor(R.color.word_gray));
            binding.tab14.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line14.setBackgroundColor(getResources().getColor(R.color.word_gray));

            type="0";
            // Keeps the adapter's copy of the filter in step with type. The adapter sees the new
            // value before the new data arrives.
            types1.set(0,type);
            page=1;
            okTicketList();
        }else if(status.equals("right") ||status.equals("2")){
            binding.tab2.setTextColor(getResources().getColor(R.color.word_orange));
            binding.line2.setBackgroundColor(getResources().getColor(R.color.word_orange));
            binding.tab1.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line1.setBackgroundColor(getResources().getColor(R.color.word_gray));

            binding.tab13.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line13.setBackgroundColor(getResources().getColor(R.color.word_gray));
            binding.tab14.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line14.setBackgroundColor(getResources().getColor(R.color.word_gray));

            type="1";
            types1.set(0,type);
            page=1;
            okTicketList();
        }else if(status.equals("3")){
            binding.tab2.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line2.setBackgroundColor(getResources().getColor(R.color.word_gray));
            binding.tab1.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line1.setBackgroundColor(getResources().getColor(R.color.word_gray));

            binding.tab13.setTextColor(getResources().getColor(R.color.word_orange));
            binding.line13.setBackgroundColor(getResources().getColor(R.color.word_orange));

            binding.tab14.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line14.setBackgroundColor(getResources().getColor(R.color.word_gray));

            type="1";
            types1.set(0,type);
            page=1;
            okTicketList();
        }else if(status.equals("4")){
            binding.tab2.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line2.setBackgroundColor(getResources().getColor(R.color.word_gray));
            binding.tab1.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line1.setBackgroundColor(getResources().getColor(R.color.word_gray));

            binding.tab13.setTextColor(getResources().getColor(R.color.word_gray));
            binding.line13.setBackgroundColor(getResources().getColor(R.color.word_gray));

            binding.tab14.setTextColor(getResources().getColor(R.color.word_orange));
            binding.line14.setBackgroundColor(getResources().getColor(R.color.word_orange));

            type="1";
            types1.set(0,type);
            page=1;
            okTicketList();
        }
    }

    private void setTab2(String status){
        // Only "left" selects type2 "0", and every other status, not just "right", selects "1".
        // The filled and empty rounded drawables swap so the chosen half looks solid.
        if(status.equals("left")){
            binding.tab3.setTextColor(getResources().getColor(R.color.white));
            binding.tab3.setBackgroundResource(R.drawable.sec_leftround_full);
            binding.tab4.setTextColor(getResources().getColor(R.color.word_orange));
            binding.tab4.setBackgroundResource(R.drawable.sec_rightround_empty);

            type2="0";
            types2.set(0,type2);
            page=1;
            okTicketList();
        }else {
            binding.tab3.setTextColor(getResources().getColor(R.color.word_orange));
            binding.tab3.setBackgroundResource(R.drawable.sec_leftround_empty);
            binding.tab4.setTextColor(getResources().getColor(R.color.white));
            binding.tab4.setBackgroundResource(R.drawable.sec_rightround_full);

            type2="1";
            types2.set(0,type2);
            page=1;
            okTicketList();
        }
    }

    private void initList(){
        types1.set(0,type);
        types2.set(0,type2);
        adapter=new TicketAdapter(context,col,col2,types1,types2);
        binding.list.setAdapter(adapter);
        // Pull-down reloads with the current filters but closes the header at once, before the
        // response arrives.
        binding.refresh.setOnHeaderRefreshListener(view->{
            okTicketList();
            closeRefreshOrLoad();
        });
        // Pulling up only closes the indicator, and no further page is requested.
        binding.refresh.setOnFooterLoadListener(view->closeRefreshOrLoad());
    }

    private void closeRefreshOrLoad(){
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }

    private void okTicketList(){
        // Pre-increment gives each call a fresh number that is also the new latest value. The
        // callbacks compare against requestSeq when they run, not when the request was sent.
        final int seq=++requestSeq;
        String isUse="";
        if(type.equals("0")){
            isUse="N";
        }else {
            isUse="Y";
        }
        // type2 selects which ticket list is requested
        if(type2.equals("0")){
            OkHttpUtils.get()
                    .url(ErpUrls.giveticketlist)
                    .tag(this)
                    .addParams("member_code", BMApplication.getUserData().getmUserInfo().getErp_userid())
                    .addParams("isUse",isUse)
                    .build()
                    .execute(new ErpCallback<GiveTicketListBean>(this) {
                        @Override
                        public void onResponse(GiveTicketListBean response, int id) {
                            // A newer call has raised requestSeq since this request was sent, so
                            // this response is ignored and the list keeps whatever the newest
                            // response set.
                            if(seq!=requestSeq){
                                return;
                            }
                            // If verifyBean rejects the response, both lists are left as they
                            // were.
                            if(Block.verifyBean(context,response)){
                                if(response.getSuccess_flag().equals("Y")){
                                    // Clearing col as well keeps the list to this endpoint's
                                    // tickets only. A flag other than "Y" empties the list.
                                    col.clear();
                                    col2.clear();
                                    col2.addAll(response.getRs());
                                    adapter.notifyDataSetChanged();
                                }else {
                                    col.clear();
                                    col2.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }else {
            // Handled the same way as the branch above, but keyed by phone number and filling col
            // instead of col2.
            OkHttpUtils.get()
                    .url(ErpUrls.ticketlist)
                    .tag(this)
                    .addParams("mobile", BMApplication.getUserData().getmUserInfo().getTelephone())
                    .addParams("isUse",isUse)
                    .build()
                    .execute(new ErpCallback<TicketListBean>(this) {
                        @Override
                        public void onResponse(TicketListBean response, int id) {
                            if(seq!=requestSeq){
                                return;
                            }
                            if(Block.verifyBean(context,response)){
                                if(response.getSuccess_flag().equals("Y")){
                                    col.clear();
                                    col2.clear();
                                    col.addAll(response.getRs());
                                    adapter.notifyDataSetChanged();
                                }else {
                                    col.clear();
                                    col2.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }

    }
}
