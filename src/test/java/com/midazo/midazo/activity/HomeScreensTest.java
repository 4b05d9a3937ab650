/*
 * Drives the home screen, its side menu and the daily check-in, with a newly made user signed in
 * before each test and Screens.quiet() after it. Setup builds the phone from 1371 and the users
 * table size, signs that user in, and also stores the phone under SpUtil.PHONE. open() is called
 * inside each test, so rows inserted first are already in the store when HomeActivity starts.
 * Points are compared both on screen and in the user's store row.
 */
package com.midazo.midazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.second.activity.MyTicketAcNew;
import com.midazo.midazo.second.util.SpUtil;
import com.midazo.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** 首页、侧边菜单、每日签到，走这些界面。 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private Store store;
    private JsonObject user;
    private HomeActivity home;

    @Before
    public void signedInHome() {
        store = TestSupport.server().getStore();
        Screens.fresh();
        // For example, 5 existing users give 13710000005.
        String phone = String.format("1371%07d", store.table("users").size());
        user = Screens.newUser(phone, "abc123");
        Screens.signInAs(user);
        SpUtil.setString(RuntimeEnvironment.getApplication(), SpUtil.PHONE, phone);
    }

    @After
    public void answered() throws InterruptedException {
        Screens.quiet();
    }

    private void open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }


    private String text(int id) {
        return Screens.text(home, id);
    }

    /** 轮播图和未读消息数来自服务器；标题栏：左边“我的”，右边消息和二维码（图标各不相同），二维码弹出“刷卡/扫一扫”，消息打开消息中心；功能按钮打开各自界面。 */
    @Test
    public void theDashboard() throws Exception {
        // Two unread rows and one read row, so the badge must show 2.
        for (String read : new String[]{"0", "0", "1"}) {
            JsonObject m = new JsonObject();
            m.addProperty("telephone", user.get("telephone").getAsString());
            m.addProperty("isread", read);
            store.insert("messages", m);
        }
        open();
        Screens.await(() -> home.findViewById(R.id.red_minl).isShown());
        assertEquals("2", text(R.id.red_minl));
        // adData is read statically from HomeActivity; the banners loaded from the server must
        // number 2.
        assertEquals(2, HomeActivity.adData.size());
        View mine = home.findViewById(R.id.ll_back), mail = home.findViewById(R.id.ll_mail);
        TextView code = home.findViewById(R.id.bt_right_vice);
        // The code button's right edge equals its parent's width, so it sits flush right. The next
        // assert orders mine, mail and code from left to right without overlap.
        assertEquals(((View) code.getParent()).getWidth(), code.getRight());
        assertTrue(mine.getRight() <= mail.getLeft() && mail.getLeft() < mail.getRight() && mail.getRight() <= code.getLeft());
        Screens.apart(home.findViewById(R.id.iv_back).getBackground(), code.getCompoundDrawables()[0]);
        // The code icon must be drawn at the same width as the back icon.
        assertEquals(home.findViewById(R.id.iv_back).getWidth(), code.getCompoundDrawables()[0].getBounds().width());
        // 没绑手环时，手环那格是图片，下面有“手环”二字
        View pic = home.findViewById(R.id.pic);
        ViewGroup band = (ViewGroup) pic.getParent();
        // The caption is the band cell's last child and must sit below the picture.
        TextView caption = (TextView) band.getChildAt(band.getChildCount() - 1);
        assertEquals("手环", caption.getText().toString());
        assertTrue(pic.isShown() && caption.isShown() && caption.getTop() >= pic.getBottom());
        mail.performClick();
        assertEquals(MessageCenterActivity.class.getName(), Screens.started(home));

        home.findViewById(R.id.bt_right_vice).performClick();
        // popupWindow is read from the activity after the click; it must be showing, and its
        // slot-card entry opens MyTicketAcNew.
        PopupWindow codes = ReflectionHelpers.getField(home, "popupWindow");
        assertTrue(codes.isShowing());
        codes.getContentView().findViewById(R.id.ll_slotCard).performClick();
        assertEquals(MyTicketAcNew.class.getName(), Screens.started(home));

        home.findViewById(R.id.ll_news).performClick();
        assertEquals(EventActivity.class.getName(), Screens.started(home));
    }

    /** “我的”打开侧边菜单，显示昵称、积分和会员卡状态，菜单项打开对应界面。 */
    @Test
    public void theSideMenu() throws Exception {
        open();
        home.findViewById(R.id.ll_back).performClick();
        DrawerLayout drawer = home.findViewById(R.id.id_drawerLayout);
        // An off-screen 480 by 800 canvas gives the test something to draw the decor view on.
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        Screens.await(() -> {
            home.getWindow().getDecorView().draw(screen); // the drawer slides as the screen is drawn
            return drawer.isDrawerOpen(Gravity.LEFT);
        });
        assertEquals("小王", text(R.id.tv_name));
        // The points shown equal the store row's initscore, and the card line shows the not-bound
        // text for this new user.
        assertEquals(user.get("initscore").getAsString(), text(R.id.tv_integral));
        assertEquals(home.getString(R.string.info_mine_club_card_no_binding), text(R.id.tv_menu_2));
        home.findViewById(R.id.tv_menu_5).performClick();
        assertEquals(CollectActivity.class.getName(), Screens.started(home));
    }

    /** 每日签到加积分（界面和服务器），同一天再签到被拒绝。 */
    @Test
    public void dailyCheckInOncePerDay() throws Exception {
        open();
        // Read before the first check-in; success adds 5, so 100 becomes 105 both on screen and in
        // the store row.
        int before = user.get("initscore").getAsInt();
        home.findViewById(R.id.bt_sign).performClick();
        Screens.await(() -> home.getString(R.string.sign_success).equals(Screens.hint()));
        assertEquals(String.valueOf(before + 5), text(R.id.tv_integral));
        assertEquals(before + 5, user.get("initscore").getAsInt());
        // Dismisses the success hint before the second tap.
        Screens.confirm();

        home.findViewById(R.id.bt_sign).performClick();
        Screens.await(() -> home.getString(R.string.sign_already).equals(Screens.hint()));
        // The refused second check-in leaves the score at before + 5.
        assertEquals(before + 5, user.get("initscore").getAsInt());
    }
}
