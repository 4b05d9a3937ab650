/*
 * Covers news and membership in the order a user meets them. Each test builds one screen and acts
 * on it, then builds the next screen from the intent Screens.started() returns. The news test
 * follows a list row to the article web view and fetches the loaded page to check its text. The
 * two card tests shape the signed-in user's store row and copy it into BMApplication's cached
 * UserInfo through Gson. They then bind or unbind the card and check both copies. The last test
 * walks from memberships to a club page.
 */
package com.midazo.midazo.activity;

import static com.midazo.midazo.Screens.await;
import static com.midazo.midazo.Screens.hint;
import static com.midazo.midazo.Screens.rows;
import static com.midazo.midazo.Screens.signInAsCopy;
import static com.midazo.midazo.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.fragment.VipBindingPapersFragment;
import com.midazo.midazo.fragment.VipBindingPhoneFragment;
import com.midazo.midazo.second.activity.ChooseCardActivity;
import com.midazo.midazo.second.activity.WebAc;
import com.midazo.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** News (the list and an article) and membership (bind a card, the bound card and unbinding, memberships). */
@RunWith(RobolectricTestRunner.class)
public class NewsMembershipJobsTest {

    /**
     * The store is taken when the test instance is made; tests edit its users rows in place and
     * later read the same objects back.
     */
    private final Store store = TestSupport.server().getStore();

    @Test
    public void opensANewsArticleFromTheList() throws Exception {
        NewActivity news = Robolectric.buildActivity(NewActivity.class).setup().get();
        ListView list = news.findViewById(R.id.lv_new);
        // The wait asks for at least one row, and the article is then read and clicked at position
        // 1 for both the adapter and the list.
        await(() -> rows(list) >= 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("新店开业", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        list.performItemClick(row, 1, 1);

        // The detail screen is built from the intent the list click started, so it receives the
        // same extras.
        NewDetailsActivity details = Robolectric.buildActivity(NewDetailsActivity.class, started()).setup().get();
        // The web view is the second child of ll_base, and its last loaded URL must carry newsId 1
        // and type 0.
        WebView web = (WebView) ((ViewGroup) details.findViewById(R.id.ll_base)).getChildAt(1);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/YZWDH5/news_detail.html?newsId=1&type=0"));
        // The URL is opened and read whole: the \A delimiter matches only at the start of input,
        // so next() returns the entire page as one token.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("徐家汇店开业"));
        }
    }

    @Test
    public void bindsTheCardFoundByNameAndIdNumber() throws Exception {
        signInAsCopy("13800000081", "王五");
        JsonObject row = store.find("users", "telephone", "13800000081");
        // Blanking every erp field makes the user appear unbound before the screen reads it.
        for (String f : new String[]{"erp_cardid", "erp_userid", "erp_username", "erp_telephone", "erp_idcard"}) {
            row.addProperty(f, "");
        }
        // The cached UserInfo is rebuilt from the edited row, so the screen and the store start
        // from the same fields.
        BMApplication.getUserData().setmUserInfo(new Gson().fromJson(row, UserInfo.class));
        MyVipBindingActivity binding = Robolectric.buildActivity(MyVipBindingActivity.class).setup().get();
        // The fragment's static view field gives direct access to the papers form.
        View papers = VipBindingPapersFragment.view;
        // the phone tab's code field asks for the code before anything is typed
        assertEquals(binding.getString(R.string.register_yan),
                ((EditText) VipBindingPhoneFragment.view.findViewById(R.id.et_vip_binding_verification)).getHint().toString());
        ((EditText) papers.findViewById(R.id.et_vip_binding_papers_name)).setText("王五");

        // the ID number is missing
        binding.findViewById(R.id.bt_vip_binding_papers).performClick();
        // With a name but no ID number, the button only shows the ID-card hint.
        assertEquals(binding.getString(R.string.vip_binding_hint_idCard), hint());

        ((EditText) papers.findViewById(R.id.et_vip_binding_papers_num)).setText("310101198803030033");
        binding.findViewById(R.id.bt_vip_binding_papers).performClick();
        // With both fields filled, the button opens ChooseCardActivity, which is then built from
        // that intent.
        Intent toCards = started();
        assertEquals(ChooseCardActivity.class.getName(), toCards.getComponent().getClassName());
        ChooseCardActivity cards = Robolectric.buildActivity(ChooseCardActivity.class, toCards).setup().get();
        ListView list = cards.findViewById(R.id.list);
        // Exactly one card must match the name and ID number, and it is C0003.
        await(() -> rows(list) == 1);
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("C0003", ((TextView) card.findViewById(R.id.card_num)).getText().toString());
        card.findViewById(R.id.item).performClick();
        // Clicking the card raises a confirm dialog, and its positive button starts the bind.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_positive).performClick();
        // The bind must write erp_cardid C0003 to the store row before the success dialog is
        // checked.
        await(() -> "C0003".equals(row.get("erp_cardid").getAsString()));
        await(() -> {
            // the loading dialog may still be the latest one
            TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_content);
            return content != null && "绑定成功!".equals(content.getText().toString());
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_positive).performClick();
        // Once the success dialog is dismissed, member id M0003 must be in both the store row and
        // the cached UserInfo, and the bound-card screen must open.
        assertEquals("M0003", row.get("erp_userid").getAsString());
        assertEquals("M0003", BMApplication.getUserData().getmUserInfo().getErp_userid());
        assertEquals(MyVipBindingPapersOkActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void showsTheBoundCardAndUnbindsIt() throws Exception {
        signInAsCopy("13800000021", "李四");
        JsonObject row = store.find("users", "telephone", "13800000021");
        // Fills the row as a bound card; erp_company is empty, so the company line must be hidden.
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
        // Unbinding ends with the screen finishing, after which the card and member ids are empty
        // in both the store and the cached user.
        await(card::isFinishing);
        assertEquals("", row.get("erp_cardid").getAsString());
        assertEquals("", row.get("erp_userid").getAsString());
        assertEquals("", BMApplication.getUserData().getmUserInfo().getErp_cardid());
    }

    @Test
    public void showsMembershipsTheirClubsAndTheEntryCode() throws Exception {
        TestSupport.signIn();
        MembershipActivity memberships = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        TextView fresh = memberships.findViewById(R.id.tv_membership_num);
        // The count text must read 1 while the adapter holds 2 memberships; the first one is then
        // opened.
        await(() -> "1".equals(fresh.getText().toString()));
        ListView list = memberships.findViewById(R.id.lv_membership);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        MembershipMessageActivity membership = Robolectric.buildActivity(MembershipMessageActivity.class, started())
                .setup().get();
        GridView clubs = membership.findViewById(R.id.gv_membership);
        ImageView code = membership.findViewById(R.id.iv_erweima);
        // The club grid and the entry code image both fill after replies arrive, so one wait
        // covers both.
        await(() -> clubs.getAdapter().getCount() == 2 && code.getDrawable() != null);
        assertEquals("C0001", ((TextView) membership.findViewById(R.id.tv_membership_message_num)).getText().toString());
        // Position 1 is the second club, whose page URL ends with clubId=2.
        clubs.performItemClick(null, 1, 1);

        WebAc club = Robolectric.buildActivity(WebAc.class, started()).setup().get();
        // The WebAc web view is the first child of its web container.
        WebView page = (WebView) ((ViewGroup) club.findViewById(R.id.web)).getChildAt(0);
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/YZWDH5/club_detail.html?clubId=2"));
    }
}
