/*
 * Shows a paged list of clubs fetched from the server, with a name search, pull-down refresh,
 * pull-up load-more and an image banner loaded by a second request. Paging state is held in page
 * and clubname. Each fetch path (first load, search, header refresh, footer load) adjusts that
 * state and then calls obtainData, whose reply arrives as a Message on handler. The handler ends
 * the pull animations, restores the search button, steps page back when a reply is not what 0, and
 * on what 0 parses the JSON into Club objects appended to dataList, the list that backs the
 * adapter.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.GroupGymnasticsShearchAdapter;
import com.midazo.midazo.bean.Club;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.activity.AllDiscussAc;
import com.midazo.midazo.second.bean.BannerBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.second.view.ExtraListView;
import com.midazo.midazo.second.view.PullToRefreshView;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.view.TextViewCenter;
import com.midazo.midazo.view.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * @describe:团操搜索
 */
public class SearchGroupGymnasticsActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.lv_listView)
    private ExtraListView lv_listView;
    @InjectView(R.id.tv_search)
    private TextViewCenter tv_search;
    @InjectView(R.id.et_search_content)
    private EditText et_search_content;
    @InjectView(R.id.scrollview)
    private ScrollView scrollView;
    @InjectView(R.id.iv_group_chat1)
    private ImageView iv_group_chat1;
    @InjectView(R.id.refresh)
    private PullToRefreshView refresh;
    @InjectView(R.id.fl_group_float)
    FrameLayout fl_group_float;
    @InjectView(R.id.iv_group_float)
    private ImageView iv_group_float;
    @InjectView(R.id.vp_Advertisement)
    private ConvenientBanner myBanner;
    private List<View> imageViewList;//广告imageView的集合
    @InjectView(R.id.framelayout)
    private FrameLayout framelayout;
    private List<View> pointList;//广告图小点集合
    /**
     * Backing list handed to the adapter once in initialise; it is only cleared and appended to in
     * place, so the adapter always sees the same instance.
     */
    private List<Club> dataList;
    private GroupGymnasticsShearchAdapter adapter;
    /**
     * One-based page number sent with every list request; raised before a load-more and stepped
     * back by the handler when that request does not reply with what 0, so the same page is asked
     * for again next time.
     */
    private int page = 1;
    /**
     * Fixed page size sent as the rows parameter on every request.
     */
    private int rows = 10;
    private Timer timer;
    private int index;
    private Gson gson = new Gson();
    /**
     * Search filter sent as clubname; null until the search button is first pressed, then kept for
     * later refreshes and load-mores so paging stays inside the same search.
     */
    private String clubname;
    private Context context;
    /**
     * Set only after the banner reply passes Block.verifyBean, and read by initMyBanner right
     * after.
     */
    private BannerBean bannerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //防止第一次进入界面时就自动弹出
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        addChildView(R.layout.ac_group_gymnastics);
        // Injection runs after addChildView has inflated the layout and before initialise, which
        // uses the injected view fields.
        Injector.get(this).inject();
        context = this;
        initialise();
        initBannerHeight();
    }

    /**
     * Sizes the banner container to half the screen width, giving a 2:1 frame; for example, a 1080
     * px wide screen gives a 540 px high banner.
     */
    private void initBannerHeight() {
        ViewGroup.LayoutParams params = framelayout.getLayoutParams();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        params.height = width / 2;//图片高度
        framelayout.setLayoutParams(params);
    }

    /**
     * 请求Banner图片
     */
    private void okButtonPic() {
        // Posts the fixed typeid and cptypeid parameters, tagged with this activity; the banner is
        // built only when the reply verifies.
        OkHttpUtils.post().url(Urls.banner)
                .tag(this).addParams("typeid", "8").addParams("cptypeid", "0").build().execute(new ResultCallback<BannerBean>(this) {
            @Override
            public void onResponse(BannerBean bannerBean, int internetId) {
                if (Block.verifyBean(context, bannerBean)) {
                    SearchGroupGymnasticsActivity.this.bannerBean = bannerBean;
                    initMyBanner();
                }
            }
        });
    }

    @Override
    public void initialise() {
        setTitle(R.string.group_operating);
        setBt_rightImg(R.drawable.icon_white_all_shop_cehua);//右上角
        Bt_rightOnClickListener(this);
        tv_search.setOnClickListener(this);
        // The list and adapter exist before the first request below, because the handler appends
        // into dataList and notifies the adapter.
        dataList = new ArrayList<>();
        adapter = new GroupGymnasticsShearchAdapter(this, dataList);
        lv_listView.setAdapter(adapter);
        lv_listView.setOnItemClickListener(this);
        //请求团操页面数据
        obtainData(true);
        okButtonPic();
        // Header refresh goes back to page 1 and empties both the list and the view before
        // fetching without the dialog, so the new first page replaces the old rows instead of
        // following them.
        refresh.setOnHeaderRefreshListener(view -> {
            page = 1;
            dataList.clear();
            adapter.notifyDataSetChanged();
            obtainData(false);
        });
        // Footer load asks for the next page; if the reply is not what 0, the handler undoes the
        // increment, e.g. a failed load of page 3 leaves page at 2, and the next pull asks for 3
        // again.
        refresh.setOnFooterLoadListener(view -> {
            page++;
            obtainData(false);
        });
        refresh.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }
        });
        //跳转群聊
        iv_group_chat1.setOnClickListener(view -> {//群聊界面顶部
            Intent i = new Intent(this, AllDiscussAc.class);
            i.putExtra("type", "0");
            startActivity(i);
        });
        iv_group_float.setOnClickListener(view -> {//悬浮按钮
            Intent i = new Intent(this, AllDiscussAc.class);
            i.putExtra("type", "0");
            startActivity(i);
        });
    }


    /**
     * Builds a form request from the current page, rows, the application's last latitude and
     * longitude, and clubname, then hands it to HttpHelper, which reports back through handler.
     * Callers pass isdialog true for the first load and a search, and false for pull gestures.
     */
    private void obtainData(boolean isdialog) {
        BMApplication app = (BMApplication) getApplication();
        String url = "mobi/club/club!list.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("rows", "" + rows);
        params.addBodyParameter("lat", "" + app.getLat());
        params.addBodyParameter("lon", "" + app.getLon());
        params.addBodyParameter("clubname", clubname);
        new HttpHelper(url, params, this, isdialog, handler);
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page and empties dataList, then fetches again without the
        // dialog.
        page = 1;
        dataList.clear();
        obtainData(false);
    }

    @Override
    public void onLoadMore() {
        page++;
        obtainData(false);
    }

    /**
     * Ends both the footer and header animations whichever one started the request, so the single
     * call in the handler covers every reply.
     */
    private void closeRefreshOrLoad() {
        refresh.onFooterLoadFinish();
        refresh.onHeaderRefreshFinish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_search:
                // The button shows the cancel look while the search runs; the handler switches it
                // back with btnChange(true) on any reply.
                btnChange(false);
                clubname = et_search_content.getText().toString();
                page = 1;
                obtainData(true);
                // The list is emptied in the same click that starts the search, so the new results
                // are appended to an empty list.
                dataList.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.bt_right:
                intent = new Intent(this, AccurateFilterActivity.class);
                AnimationUtil.startActivityAnimation(this, intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ClubQueryResultActivity.class);
        // position indexes dataList directly, so the list must match what the adapter is showing;
        // the club's name, id, address and phone travel as extras.
        intent.putExtra("name", dataList.get(position).getName());
        intent.putExtra("clubId", dataList.get(position).getId());
        intent.putExtra("clubAdd", dataList.get(position).getAddress());
        intent.putExtra("clubTel", dataList.get(position).getPhone());
        Log.i("--clubId--", dataList.get(position).getId() + "");
        AnimationUtil.startActivityAnimation(this, intent);
    }

    /**
     * true restores the icon and search text; false clears the icon and shows the cancel text,
     * which is the state used while a search is in flight.
     */
    public void btnChange(boolean bl) {
        if (bl) {
            tv_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_white_course_people, 0, 0, 0);
            tv_search.setText(R.string.sreach);
        } else {
            tv_search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_search.setText(R.string.cancel);
        }
    }

    /**
     * Appends the parsed clubs in reply order to the existing rows, which is how a load-more page
     * follows the previous ones.
     */
    private void initData(List<Club> list) {
        for (Club c : list) {
            dataList.add(c);
            adapter.notifyDataSetChanged();
        }
    }

    private void initMyBanner() {//初始化轮播图
        // Passes the unselected and selected indicator drawables, centres the dots, and supplies a
        // factory that makes a new BannerHolder for each page of bannerlist.
        myBanner.setPageIndicator(new int[]{R.drawable.circle_grey, R.drawable.circle_red})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPages(
                        () -> new BannerHolder(),
                        bannerBean.getData().getBannerlist());
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeRefreshOrLoad();
            btnChange(true);
            // Any reply other than what 0 undoes a load-more's increment; the page > 1 guard keeps
            // page at 1 or above, e.g. a failed first page stays at 1.
            if (msg.what != 0 && page > 1) {
                page--;
            }
            switch (msg.what) {
                case 0:
                    // The message object's string form is parsed as a JSON array of Club; the
                    // TypeToken carries the generic list type to Gson.
                    List<Club> list = (List<Club>) gson.fromJson(msg.obj.toString(), new TypeToken<List<Club>>() {
                    }.getType());
                    initData(list);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each holder owns one ImageView, created in createView and then reused by UpdateUI for
     * whatever banner item the position holds.
     */
    public class BannerHolder implements Holder<BannerBean.DataBean.BannerlistBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.DataBean.BannerlistBean data) {
            // The image address is HttpHelper.httpUrl followed by the item's adpath; the
            // placeholder shows until Glide finishes loading.
            Glide.with(SearchGroupGymnasticsActivity.this).load(HttpHelper.httpUrl +
                    data.getAdpath()).placeholder(R.drawable.sec_pic_error).into(imageView);
            // A tap on any banner opens AllDiscussAc with type "1", while both chat icons open it
            // with type "0".
            imageView.setOnClickListener(view -> {//跳转群聊
                Intent intent = new Intent(context, AllDiscussAc.class);
                intent.putExtra("type", "1");
                context.startActivity(intent);
            });
        }
    }
}
