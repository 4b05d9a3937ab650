/*
 * Shows the detail of one experience ticket handed over in the launching Intent and lets the user
 * gift or share it. When type is 赠送, the screen calls the ERP giveticketlist service with
 * support_id, stores the first record in content and lists its recipients, and each gift can be
 * revoked. Any other type shows the received ticket from the Intent data alone, with refresh
 * turned off. Gifting posts the invitee to the ERP share service, reloads the record on success
 * and, once the dialog is confirmed, sends the recipient a push message. Revoking first fetches an
 * id for the member and passes it on to cancelShare.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityExperienceTicketBinding;
import com.midazo.midazo.second.adapter.ExperienceTicketAdapter;
import com.midazo.midazo.second.bean.CancelBean;
import com.midazo.midazo.second.bean.ErpBaseBean;
import com.midazo.midazo.second.bean.GiveTicketListBean;
import com.midazo.midazo.second.bean.GiveTicketListBeanNew;
import com.midazo.midazo.second.bean.ShareBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ErpCallback;
import com.midazo.midazo.second.util.ErpUrls;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.second.view.AlertDialog;
import com.midazo.midazo.second.view.PresentDialog;
import com.midazo.midazo.utils.HttpHelper;
import com.yzwd.view.umeng.CustomShareBoard;
import com.zhy.http.okhttp.OkHttpUtils;

public class ExperienceTicketAc extends NfmomoAc {
    private Context context;
    private ActivityExperienceTicketBinding binding;
    private ExperienceTicketAdapter adapter;
    /**
     * ERP record of the gifted ticket. It is null until okList succeeds, which is why the present
     * and share listeners return early while it is null.
     */
    private GiveTicketListBean.RsBean content;
    /**
     * Ticket passed as a Serializable extra; initView and initContent read it without a null
     * check, so it must be present.
     */
    private GiveTicketListBeanNew.RsBean contentItem;
    private String type = "";
    /**
     * Sent as header_id to select the ERP record in okList.
     */
    private String support_id;
    private String used;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_experience_ticket);
        context = this;
        initView();
        // The listeners are set after initView, but they act only once okList has filled content.
        initPresent();
    }

    /**
     * 赠送 获取账号 + 发送消息
     */
    private void giftandmessage(String phone) {
        // The sender name falls back to the telephone number when the nickname is null or empty.
        String name = BMApplication.getUserData().mUserInfo.getNickname();
        if(name==null||name.equals("")){
            name = BMApplication.getUserData().mUserInfo.getTelephone();
        }
        // The %s takes the sender name, so the message tells the recipient who gifted the ticket
        // and that it can be found under their experience tickets.
        String content = String.format("您收到%s赠送的赠券，请在我的体验券中查看", name);
        String url = "mobi/push/push!sendmsg.action";
        RequestParams parms = new RequestParams();
        parms.addBodyParameter("app","a");
        // The recipient is addressed by phone number, the same mobile that was entered in the
        // present dialog.
        parms.addBodyParameter("phone",phone);
        parms.addBodyParameter("content", content);
        new HttpHelper(url,parms,this,true,handler);
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                default:
                    return;
            }
        }
    };

    private void okList() {
        OkHttpUtils.get()
                .url(ErpUrls.giveticketlist)
                .tag(this)
                .addParams("member_code", BMApplication.getUserData().getmUserInfo().getErp_userid())
                .addParams("header_id", support_id)
                .build()
                .execute(new ErpCallback<GiveTicketListBean>(this) {
                    @Override
                    public void onResponse(GiveTicketListBean bean, int id) {
                        if (Block.verifyBean(context, bean)) {
                            // Only the first record of rs is shown; the request is keyed by a
                            // single header id.
                            content = bean.getRs().get(0);
                            binding.activity.setText("券号: " + content.getInvitation_header_id());
                            binding.company.setText("会所: " + content.getAva_company_code_str());
                            binding.date.setText("失效日期: " + content.getIneffective_date());
                            binding.useTime.setText("活动描述: " + content.getEvent_desc());
                            binding.modelNo.setVisibility(View.GONE);
                            binding.startTime.setText(content.getCreation_date());
                            binding.endTime.setText(content.getIneffective_date());
                            binding.allnum.setText(content.getInit_inv_qty());
                            binding.usednum.setText(content.getInv_ed_qty());
                            // The detail text comes from the ticket in the Intent, not from the
                            // ERP record.
                            binding.content.setText(contentItem.getEvent_detail());
                            binding.modelVerify.setVisibility(View.GONE);//不要验证
                            binding.received.setText("(赠送)");
                            // The recipient adapter is rebuilt on every load because it is built
                            // from content.getList() of the record just received.
                            initList();
                            // Share visibility follows the status: used (已使用) or expired (已过期)
                            // hides it, usable (可使用) shows it, and any other status leaves it as
                            // it was.
                            if (!TextUtils.isEmpty(contentItem.getStatus())) {
                                if (contentItem.getStatus().equals("已使用")) {
                                    binding.modelShare.setVisibility(View.GONE);
                                } else if (contentItem.getStatus().equals("已过期")) {
                                    binding.modelShare.setVisibility(View.GONE);
                                } else if (contentItem.getStatus().equals("可使用")) {
                                    binding.modelShare.setVisibility(View.VISIBLE);
                                }
                            }
                            // A used quantity of "0" hides share even for a usable ticket; putting
                            // the constant first in equals also copes with a null quantity.
                            if("0".equals(content.getInv_ed_qty()) ){
                                binding.modelShare.setVisibility(View.GONE);
                            }
                            // Moves focus to the ticket card after initList has given it to the
                            // title.
                            setFocus();
                        }
                    }
                });
    }

    private void initPresent() {
        binding.present.setOnClickListener(view -> {
            if (content == null) {
                return;
            }
            PresentDialog.Builder builder = new PresentDialog.Builder(this);
            builder.setPositiveButton("确定", (mdialog, which) -> {
                mdialog.dismiss();
                // The invitee name and phone typed into the dialog are read from the builder after
                // dismissing and passed to okShare.
                okShare(builder.getName(), builder.getPhone());
            });
            builder.setNegativeButton("取消", (mdialog, which) -> {
                mdialog.dismiss();
            });
            builder.create().show();
        });

        binding.share.setOnClickListener(view -> {
            if (content == null) {
                return;
            }
            // The three %s slots take the base URL, the member's ERP id and the ticket's
            // invitation header id.
            String shareUrl = String.format("%s/YZWDH5/share.html?member_code=%s&invitation_header_id=%s", Urls.baseUrl, BMApplication.getUserData().getmUserInfo().getErp_userid(), content.getInvitation_header_id());
            Log.e("TicketAc", "shareUrl:" + shareUrl);
            CustomShareBoard shareBoard = new CustomShareBoard(this);
            shareBoard.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            shareBoard.setSharedContent("一兆韦德体验券");
            shareBoard.setSharedUrl(shareUrl);
            shareBoard.setSharedTitle("一兆韦德");
            shareBoard.setParams();
        });
    }

    private void okShare(String inviteeName, String inviteeMobile) {
        OkHttpUtils.get()
                .url(ErpUrls.share)
                .tag(this)
                .addParams("member_code", BMApplication.getUserData().getmUserInfo().getErp_userid())
                .addParams("invitation_header_id", content.getInvitation_header_id())
                .addParams("invitee_name", inviteeName)
                .addParams("invitee_mobile", inviteeMobile)
                .build()
                .execute(new ErpCallback<ShareBean>(this) {
                    @Override
                    public void onResponse(ShareBean bean, int id) {
                        if (Block.verifyBean(context, bean)) {
                            // Only a success_flag of exactly Y counts as success; any other value
                            // shows the server message as a toast.
                            if (bean.getSuccess_flag().equals("Y")) {
                                // Reloading refreshes the used quantity and the recipient list so
                                // the new gift appears.
                                okList();
                                AlertDialog alert = new AlertDialog.Builder(ExperienceTicketAc.this)
                                        .setContent("分享成功！")
                                        .setPositiveButton("确定", (mdialog, which) -> {
                                            mdialog.dismiss();
                                            // send msg to receiver
                                            giftandmessage(inviteeMobile);
                                        })
                                        .create();
                                alert.show();
                            } else {
                                toast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    private void initView() {
        // type must be present in the extras, since initContent calls equals on it.
        type = getIntent().getExtras().getString("type");
        used = getIntent().getExtras().getString("used");
        contentItem = (GiveTicketListBeanNew.RsBean) getIntent().getSerializableExtra("content");
        support_id = getIntent().getExtras().getString("support_id");
        binding.topbar.title.setText(R.string.sec_experience_title);
        binding.topbar.back.setOnClickListener(view -> finish());
        binding.topbar.rightImg.setVisibility(View.GONE);
        binding.no.getPaint().setFakeBoldText(true);
        // The voucher name heads the card in both modes.
        binding.type.setText(contentItem.getVoucher_name());
        initContent();
    }

    private void initContent() {
        // Status sets the state badge and share visibility before the mode branch; an empty status
        // leaves both at their layout defaults.
        if (!TextUtils.isEmpty(contentItem.getStatus())) {
            if (contentItem.getStatus().equals("已使用")) {
                binding.modelShare.setVisibility(View.GONE);
                binding.state.setImageDrawable(getResources().getDrawable(R.drawable.sec_ticket_use));
            } else if (contentItem.getStatus().equals("已过期")) {
                binding.modelShare.setVisibility(View.GONE);
                binding.state.setImageDrawable(getResources().getDrawable(R.drawable.sec_ticket_useless));
            } else if (contentItem.getStatus().equals("可使用")) {
                binding.state.setImageDrawable(getResources().getDrawable(R.drawable.sec_ticket_unuse));
                binding.modelShare.setVisibility(View.VISIBLE);
            }
        }
        // Gifted tickets need the ERP record for counts and recipients, so they are loaded over
        // the network; received tickets are filled from contentItem directly.
        if (type.equals("赠送")) {
            okList();
        } else {// 收到
            binding.activity.setText("券号: " + contentItem.getSupport_id());
            binding.company.setText("会所: " + contentItem.getAva_company_code_str());
            binding.useTime.setText("活动描述: " + contentItem.getEvent_desc());
            binding.date.setText("验证时间: " + contentItem.getVerified_date());
            binding.no.setText(contentItem.getCode_str());
            binding.modelStartTime.setVisibility(View.GONE);
            binding.endTime.setText(contentItem.getExpiration_date());
            binding.modelAllnum.setVisibility(View.GONE);
            binding.modelUsednum.setVisibility(View.GONE);
            binding.content.setText(contentItem.getEvent_detail());
            binding.list.setVisibility(View.GONE);
            // verify_flag must be non-null, and only an exact Y shows as verified.
            binding.verify.setText(contentItem.getVerify_flag().equals("Y") ? "已验证" : "未验证");
            // A received ticket has no list to reload, so both pull gestures are turned off.
            binding.refresh.setPullRefreshEnable(false);
            binding.refresh.setLoadMoreEnable(false);
            binding.received.setText("(收到)");
            // Hides share for received tickets whatever the status branch above chose.
            binding.modelShare.setVisibility(View.GONE);

        }

    }

    private void initList() {
        adapter = new ExperienceTicketAdapter(context, content.getList());
        // Revoking a gift asks for confirmation, then starts the okGetId to okCancel chain with
        // the recipient line id supplied by the adapter.
        adapter.setCancelInterface((id, position) -> {
            AlertDialog alert = new AlertDialog.Builder(ExperienceTicketAc.this)
                    .setContent("确定撤销该赠送？")
                    .setPositiveButton("确定", (mdialog, which) -> {
                        mdialog.dismiss();
                        okGetId(id);
                    })
                    .setNegativeButton("取消", (mdialog, which) -> {
                        mdialog.dismiss();
                    })
                    .create();
            alert.show();
        });
        binding.list.setAdapter(adapter);
        binding.refresh.setOnHeaderRefreshListener(view -> {
            // A header pull starts a reload but closes the indicator at once instead of waiting
            // for the response.
            okList();
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener(view -> {
            closeRefreshOrLoad();
        });
        // Gives focus to the title once the list is attached.
        binding.topbar.title.setFocusable(true);
        binding.topbar.title.setFocusableInTouchMode(true);
        binding.topbar.title.requestFocus();
    }

    /**
     * p_refer_line_id is the recipient line to revoke, and p_last_updated_by is the id obtained
     * from okGetId.
     */
    private void okCancel(String openLineId, String person) {
        OkHttpUtils.get()
                .url(ErpUrls.cancelShare)
                .tag(this)
                .addParams("p_refer_line_id", openLineId)
                .addParams("p_last_updated_by", person)
                .build()
                .execute(new ErpCallback<CancelBean>(this) {
                    @Override
                    public void onResponse(CancelBean bean, int id) {
                        if (Block.verifyBean(context, bean)) {
                            // On success the record is reloaded so the revoked gift leaves the
                            // list; otherwise error_msg is shown as a toast.
                            if (bean.getSuccess_flag().equals("Y")) {
                                okList();
                                AlertDialog alert = new AlertDialog.Builder(ExperienceTicketAc.this)
                                        .setContent("已撤销赠送！")
                                        .setPositiveButton("确定", (mdialog, which) -> {
                                            mdialog.dismiss();
                                        })
                                        .create();
                                alert.show();
                            } else {
                                toast(bean.getError_msg());
                            }
                        }
                    }
                });
    }

    /**
     * First step of revoking: asks ERP for an id tied to the member code and, only on a Y
     * success_flag, hands its result to okCancel together with the line id.
     */
    private void okGetId(String openLineId) {
        OkHttpUtils.get()
                .url(ErpUrls.getId)
                .tag(this)
                .addParams("member_code", BMApplication.getUserData().getmUserInfo().getErp_userid())
                .build()
                .execute(new ErpCallback<ErpBaseBean>(this) {
                    @Override
                    public void onResponse(ErpBaseBean bean, int id) {
                        if (Block.verifyBean(context, bean)) {
                            if (bean.getSuccess_flag().equals("Y")) {
                                okCancel(openLineId, bean.getResult());
                            } else {
                                toast(bean.getError_msg());
                            }
                        }
                    }
                });
    }

    private void closeRefreshOrLoad() {
        // Ends both the footer and header indicators, whichever gesture started.
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }

    private void setFocus() {
        binding.itemBackground.setFocusable(true);
        binding.itemBackground.setFocusableInTouchMode(true);
        binding.itemBackground.requestFocus();
    }
}
