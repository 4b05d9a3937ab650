package com.midazo.midazo.activity;

import static com.midazo.midazo.activity.EventJobsTest.await;
import static com.midazo.midazo.activity.EventJobsTest.rows;
import static com.midazo.midazo.activity.EventJobsTest.signInAs;
import static com.midazo.midazo.activity.EventJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** News M3 (the news list and an article) and membership card T2 (the bound card, unbinding it). */
@RunWith(RobolectricTestRunner.class)
public class NewsAndCardJobsTest {

    private final Store store = TestSupport.server().getStore();

    @Test
    public void m3OpensANewsArticleFromTheList() throws Exception {
        NewActivity news = Robolectric.buildActivity(NewActivity.class).setup().get();
        ListView list = news.findViewById(R.id.lv_new);
        await(() -> rows(list) >= 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("新店开业", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        list.performItemClick(row, 1, 1);

        NewDetailsActivity details = Robolectric.buildActivity(NewDetailsActivity.class, started()).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) details.findViewById(R.id.ll_base)).getChildAt(1);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/YZWDH5/news_detail.html?newsId=1&type=0"));
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("徐家汇店开业"));
        }
    }

    @Test
    public void t2ShowsTheBoundCardAndUnbindsIt() throws Exception {
        signInAs(store, "13800000021", "李四");
        JsonObject row = store.find("users", "telephone", "13800000021");
        for (String[] f : new String[][]{{"erp_cardid", "C0002"}, {"erp_userid", "M0002"}, {"erp_username", "李四"},
                {"erp_telephone", "13900000001"}, {"erp_birthday", "19920202"}, {"erp_company", ""}}) {
            row.addProperty(f[0], f[1]);
        }
        BMApplication.getUserData().setmUserInfo(new Gson().fromJson(row, UserInfo.class));
        MyVipBindingPapersOkActivity card = Robolectric.buildActivity(MyVipBindingPapersOkActivity.class).setup().get();
        assertEquals("C0002", ((TextView) card.findViewById(R.id.tv_vip_num)).getText().toString());
        assertEquals("李四", ((TextView) card.findViewById(R.id.tv_vip_binding_name)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.ll_company).getVisibility());

        card.findViewById(R.id.delete_bind).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_alert_positive).performClick();
        await(card::isFinishing);
        assertEquals("", row.get("erp_cardid").getAsString());
        assertEquals("", row.get("erp_userid").getAsString());
        assertEquals("", BMApplication.getUserData().getmUserInfo().getErp_cardid());
    }
}
