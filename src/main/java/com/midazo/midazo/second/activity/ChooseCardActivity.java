/*
 * Lists the membership cards the server finds for the current user and lets the user bind one.
 * initView reads name, identity, phone and skipflag from the launching intent, then okGetList
 * posts either a phone-only query or a name plus id-card query and refills the shared col list
 * that ChooseCardAdapter renders. Tapping a card's bind action opens a confirm dialog that leads
 * to OkBindCard. When the server accepts the binding, its success dialog copies the returned card
 * fields into the application's UserInfo, opens MyVipBindingPapersOkActivity and closes this
 * screen.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.activity.MyVipBindingPapersOkActivity;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.databinding.ActivityChooseCardBinding;
import com.midazo.midazo.second.adapter.ChooseCardAdapter;
import com.midazo.midazo.second.bean.CardBindBean;
import com.midazo.midazo.second.bean.ChooseCardBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.view.AlertDialog;
import com.midazo.midazo.wristStrap.http.OneResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * 完善资料绑定
 */
public class ChooseCardActivity extends NfmomoAc {

    /**
     * Data-binding handle for the layout, set in onCreate and used by every later method to reach
     * the views.
     */
    private ActivityChooseCardBinding binding;

    private Context context;

    private ChooseCardAdapter adapter;

    /**
     * name, phone and identity default to the empty string, so they can be sent as request
     * parameters before or without intent values.
     */
    private String name = "";

    private String phone = "";

    private String identity = "";

    /**
     * Backing list shared with ChooseCardAdapter; it is cleared and refilled in place, so the
     * adapter keeps the same reference and notifyDataSetChanged is enough.
     */
    private ArrayList<ChooseCardBean.DataBean.RowsBean> col = new ArrayList<>();
    /**
     * Any value other than exactly "Y", including the empty default, selects the name plus id-card
     * query.
     */
    private String skipflag="";//为Y时按手机号查询会员卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_card);
        context = this;
        initView();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.vip_binding);
        binding.topbar.back.setOnClickListener((view)->{
            finish();
        });
        name = getIntent().getExtras().getString("name", "");
        identity = getIntent().getExtras().getString("identity", "");
        phone = getIntent().getExtras().getString("phone", "");

        // When the intent gives no phone, the logged-in user's telephone is used, so both the
        // phone-only query and OkBindCard still send a number.
        if (phone.isEmpty()) {
            phone = BMApplication.getUserData().getmUserInfo().getTelephone();
        }
        if(getIntent().getExtras() != null){
            skipflag = getIntent().getExtras().getString("skipflag","");
        }
        // initRefresh must run before okGetList, because it creates the adapter that the response
        // callback notifies.
        initRefresh();
        okGetList();
    }

    private void initRefresh() {
        binding.refresh.setOnHeaderRefreshListener((view) -> {
            okGetList();
            // This runs right after the request is started, not in its callback, so the header
            // indicator closes before the new rows arrive.
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener((view) -> {
            // A footer load fetches nothing and only closes the indicator, so the list shows just
            // the rows from okGetList.
            closeRefreshOrLoad();
        });
        adapter = new ChooseCardAdapter(context, col);
        adapter.setBindCard(new ChooseCardAdapter.BindCard() {
            @Override
            public void bind(String myphone, String id, String erpId, String name, String identity, String sex) {
                AlertDialog alert = new AlertDialog.Builder(ChooseCardActivity.this)
                        .setTitle("")
                        .setContent("是否绑定该卡")
                        .setPositiveButton("确定", (mdialog, which) -> {
                            mdialog.dismiss();
                            // The activity's phone field is sent here rather than the adapter's
                            // myphone argument, together with the card's id, erpId and the
                            // adapter-supplied name, identity and sex.
                            OkBindCard(phone, id, erpId, name, identity, sex);
                        })
                        .setNegativeButton("取消", (mdialog, which) -> {
                            mdialog.dismiss();
                        }).create();
                alert.show();
            }
        });
        binding.list.setAdapter(adapter);
    }

    private void closeRefreshOrLoad() {
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }

    private void okGetList() {
        // With skipflag "Y", bindVip1 is queried by phone only; otherwise bindVip is queried by
        // name and id card with an empty phone parameter.
        if (!TextUtils.isEmpty(skipflag) && skipflag.equals("Y")) {
            OkHttpUtils.post().url(wristUrls.bindVip1).tag(this)
                    .addParams("id", BMApplication.getUserData().getmUserInfo().getId() + "")
                    .addParams("phone", phone)
                    .build().execute(new OneResultCallback<ChooseCardBean>(this) {
                @Override
                public void onResponse(ChooseCardBean bean, int internetId) {
                    // Rows are replaced only when Block.verifyBean accepts the response, so a
                    // rejected response leaves the previous list on screen.
                    if (Block.verifyBean(context, bean)) {
                        col.clear();
                        col.addAll(bean.getData().getRows());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }else {
            OkHttpUtils.post().url(wristUrls.bindVip).tag(this)
                    .addParams("id", BMApplication.getUserData().getmUserInfo().getId() + "")
                    .addParams("name", name)
                    .addParams("phone", "")
                    .addParams("idcard", identity)
                    .build().execute(new OneResultCallback<ChooseCardBean>(this) {
                @Override
                public void onResponse(ChooseCardBean bean, int internetId) {
                    if (Block.verifyBean(context, bean)) {
                        col.clear();
                        col.addAll(bean.getData().getRows());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Posts the chosen card to bindCard, sending the user id under the key "i"; an accepted
     * response shows the success dialog.
     */
    private void OkBindCard(String myphone, String id, String erpId, String name, String identity, String sex) {
        OkHttpUtils.post().url(wristUrls.bindCard).tag(this)
                .addParams("i", BMApplication.getUserData().getmUserInfo().getId() + "")
                .addParams("phone", myphone)
                .addParams("cardno", id)
                .addParams("membercode", erpId)
                .addParams("name", name)
                .addParams("idcard", identity)
                .addParams("sex", sex)
                .build().execute(new OneResultCallback<CardBindBean>(this) {
            @Override
            public void onResponse(CardBindBean bean, int internetId) {
                if (Block.verifyBean(context, bean)) {
                    AlertDialog alert = new AlertDialog.Builder(context)
                            .setTitle("")
                            .setContent("绑定成功!")
                            .setPositiveButton("确定", (mdialog, which) -> {
                                //更新用户信息
                                CardBindBean.DataBeanX.DataBean data = bean.getData().getData();
                                // The returned card data is written into the UserInfo held by
                                // BMApplication, and only once the user presses OK.
                                UserInfo info = BMApplication.getUserData().getmUserInfo();
                                info.setErp_cardid(data.getErp_cardid());
                                info.setErp_cardstate(data.getErp_cardstate());
                                info.setErp_address(data.getErp_address());
                                info.setErp_birthday(data.getErp_birthday());
                                info.setErp_company(data.getErp_company());
                                info.setErp_contact(data.getErp_contact());
                                info.setErp_height(data.getErp_height());
                                info.setErp_idcard(data.getErp_idcard());
                                info.setErp_sex(data.getErp_sex());
                                info.setErp_telephone(data.getErp_telephone());
                                info.setErp_userid(data.getErp_userid());
                                info.setErp_username(data.getErp_username());
                                mdialog.dismiss();
                                // Opens the bound-papers screen and finishes this one, so back
                                // does not return to the card list.
                                Intent i = new Intent(ChooseCardActivity.this.context, MyVipBindingPapersOkActivity.class);
                                startActivity(i);
                                ChooseCardActivity.this.finish();
                            }).create();
                    alert.show();
                }
            }
        });
    }
}
