/*
 * Searches for other users by name and lets the user follow or unfollow each result. Tapping
 * iv_right sends the trimmed text of tv_title and the user id to the search endpoint, then
 * replaces data with the returned rank list, which friendAdapter shows. The adapter receives this
 * activity as a click listener, so a tv_heat_unit click in a row arrives in onClick with the row
 * position as the view's tag. onClick picks the target state, and addAttention calls the follow or
 * unfollow endpoint and then updates that row's rstype.
 */
package com.midazo.midazo.wristStrap.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.wristStrap.adapter.FriendAdapter;
import com.midazo.midazo.wristStrap.bean.BaseBean;
import com.midazo.midazo.wristStrap.bean.SeachFBean;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 朋友搜索
 */

public class SeachFriendAc extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_friend);
        //注入
        Injector.get(this).inject();
        initialise();

    }

    @InjectView(R.id.iv_back)
    private RelativeLayout iv_back;
    @InjectView(R.id.iv_right)
    private RelativeLayout iv_right;
    @InjectView(R.id.lv)
    private ListView lv;
    @InjectView(R.id.tv_title)
    private EditText tv_title;
    private FriendAdapter friendAdapter;
    /**
     * Search results. A successful search replaces them, and row clicks index into them by the
     * position tag.
     */
    private ArrayList<SeachFBean.DataBean.RankListBean> data = new ArrayList<>();
    /**
     * Target follow state for the most recently clicked row: "1" means follow and "0" means
     * unfollow.
     */
    private String addAttention = "0";

    private void seachData() {
        showProgress();
        OkHttpUtils.post().url(wristUrls.rankSearch).tag(this)
                .addParams("userId", ""+BMApplication.getUserData().getmUserInfo().getId())
                .addParams("name", tv_title.getText().toString().trim())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgress();
                showToast(getString(R.string.http_error));
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgress();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                // The response is checked as BaseBean for code "0" and non-null data before it is
                // parsed again as SeachFBean. On failure, the previous results stay on screen.
                if (baseBean.getCode().equals("0") && baseBean.getData() != null) {
                    System.out.print("response " + response);
                    // Cleared before adding, so a new search replaces the list rather than
                    // extending it. The adapter is notified even for an empty result, so old rows
                    // disappear.
                    data.clear();
                    SeachFBean runingList = gson.fromJson(response, SeachFBean.class);
                    data.addAll(runingList.getData().getRankList());
                    if (data == null || data.size() < 1) {
                        friendAdapter.notifyDataSetChanged();
                        showToast(getString(R.string.net_no_data));
                    } else {
                        friendAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(getString(R.string.net_no_data));
                }
            }
        });


    }

    @Override
    public void initialise() {
        iv_back.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        // Passing this as the listener routes clicks on row buttons to onClick.
        friendAdapter=new FriendAdapter(data,this,this);
        lv.setAdapter(friendAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                seachData();
                break;
            // A row's rstype of "0" becomes a follow request with "1"; any other value becomes an
            // unfollow request with "0". The tag must be the Integer row position set by the
            // adapter.
            case R.id.tv_heat_unit:
                final Integer position= (Integer) v.getTag();
                if(data.get(position).getRstype().equals("0")){
                    addAttention = "1";
                }else{
                    addAttention = "0";
                }
                addAttention(addAttention, data.get(position).getUserid(),position);
                break;
        }
    }

    /**
     * Uses the follow endpoint for "1" and the unfollow endpoint otherwise. Both are GET requests
     * carrying the other user's id and this user's id as tokenId. Only when Block.verifyBean
     * accepts the reply is the row's rstype set to the requested state and the list redrawn, so
     * the button then shows the new state.
     */
    private void addAttention(final String rstype, String belong_to_id, final int position) {
        showProgress();
        if (rstype.equals("1")) {
            OkHttpUtils.get().url(wristUrls.attention).tag(this).addParams("socialUserId", belong_to_id)
                    .addParams("tokenId", ""+BMApplication.getUserData().getmUserInfo().getId()).build().execute(new wristResultCallback<BaseBean>(this) {
                @Override
                public void onResponse(BaseBean bean, int internetId) {
                    if (Block.verifyBean(SeachFriendAc.this, bean)) {
                        data.get(position).setRstype(rstype);
                        friendAdapter.notifyDataSetChanged();
                        dismissProgress();
                    }
                }
            });
        } else {
            OkHttpUtils.get().url(wristUrls.noAttention).tag(this).addParams("socialUserId", belong_to_id)
                    .addParams("tokenId", ""+BMApplication.getUserData().getmUserInfo().getId()).build().execute(new wristResultCallback<BaseBean>(this) {
                @Override
                public void onResponse(BaseBean bean, int internetId) {
                    if (Block.verifyBean(SeachFriendAc.this, bean)) {
                        data.get(position).setRstype(rstype);
                        friendAdapter.notifyDataSetChanged();
                        dismissProgress();
                    }
                }
            });
        }
    }
}
