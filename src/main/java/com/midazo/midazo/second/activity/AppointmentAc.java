/*
 * Booking screen with two tabs that share one ListView. "left" shows activity bookings through
 * adapter1, and "right" shows course bookings through adapter2. setTab swaps the adapter and
 * fetches page 1. Pull-to-refresh and onRestart reload or extend the active tab using a shared
 * page counter. Course rows report back through a cancel interface: one action cancels a queued
 * reservation through the ERP service and reloads the course list, and the other opens
 * CourseSignupAc to pay for the reservation.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ActivityAppointmentBinding;
import com.midazo.midazo.second.adapter.AppointmentActivityAdapter;
import com.midazo.midazo.second.adapter.AppointmentCourseAdapter;
import com.midazo.midazo.second.bean.AppointmentActivityListBean;
import com.midazo.midazo.second.bean.AppointmentCourseListBean;
import com.midazo.midazo.second.bean.ErpBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ErpCallback;
import com.midazo.midazo.second.util.ErpUrls;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.second.view.AlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentAc extends NfmomoAc {
    private Context context;
    private ActivityAppointmentBinding binding;
    /**
     * This is a one-based page shared by both tabs. setTab, header refresh, onRestart and a
     * successful cancel reset it to 1; footer load increments it.
     */
    private int page = 1;
    private String num = "10";
    /**
     * This field is only ever assigned the literals "left" and "right". The == comparisons below
     * therefore match the same literal objects.
     */
    private String tag = "left";//left:活动列表 right:课程列表

    private AppointmentActivityAdapter adapter1;
    private AppointmentCourseAdapter adapter2;
    private List<AppointmentCourseListBean.DataBean.GroupoplistBean> col2 = new ArrayList<>();
    private List<AppointmentActivityListBean.DataBean.ActivelistBean> col1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_appointment);
        context = this;
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        page = 1;
        if (tag == "left") {
            okAcitivityList();
        } else {
            okCourseList();
        }
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_appointment_title);
        binding.topbar.back.setOnClickListener(view -> {
            finish();
        });
        setRefresh();
        adapter2 = new AppointmentCourseAdapter(context, col2);
        // Type 1 cancels the row's reservation, and type 2 opens the payment flow. A null item and
        // any other type do nothing.
        adapter2.setCancelInterface(new AppointmentCourseAdapter.CancelInterface() {
            @Override
            public void cancel(int type, AppointmentCourseListBean.DataBean.GroupoplistBean groupoplistBean) {
                if (groupoplistBean != null) {
                    if (type == 1) {
                        //cancel
                        cancelLineUp(groupoplistBean.getReservationid());
                    } else if (type == 2) {
                        //pay
                        Intent i = new Intent(AppointmentAc.this, CourseSignupAc.class);
                        i.putExtra("id", "" + groupoplistBean.getId());
                        i.putExtra("sourceid", "" + groupoplistBean.getCourseId());
                        i.putExtra("level", groupoplistBean.getLevel());
                        i.putExtra("type", "");
                        i.putExtra("appointment_pay", true);
                        i.putExtra("reservationid", groupoplistBean.getReservationid());
                        startActivity(i);
                    }
                }
            }
        });
        adapter1 = new AppointmentActivityAdapter(context, col1);
        // The screen starts on the course tab. The click handlers below ignore taps on the tab
        // already selected, so the list is not reset.
        setTab("right");
        binding.tab1.setOnClickListener(view -> {
            if (!tag.equals("left")) {
                setTab("left");
            }
        });
        binding.tab2.setOnClickListener(view -> {
            if (!tag.equals("right")) {
                setTab("right");
            }
        });
    }

    /**
     * Sends the reservation id as p_reservation_id in a GET to the ERP cancel URL. After the reply
     * passes verification, flag "Y" reloads page 1 of the course list. Any other flag shows the
     * reply's p_msg in a dialog with a single OK button.
     */
    private void cancelLineUp(String orderid) {
        System.out.println("base---url----->" + ErpUrls.cancel);
        System.out.println("base---p_reservation_id----->" + orderid);
        OkHttpUtils.get().url(ErpUrls.cancel).tag(this)
                .addParams("p_reservation_id", orderid)
                .build().execute(new ErpCallback<ErpBean>(this) {
            @Override
            public void onResponse(ErpBean bean, int id) {
                if (Block.verifyBean(context, bean)) {
                    if (bean.getP_success_flag().equals("Y")) {
                        //退号成功
                        page = 1;
                        okCourseList();
                    } else {
                        //退号失败
                        AlertDialog alert = new AlertDialog.Builder(context)
                                .setContent(bean.getP_msg())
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

    private void setRefresh() {
        // Each listener sends the request and then calls closeRefreshOrLoad at once, so the
        // indicator finishes before the data arrives.
        binding.refresh.setOnHeaderRefreshListener(view -> {
            page = 1;
            if (tag == "left") {
                okAcitivityList();
            } else {
                okCourseList();
            }
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener(view -> {
            page++;
            if (tag == "left") {
                okAcitivityList();
            } else {
                okCourseList();
            }
            closeRefreshOrLoad();
        });
    }

    private void closeRefreshOrLoad() {
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }

    /**
     * page is reset first so the fetch triggered below clears the newly selected list instead of
     * appending to it. Any value other than "left" selects the course tab.
     */
    private void setTab(String tf) {
        page = 1;
        if (tf.equals("left")) {
            tag = "left";
            binding.tab1.setTextColor(getResources().getColor(R.color.white));
            binding.tab1.setBackgroundResource(R.drawable.sec_leftround_full);
            binding.tab2.setTextColor(getResources().getColor(R.color.word_orange));
            binding.tab2.setBackgroundResource(R.drawable.sec_rightround_empty);
            binding.list.setAdapter(adapter1);
            okAcitivityList();
        } else {
            tag = "right";
            binding.tab1.setTextColor(getResources().getColor(R.color.word_orange));
            binding.tab1.setBackgroundResource(R.drawable.sec_leftround_empty);
            binding.tab2.setTextColor(getResources().getColor(R.color.white));
            binding.tab2.setBackgroundResource(R.drawable.sec_rightround_full);
            binding.list.setAdapter(adapter2);
            okCourseList();
        }
    }

    private void okAcitivityList() {
        // The page is captured at send time, so the reply clears col1 only if it was a page-1
        // request, even if page has changed since.
        final int requestedPage = page;
        // The activity list sends the user id as erpuserid, while okCourseList sends the same id
        // as userid.
        OkHttpUtils.post().url(Urls.appointmentActivityList).tag(this)
                .addParams("erpuserid", "" + BMApplication.getUserData().getmUserInfo().getId())
                .addParams("pageNum", "" + page)
                .addParams("numPerPage", num)
                .build().execute(new ResultCallback<AppointmentActivityListBean>(this) {
            @Override
            public void onResponse(AppointmentActivityListBean bean, int internetId) {
                if (Block.verifyBean(context, bean)) {
                    // Page 1 replaces the list and later pages append to it. Two pages of 10 items
                    // each give 20 rows.
                    if (requestedPage == 1) {
                        col1.clear();
                    }
                    col1.addAll(bean.getData().getActivelist());
                    adapter1.notifyDataSetChanged();
                }
            }
        });
    }

    private void okCourseList() {
        final int requestedPage = page;
        OkHttpUtils.post().url(Urls.appointmentCourseList).tag(this)
                .addParams("userid", "" + BMApplication.getUserData().getmUserInfo().getId())
                .addParams("pageNum", "" + page)
                .addParams("numPerPage", num)
                .build().execute(new ResultCallback<AppointmentCourseListBean>(this) {
            @Override
            public void onResponse(AppointmentCourseListBean bean, int internetId) {
                if (Block.verifyBean(context, bean)) {
                    if (requestedPage == 1) {
                        col2.clear();
                    }
                    // Course bookings come from data.groupoplist and feed adapter2, which is also
                    // the adapter the cancel interface is set on.
                    col2.addAll(bean.getData().getGroupoplist());
                    adapter2.notifyDataSetChanged();
                }
            }
        });
    }
}
