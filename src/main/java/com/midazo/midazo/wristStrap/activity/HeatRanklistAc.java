/*
 * Shows the signed-in user's calorie ranking: a header with the user's name, avatar, total and
 * rank badge, and a paged list of ranked entries filled from the HotRanking endpoint. Two radio
 * groups share one listener that sets the ranking type and the period (day, week, month, year).
 * The date label, a pull-down refresh and a pull-up load all feed getHotRanking, which reads the
 * current filters from the fields on every call. Any filter change resets page to 1, so the
 * response replaces the list instead of being appended to it. A separate button checks whether the
 * user may donate through okCheck and may then call okDonate.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.bean.BaseBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.SpUtil;
import com.midazo.midazo.second.view.AlertDialog;
import com.midazo.midazo.second.view.AlertThreeDialog;
import com.midazo.midazo.second.view.PullToRefreshView;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.wristStrap.adapter.HeatListAdapter;
import com.midazo.midazo.wristStrap.bean.HotRankingBean;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.weight.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import okhttp3.Call;

/**
 *      热量排行
 */
public class HeatRanklistAc extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private Context context;
    @InjectView(R.id.ib_left1)
    private ImageButton ib_left1;
    @InjectView(R.id.iv_right)
    private ImageView iv_right;
    @InjectView(R.id.rg)
    private RadioGroup rg;
    @InjectView(R.id.lv)
    private ListView lv;
    @InjectView(R.id.refresh)
    private PullToRefreshView refresh;
    @InjectView(R.id.iv_seach)
    private ImageView iv_seach;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_heat_num)
    TextView tv_heat_num;
    @InjectView(R.id.tv_ranking_num)
    TextView tv_ranking_num;
    @InjectView(R.id.iv_img)
    CircleImageView iv_img;
    @InjectView(R.id.type_rg)
    private RadioGroup type_rg;
    /**
     * Backing list shared with heatListAdapter; getHotRanking clears it for page 1 and appends to
     * it for later pages, then notifies the adapter.
     */
    ArrayList<HotRankingBean.DataBean.RankListBean> list = new ArrayList<>();
    /**
     * Formatter for the current period mode, replaced by initDate; the date label text and the
     * time picker result are both formatted with it.
     */
    private SimpleDateFormat df;
    private HeatListAdapter heatListAdapter;
    /**时间标记  0:日 1:周 2:月 3:年*/
    private int time_tag = 0;
    /**
     * Ranking type sent as the type parameter: "1" for rb_left, which is the default, and "0" for
     * rb_right.
     */
    private String type_str = "1";
    /**
     * One-based page index sent as pageIndex, with a fixed page size of 10.
     */
    int page = 1;
    String date_str = "";
    @InjectView(R.id.rg_data5)
    private TextView rg_data5;
    /**
     * Seven year labels for the year picker, oldest first, built once by getNowYear.
     */
    private ArrayList<String> year = new ArrayList<>();

    private OptionsPickerView yearOptions;
    private TimePickerView pickerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heat_ranklist);
        // Views must be injected before initialise runs, because initialise registers listeners on
        // them.
        Injector.get(this).inject();
        context = this;
        initialise();
        // Header name and avatar come from the cached user info; the avatar URL is picUrl plus a
        // slash plus the stored avatar path, loaded without disk caching so a changed avatar is
        // fetched again.
        tv_name.setText(BMApplication.getInstance().getUserData().getmUserInfo().getNickname());
        Glide.with(HeatRanklistAc.this).load(wristUrls.picUrl + "/" + BMApplication.getInstance().getUserData().getmUserInfo().getAvatar())
                .dontTransform()
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.sec_def_face)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_img);
        // The first load uses the defaults set in initialise: day mode, type "1", page 1 and
        // today's date.
        getHotRanking();
    }

    /**
     * Posts the current filters and fills both the header and the list from the response; datetime
     * is taken from the label text, so the server receives whatever format the active mode wrote
     * there.
     */
    private void getHotRanking() {
        OkHttpUtils.post().url(wristUrls.HotRanking).tag(this)
                .addParams("userId", "" + BMApplication.getInstance().getUserData().getmUserInfo().getId())
                .addParams("datetime", rg_data5.getText().toString())
                .addParams("pageIndex", String.valueOf(page))
                .addParams("pageSize", "10")
                .addParams("type", type_str)
                .addParams("wmytype", time_tag + "")
                .build().execute(new wristResultCallback<HotRankingBean>(this) {
            @Override
            public void onResponse(HotRankingBean response, int id) {
                if (response != null) {
                    tv_heat_num.setText("" + response.getData().getMCaloriesTotal());
                    // A rank of zero or less hides the badge; ranks 1, 2 and 3 each get their own
                    // background and every higher rank shares one, so rank 7 shows "7" on the
                    // shared background.
                    if (response.getData().getRank() > 0) {
                        tv_ranking_num.setVisibility(View.VISIBLE);
                        tv_ranking_num.setText("" + response.getData().getRank());
                        int position = response.getData().getRank();
                        if (position == 1) {
                            tv_ranking_num.setBackground(context.getResources().getDrawable(R.drawable.heat_rank_one_bg));
                        } else if (position == 2) {
                            tv_ranking_num.setBackground(context.getResources().getDrawable(R.drawable.heat_rank_two_bg));
                        } else if (position == 3) {
                            tv_ranking_num.setBackground(context.getResources().getDrawable(R.drawable.heat_rank_three_bg));
                        } else {
                            tv_ranking_num.setBackground(context.getResources().getDrawable(R.drawable.heat_rank_other_bg));
                        }
                    } else {
                        tv_ranking_num.setVisibility(View.GONE);
                    }
                    // Page 1 means a fresh query, so old rows are dropped before the new ones are
                    // added; later pages append.
                    if (page == 1) {
                        list.clear();
                    }
                    if (null != response) {
                        list.addAll(response.getData().getRankList());
                        heatListAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Undoes the increment made by the footer load so the next pull-up asks for the
                // same page again; page 1 is never lowered.
                if (page > 1) {
                    page = page - 1;
                }
            }

        });
    }

    @Override
    public void initialise() {
        iv_right.setOnClickListener(this);
        ib_left1.setOnClickListener(this);
        rg_data5.setOnClickListener(this);
        iv_seach.setOnClickListener(this);
        // initDate must run before getNowYear, which parses the year from the label text that
        // initDate writes.
        initDate("yyyy-MM-dd");
        getNowYear();
        rg.setOnCheckedChangeListener(this);
        // Both groups report to the same onCheckedChanged, which tells them apart by the id of the
        // checked button.
        type_rg.setOnCheckedChangeListener(this);
        heatListAdapter = new HeatListAdapter(list, this);
        lv.setAdapter(heatListAdapter);
        refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            //下拉刷新
            @Override
            public void onHeaderRefresh(View view) {
                page = 1;
                getHotRanking();
                // The indicators are closed right after the request is sent, not when the response
                // arrives.
                closeRefresh();
            }
        });
        refresh.setOnFooterLoadListener(new PullToRefreshView.OnFooterLoadListener() {
            //上拉加载
            @Override
            public void onFooterLoad(View view) {
                // The page number is raised before the request and rolled back if the request
                // fails.
                page = page + 1;
                getHotRanking();
                closeRefresh();
            }
        });
    }

    /**
     * Ends both the header and the footer indicator, since either gesture may have started one.
     */
    private void closeRefresh() {
        refresh.onFooterLoadFinish();
        refresh.onHeaderRefreshFinish();
    }

    /**
     *      获取年
     */
    private void getNowYear() {
        // Takes the first four characters of the label, which every format written here starts
        // with; for a current year Y the list holds Y-6 up to Y after the reverse.
        Integer now_year = Integer.valueOf(rg_data5.getText().toString().substring(0, 4));
        for (int i = 0; i < 7; i++) {
            year.add((now_year - i) + "年");
        }
        Collections.reverse(year);
    }

    /**
     *      获取当前日期
     */
    private void initDate(String format) {
        // Replacing df here keeps the time picker's result in the same format as the mode just
        // chosen.
        df = new SimpleDateFormat(format);//设置日期格式
        Date tody = new Date();
        date_str = df.format(tody);
        // Any mode switch therefore resets the selected date to today.
        rg_data5.setText(date_str);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                okCheck();
                break;
            case R.id.ib_left1:
                finish();
                break;
            case R.id.iv_seach:
                AnimationUtil.startActivityAnimation(HeatRanklistAc.this, new Intent(HeatRanklistAc.this, SeachFriendAc.class));
                break;
            case R.id.rg_data5:
                // Year mode uses the list picker of seven labels; day, week and month modes use
                // the time picker built in selectDate.
                if (time_tag == 3) {
                    selectYear();
                } else {
                    selectDate();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Type buttons change only type_str and keep the date; period buttons set time_tag and
        // reset the label to today in that period's format, so month mode shows yyyy-MM.
        switch (checkedId) {
            case R.id.rb_left:
                type_str = "1";
                break;
            case R.id.rb_right:
                type_str = "0";
                break;
            case R.id.rg_data1:
                time_tag = 0;
                initDate("yyyy-MM-dd");
                break;
            case R.id.rg_data2:
                time_tag = 1;
                initDate("yyyy-MM-dd");
                break;
            case R.id.rg_data3:
                time_tag = 2;
                initDate("yyyy-MM");
                break;
            case R.id.rg_data4:
                time_tag = 3;
                initDate("yyyy");
                break;
        }
        // Every checked change, from either group, restarts at page 1 and reloads.
        page = 1;
        getHotRanking();
    }

    /**
     *      选择年
     */
    private void selectYear() {
        // The picker is created once and reused; the list and the listener are set again each time
        // it opens.
        if (yearOptions == null) {
            yearOptions = new OptionsPickerView(this);
        }
        yearOptions.setPicker(year);
        yearOptions.setCyclic(false);
        yearOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The chosen label, including its year suffix, becomes the label text and is sent
                // as datetime as it stands.
                String tx = year.get(options1);
                rg_data5.setText(tx);
                date_str = tx;
                page = 1;
                getHotRanking();
            }
        });
        yearOptions.show();
        // Preselects the last entry, which after the reverse in getNowYear is the current year.
        yearOptions.setSelectOptions(year.size() - 1);
    }

    /**
     * Called only for modes 0 to 2: day and week pick a full date, and month picks a year and
     * month.
     */
    private void selectDate() {
        pickerView = null;
        if (time_tag == 0 || time_tag == 1) {
            pickerView = new TimePickerView(HeatRanklistAc.this, TimePickerView.Type.YEAR_MONTH_DAY);
        } else if (time_tag == 2) {
            pickerView = new TimePickerView(HeatRanklistAc.this, TimePickerView.Type.YEAR_MONTH);
        }

        Calendar calendar = Calendar.getInstance();
        // Allows the current year and the six before it, the same span as the year list.
        pickerView.setRange(calendar.get(Calendar.YEAR) - 6, calendar.get(Calendar.YEAR));
        pickerView.setTime(new Date());
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);

        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // df holds the current mode's format, so a month-mode pick shows and sends
                // yyyy-MM.
                rg_data5.setText(df.format(date));
                date_str = df.format(date);
                page = 1;
                getHotRanking();
            }
        });
        pickerView.show();
    }

    private static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Asks the server whether the user may donate; a non-null response opens a dialog with
     * history, donate and cancel choices, and choosing donate continues in okDonate.
     */
    private void okCheck() {
        OkHttpUtils.post().url(wristUrls.checkRun).tag(this)
                .addParams("userId", "" + BMApplication.getInstance().getUserData().getmUserInfo().getId())
                .build().execute(new wristResultCallback<BaseBean>(this) {
            @Override
            public void onResponse(BaseBean bean, int internetId) {
                if (bean != null) {
                    AlertThreeDialog alert = new AlertThreeDialog.Builder(context).setContent("是否确认捐赠？")
                            .setPositiveButton("历史记录", (mdialog, which) -> {
                                mdialog.dismiss();
                                AnimationUtil.startActivityAnimation(context, new Intent(context, DonateRecordAc.class));
                            })
                            .setmiddleButton("捐赠", (mdialog, which) -> {
                                mdialog.dismiss();
                                okDonate();
                            })
                            .setNegativeButton("取消", (mdialog, which) -> mdialog.dismiss()).create();
                    alert.show();
                } else {
                    // On a null response, the message stored under SpUtil.ERRORMSG is shown with a
                    // history option; if nothing is stored, no dialog appears.
                    if (!SpUtil.getString(context, SpUtil.ERRORMSG, "").isEmpty()) {
                        AlertDialog alert = new AlertDialog.Builder(context).setContent(SpUtil.getString(context, SpUtil.ERRORMSG, ""))
                                .setPositiveButton("历史记录", (mdialog, which) -> {
                                    mdialog.dismiss();
                                    AnimationUtil.startActivityAnimation(context, new Intent(context, DonateRecordAc.class));
                                })
                                .setNegativeButton("取消", (mdialog, which) -> mdialog.dismiss()).create();
                        alert.show();
                    }
                }
            }
        });
    }

    /**
     * Sends the donation; a success dialog appears only when Block.verifyBean accepts the
     * response, and its button opens the donation history.
     */
    private void okDonate() {
        OkHttpUtils.post().url(wristUrls.donate).tag(this)
                .addParams("userId", "" + BMApplication.getInstance().getUserData().getmUserInfo().getId())
                .build().execute(new wristResultCallback<BaseBean>(this) {
            @Override
            public void onResponse(BaseBean bean, int internetId) {
                if (Block.verifyBean(context, bean)) {
                    AlertDialog alert = new AlertDialog.Builder(context).setContent("捐赠成功")
                            .setPositiveButton("确定", (mdialog, which) -> {
                                mdialog.dismiss();
                                AnimationUtil.startActivityAnimation(context, new Intent(context, DonateRecordAc.class));
                            }).create();
                    alert.show();
                }
            }
        });
    }
}
