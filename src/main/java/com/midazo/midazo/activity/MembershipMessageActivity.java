/*
 * Shows one membership contract passed in through the intent: its end date and card number in text
 * views, a grid of clubs fetched for the membership and, when the card number is non-empty, a QR
 * code built from a string returned by a second request. The club request goes through HttpHelper,
 * whose result arrives in handler and is appended to the list shared with the grid adapter.
 * Tapping a club opens WebAc with that club's id.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.MembershipMessageAdapter;
import com.midazo.midazo.bean.ClubERP;
import com.midazo.midazo.bean.Compact;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.activity.WebAc;
import com.midazo.midazo.second.bean.ErpCardBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ErpCallback;
import com.midazo.midazo.second.util.ErpUrls;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.QRCodeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会籍详情
 *
 */
public class MembershipMessageActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    @InjectView(R.id.gv_membership)
    private GridView gv;

    @InjectView(R.id.tv_membership_message_card)
    private TextView tv_membership_validity;

    @InjectView(R.id.tv_membership_message_num)
    private TextView tv_card_num;

    @InjectView(R.id.tv_no_data)
    private TextView tv_no_data;

    @InjectView(R.id.iv_erweima)
    private ImageView iv_erweima;

    private MembershipMessageAdapter adapter;

    /**
     * Read from the "compact" serializable extra in initialise; every later use dereferences it,
     * so the extra must be present.
     */
    private Compact compact;

    /**
     * Owned here and shared with adapter; it is changed in place so the grid sees new clubs after
     * a notify.
     */
    private List<ClubERP> list;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addChildView(R.layout.ac_membership_message);
        // Injected views are used in initialise, so injection must run after the layout is added
        // and before initialise.
        Injector.get(this).inject();
        initialise();

    }

    @Override
    public void initialise() {

        setTitle(getResources().getString(R.string.membership_detail));
        compact = (Compact) getIntent().getSerializableExtra("compact");
        tv_membership_validity.setText(compact.getEnddate());
        tv_card_num.setText(compact.getCard_id());
        list = new ArrayList<ClubERP>();
        adapter = new MembershipMessageAdapter(list, this);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
        // The club request is issued before the QR request; its result is delivered only through
        // handler.
        obtainData();
        String card_id = compact.getCard_id();
        // The QR request is made only for a non-empty card number; otherwise the image view is
        // left as the layout set it.
        if (!card_id.isEmpty()) {
            OkHttpUtils.get().url(ErpUrls.getNoCardCheckIn).tag(this)
                    .addParams("member_card_no", card_id).build()
                    .execute(new ErpCallback<ErpCardBean>(this) {
                        @Override
                        public void onResponse(ErpCardBean bean, int id) {
                            // When Block.verifyBean rejects the bean nothing is done here.
                            if (!Block.verifyBean(MembershipMessageActivity.this, bean)) {
                            } else {
                                // Only a success flag of "Y" produces an image; any other value
                                // leaves the view unchanged.
                                if (bean.getSuccess_flag().equals("Y")) {
                                    // Concatenating with an empty string turns a null value into
                                    // the text "null" instead of failing; the bitmap is 480 by 480
                                    // pixels.
                                    Bitmap bm = QRCodeUtil.createQRCodeBitmap(bean.getNocard_str() + "", 480, 480);
                                    iv_erweima.setImageBitmap(bm);
                                    bm.isRecycled();
                                    System.gc();
                                }
                            }
                        }
                    });
        }
    }

    private void obtainData() {
        String url = "mobi/customer/customer!getClubByMembership.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        // The club lookup is keyed by the contract's membership number and company fields.
        params.addBodyParameter("no", compact.getMembership_no());
        params.addBodyParameter("co", compact.getMembership_co());
        new HttpHelper(url, params, this, true, handler);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // msg.what selects the outcome: 0 carries a JSON array of clubs in obj, 1 a message
            // shown as a toast, 2 a failed request; 1 and 2 both show the no-data view.
            switch (msg.what) {

                case 0:
                    tv_no_data.setVisibility(View.GONE);
                    List<ClubERP> clubs = gson.fromJson(msg.obj.toString(), new TypeToken<List<ClubERP>>() {
                    }.getType());
                    initValue(clubs);
                    break;
                case 1:
                    showToast(msg.obj.toString());
                    tv_no_data.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    showToast(getResources().getString(R.string.request_fail));
                    tv_no_data.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }

        ;

    };

    /**
     * Appends in server order to the shared list, so earlier entries stay; the adapter is notified
     * after each club is added.
     */
    private void initValue(List<ClubERP> clubs) {
        for (ClubERP c : clubs) {
            list.add(c);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this, WebAc.class);
        // WebAc receives type "4" and the club id as "cno"; position indexes list directly.
        intent.putExtra("type", "4");
        intent.putExtra("cno", "" + list.get(position).getClub_id());
        startActivity(intent);
    }
}
