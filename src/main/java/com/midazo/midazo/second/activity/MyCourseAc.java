/*
 * Lists the user's group courses at one club and lets each entry be signed in. The intent's
 * content string carries the club code after "code:". okCourseList pages through the list using
 * the user's id and phone from BMApplication; it replaces the shared list on page 1 and appends
 * after that. The adapter's sign callback passes an entry id and reservation id to okSign, which
 * posts them with the user id and shows a toast on success.
 */
package com.midazo.midazo.second.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.AcMyCourseBinding;
import com.midazo.midazo.second.adapter.MyCourseAdapter;
import com.midazo.midazo.second.bean.BaseBean;
import com.midazo.midazo.second.bean.SignListBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCourseAc extends NfmomoAc {
    private AcMyCourseBinding binding;
    private Context context;
    private int page = 1;
    private String num = "10";
    private String content = "";
    private String shopId = "";
    private MyCourseAdapter adapter;
    private List<SignListBean.DataBean.GroupoplistBean> col = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_course);
        initView();
    }

    private void initView() {
        binding.topbar.title.setText(R.string.sec_mycourse_title);
        binding.topbar.back.setOnClickListener(view -> {
            finish();
        });
        context = this;
        content = getIntent().getStringExtra("content");
        // Takes the text between the first "code:" and any later one; for example, "...code:A12"
        // gives "A12". If the marker is absent, index 1 does not exist and this throws.
        shopId = content.split("code:")[1];
        toast(content);
        setRefresh();
        // page is set to 1 before the first load, so the callback clears the list instead of
        // appending.
        page = 1;
        okCourseList();

    }

    private void setRefresh() {
        binding.refresh.setOnHeaderRefreshListener(view -> {
            page = 1;
            okCourseList();
            closeRefreshOrLoad();
        });
        binding.refresh.setOnFooterLoadListener(view -> {
            page++;
            okCourseList();
            closeRefreshOrLoad();
        });
        // The adapter wraps col itself. The in-place clear and addAll in okCourseList therefore
        // appear after notifyDataSetChanged.
        adapter = new MyCourseAdapter(this, col);
        // A row's sign action is forwarded with that row's ids. The list is not reloaded after
        // signing.
        adapter.setSign((id, reservation_id) -> {
            okSign(id, reservation_id);
        });
        binding.list.setAdapter(adapter);
    }

    private void closeRefreshOrLoad() {
        //关闭刷新
        binding.refresh.onFooterLoadFinish();
        binding.refresh.onHeaderRefreshFinish();
    }


    private void okSign(String id, String reservation_id) {
        // The user id here comes from Block.getUserId, while okCourseList reads it from
        // BMApplication's user data.
        OkHttpUtils
                .post()
                .url(Urls.sign)
                .tag(this)
                .addParams("id", id)
                .addParams("erpuserid", Block.getUserId(this))
                .addParams("reservation_id", reservation_id)
                .build()
                .execute(new ResultCallback<BaseBean>(this) {
                    @Override
                    public void onResponse(BaseBean bean, int internetId) {
                        if (Block.verifyBean(context, bean)) {
                            toast("签到成功");
                        }
                    }
                });
    }

    private void okCourseList() {
        // Captured so the callback decides between clearing and appending by the page this request
        // asked for, not by a later value of page.
        final int requestPage = page;
        OkHttpUtils
                .post()
                .url(Urls.signList)
                .tag(this)
                .addParams("erpuserid", "" + BMApplication.getUserData().getmUserInfo().getErp_userid())
                .addParams("clubcode", shopId)
                .addParams("pageNum", "" + requestPage)
                .addParams("numPerPage", num)
                .addParams("erptelephone", BMApplication.getUserData().getmUserInfo().getErp_telephone())
                .build()
                .execute(new ResultCallback<SignListBean>(this) {
                    @Override
                    public void onResponse(SignListBean bean, int internetId) {
                        // The list is changed only when Block.verifyBean accepts the response.
                        if (Block.verifyBean(context, bean)) {
                            if (requestPage == 1)
                                col.clear();
                            col.addAll(bean.getData().getGroupoplist());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


}
