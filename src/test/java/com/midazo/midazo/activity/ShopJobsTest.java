/*
 * Exercises address management, shop and event orders, reviews, returns and the points mall
 * through their activities, under Robolectric and against the shared stub store. Each test signs
 * in its own copy of the seed user, then seeds rows for that user, for example with order(), which
 * clones a seed order under a new number and state. The list helpers row and rowOf map an adapter
 * position or an order number to an attached child view. The fragment helper searches nested
 * fragment managers for pages that sit inside tabs. The tall screen set in @Config lets lists lay
 * out several rows, which the address test relies on.
 */
package com.midazo.midazo.activity;

import static com.midazo.midazo.Screens.await;
import static com.midazo.midazo.Screens.confirm;
import static com.midazo.midazo.Screens.hint;
import static com.midazo.midazo.Screens.next;
import static com.midazo.midazo.Screens.tapDialog;
import static com.midazo.midazo.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.bean.MyIndentAll;
import com.midazo.midazo.bean.MyIndentShop;
import com.midazo.midazo.bean.ShopMall;
import com.midazo.midazo.fragment.MyIndentAllActivityFragment;
import com.midazo.midazo.fragment.MyIndentAllFragment;
import com.midazo.midazo.wxapi.WXPayEntryActivity;
import com.midazo.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Addresses, shop and event orders, reviews, returns and the points mall through their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ShopJobsTest {

    /**
     * The shared stub-server store, seeded and inspected directly by every test.
     */
    private Store store;
    /**
     * The signed-in user's row; redeemGift reads initscore straight from it, so it is expected to
     * be the object the server updates.
     */
    private JsonObject user;

    /** Each test has a user of its own (a copy of the seed user), so the shared store's rows do not meet. */
    @Before
    public void newUser() {
        store = TestSupport.server().getStore();
        // Builds the phone number from 1370000 and 1000 plus the user count, e.g. 5 users give
        // 13700001005, so each test's number is new while the table grows.
        user = Screens.seedCopy("1370000" + (1000 + store.table("users").size()));
        Screens.signInAs(user);
    }

    private String uid() {
        return user.get("id").getAsString();
    }

    /** A copy of the seed order with two goods, for this user, in the given state. */
    private JsonObject order(String state) {
        // deepCopy leaves the seed order untouched, so every call starts from the same two goods.
        JsonObject o = store.find("orders", "order_no", "SO2030050303").deepCopy();
        // For user 42 and state 10701 this gives T42-10701, unique per user and state; rowOf later
        // finds the row by this number.
        String no = "T" + uid() + "-" + state;
        o.addProperty("cid", user.get("id").getAsInt());
        o.addProperty("order_no", no);
        o.addProperty("order_state", state);
        // Each goods entry carries its own order number, so it has to follow the renamed order.
        for (JsonElement g : o.getAsJsonArray("goods")) g.getAsJsonObject().addProperty("order_no", no);
        // Tests later read order_state and return fields from this returned row, so they depend on
        // the store handing back the inserted object itself.
        return store.insert("orders", o);
    }

    private static View row(ListView lv, int position) {
        // Subtracts the first visible position to get a child index, e.g. position 1 with first
        // visible 1 is child 0; a row scrolled out of view gives null.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** The shown order row with this order number. */
    private static View rowOf(ListView lv, String orderNo) {
        // Only attached children are searched, so an order that is not laid out yields null.
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView no = lv.getChildAt(i).findViewById(R.id.tv_my_indent_num);
            if (no != null && no.getText().toString().equals(orderNo)) return lv.getChildAt(i);
        }
        return null;
    }

    private static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        return fragment(a.getSupportFragmentManager(), type);
    }

    /** Searches this manager's fragments and, below them, their child managers (pages nested in a page). */
    private static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) {
        // Depth-first: a match at this level is returned before its children are searched, and the
        // first match wins if a type appears twice.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            F nested = fragment(f.getChildFragmentManager(), type);
            if (nested != null) return nested;
        }
        return null;
    }

    /** Add (a phone number is required), make default, delete. */
    @Test
    public void manageAddresses() throws Exception {
        SiteActivity sites = Robolectric.buildActivity(SiteActivity.class).setup().get();
        // With no address stored yet, the right button only shows the site_is_null hint.
        sites.getBt_right().performClick();
        assertEquals(sites.getString(R.string.site_is_null), hint());

        sites.findViewById(R.id.tv_site_add).performClick();
        SiteAddActivity add = next(sites, SiteAddActivity.class);
        ((EditText) add.findViewById(R.id.tv_site_add_people)).setText("李雷");
        ((EditText) add.findViewById(R.id.tv_site_add_detail)).setText("长安街1号");
        add.findViewById(R.id.tv_site_add_site).performClick();
        // The region picker runs as its own activity, built from the exact intent that the add
        // screen started; its result intent is fed back with receiveResult.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        TwoActivity region = Robolectric.buildActivity(TwoActivity.class, pick).setup().get();
        region.findViewById(R.id.bt_two_confirm).performClick();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(region).getResultIntent());
        assertEquals("北京市 北京市 东城区", text(add, R.id.tv_site_add_site));
        add.findViewById(R.id.bt_site_add).performClick();
        // No phone has been entered yet, so saving is refused with the register_please_text hint.
        assertEquals(add.getString(R.string.register_please_text), hint());
        ((EditText) add.findViewById(R.id.tv_site_add_phone)).setText("13912345678");
        add.findViewById(R.id.bt_site_add).performClick();
        await(() -> add.getString(R.string.upload_success).equals(hint()));
        JsonObject saved = store.find("addresses", "phone", "13912345678");
        assertEquals("北京市", saved.get("province").getAsString());
        // area is saved empty, and the district from the picked region is put in front of the
        // typed street in detailaddress.
        assertEquals("", saved.get("area").getAsString());
        assertEquals("东城区长安街1号", saved.get("detailaddress").getAsString());
        // A newly added address is not the default; the flag is set later through the edit menu.
        assertEquals("0", saved.get("isdefault").getAsString());

        // The controller is kept so the list can be paused and resumed later, which makes it
        // reload.
        ActivityController<SiteActivity> list = Robolectric.buildActivity(SiteActivity.class).setup();
        sites = list.get();
        ListView shown = sites.findViewById(R.id.lv_site);
        await(() -> shown.getAdapter().getCount() == 1);
        sites.getBt_right().performClick();
        SiteCompileActivity edit = next(sites, SiteCompileActivity.class);
        ListView choices = edit.findViewById(R.id.lv_site_compile);
        // Idles the main looper so the list has laid out its children before row() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        choices.performItemClick(row(choices, 0), 0, 0);
        edit.getBt_right().performClick();
        // The edit menu is a PopupWindow, found as the latest one the application shadow recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_default).performClick();
        // saved is polled directly, which relies on it being the store's live row.
        await(() -> saved.get("isdefault").getAsString().equals("1"));
        edit.getBt_right().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_remove).performClick();
        await(() -> store.find("addresses", "phone", "13912345678") == null);
        // After the deletion, the edit screen's own list is expected to be empty too.
        assertEquals(0, choices.getAdapter().getCount());

        // two stored addresses: both rows are laid out in full, the default one marked
        JsonObject other = saved.deepCopy();
        other.remove("id");
        // This copy keeps the isdefault 1 set by the earlier step and the next one gets 0, so
        // exactly one of the two rows is the default.
        store.insert("addresses", other.deepCopy());
        other.addProperty("isdefault", "0");
        store.insert("addresses", other);
        list.pause().resume(); // back on the list, which reloads
        await(() -> shown.getChildCount() == 2);
        // The second row must end within the list's height, which the tall screen from @Config
        // makes room for.
        assertTrue(shown.getChildAt(1).getBottom() <= shown.getHeight());
        assertTrue(shown.getChildAt(0).findViewById(R.id.site_default).isShown());
        assertFalse(shown.getChildAt(1).findViewById(R.id.site_default).isShown());
    }

    /** The orders show; paying an unpaid one asks WeChat (which answers unpaid); receipt needs a yes. */
    @Test
    public void viewPayAndReceiveOrders() throws Exception {
        JsonObject unpaid = order("10701");
        JsonObject shipped = order("1070201");
        MyIndentActivity orders = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        ListView list = fragment(orders, MyIndentAllFragment.class).getView().findViewById(R.id.lv_my_indent_all);
        // The two seeded orders plus 2, the same offset that every list count in this class adds.
        await(() -> list.getAdapter().getCount() == 2 + 2);

        String shippedNo = shipped.get("order_no").getAsString();
        // Rows are found by order number because the order in which the list shows them is not
        // assumed.
        rowOf(list, shippedNo).findViewById(R.id.bt_my_indent_money).performClick();
        // The hint is checked before answering; the state change is only awaited after confirm().
        assertEquals(orders.getString(R.string.my_indent_goods_confirm), hint());
        confirm();
        // The shipped order is expected to move to 10703, the state that the received orders in
        // the other tests start from.
        await(() -> shipped.get("order_state").getAsString().equals("10703"));
        // The row is looked up again because the list is redrawn after the change; its button now
        // carries the evaluate label.
        await(() -> ((TextView) rowOf(list, shippedNo).findViewById(R.id.bt_my_indent_money)).getText()
                .toString().equals(orders.getString(R.string.my_indent_evaluate)));

        rowOf(list, unpaid.get("order_no").getAsString()).findViewById(R.id.bt_my_indent_money).performClick();
        tapDialog(R.id.tv_wechat);
        // peekNextStartedActivity leaves the intent queued, so polling it does not consume the
        // payment start.
        await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(WXPayEntryActivity.class.getName());
        });
        // Per the test's description the stub answers unpaid, so the order keeps its state.
        assertEquals("10701", unpaid.get("order_state").getAsString());
    }

    /** A review needs stars; a reviewed goods is shown read-only. */
    @Test
    public void reviewGoods() throws Exception {
        JsonObject received = order("10703");
        // The order JSON becomes a MyIndentAll bean through Gson so that it can be passed as the
        // data extra.
        Intent intent = new Intent().putExtra("data", new Gson().fromJson(received, MyIndentAll.class));
        MyIndentCommentActivity review = Robolectric.buildActivity(MyIndentCommentActivity.class, intent).setup().get();
        ListView list = review.findViewById(R.id.lv_my_indent_comment);
        shadowOf(Looper.getMainLooper()).idle();
        View first = row(list, 0);
        ((EditText) first.findViewById(R.id.my_indent_comment)).setText("很好用");
        first.findViewById(R.id.bt_my_indent_comment).performClick();
        // With text but no stars selected, submitting is refused with the comment hint.
        assertEquals(review.getString(R.string.my_indent_comment_hint), hint());

        // The fourth star; the saved score below is expected to be 4.
        first.findViewById(R.id.cb_four).performClick();
        first.findViewById(R.id.bt_my_indent_comment).performClick();
        // The row is fetched again because the list may rebuild its views; the hidden button shows
        // that the goods is now read-only.
        await(() -> row(list, 0).findViewById(R.id.bt_my_indent_comment).getVisibility() == View.GONE);
        JsonObject saved = store.find("evaluations", "order_no", received.get("order_no").getAsString());
        assertEquals(4, saved.get("score").getAsInt());
        assertEquals("很好用", saved.get("evaluation_content").getAsString());
        // Saving a review leaves the order's state unchanged.
        assertEquals("10703", received.get("order_state").getAsString());
    }

    /** The system's media scanner, which the camera request asks about its file (it keeps the file as it is). */
    public static class MediaScanner extends ContentProvider {
        /**
         * Returns the path in arg as a file Uri under EXTRA_STREAM; every other operation is a
         * no-op that returns null, 0 or true.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return answer;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    /** A return needs a reason; the photo taken goes with it. */
    @Test
    public void returnGoodsWithPhoto() throws Exception {
        // Registered under MediaStore's authority so that the media-store calls made by the camera
        // request reach this provider.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        JsonObject received = order("10703");
        Intent intent = new Intent().putExtra("order_no", received.get("order_no").getAsString());
        ApplyGoodsActivity apply = Robolectric.buildActivity(ApplyGoodsActivity.class, intent).setup().get();
        apply.findViewById(R.id.bt_apply_goods).performClick();
        // Submitting without a reason is refused with the refund-reason hint.
        assertEquals(apply.getString(R.string.my_indent_refund_reason), hint());

        // External storage is marked as mounted before the camera option is tapped, so the capture
        // path can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        apply.findViewById(R.id.iv_one).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_camera).performClick();
        Intent camera = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // After the cancellation the second image slot stays hidden.
        shadowOf(apply).receiveResult(camera, Activity.RESULT_CANCELED, null); // left without a photo
        assertEquals(View.GONE, apply.findViewById(R.id.iv_two).getVisibility());
        // Writes a 40 by 30 JPEG at quality 80 to the path the request named in EXTRA_OUTPUT,
        // standing in for the camera, before reporting success.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result carries no data intent, so the screen is expected to read the photo from the
        // output file.
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.iv_two).getVisibility());
        ((EditText) apply.findViewById(R.id.et_reason)).setText("尺寸不合适");
        // The reason has 5 characters, so the counter reads 5 of a 200 limit.
        assertEquals("(5/200)", text(apply, R.id.tv_num));
        apply.findViewById(R.id.bt_apply_goods).performClick();
        await(() -> apply.getString(R.string.my_indent_refund_success_hint).equals(hint()));
        // After the request the order is expected in state 10705, carrying the reason and one
        // image whose name resolves to a file in the store.
        assertEquals("10705", received.get("order_state").getAsString());
        assertEquals("尺寸不合适", received.get("return_reason").getAsString());
        assertEquals(1, received.getAsJsonArray("return_images").size());
        assertNotNull(store.file(received.getAsJsonArray("return_images").get(0).getAsString()));
    }

    /** The event orders tab lists the sign-ups; an unpaid one opens its details and asks WeChat to pay. */
    @Test
    public void payEventOrder() throws Exception {
        // Cloned from the seed sign-up so the seed stays intact; only the owner and the order
        // number are replaced.
        JsonObject signup = store.find("eventOrders", "order_no", "AO2030060101").deepCopy();
        signup.addProperty("cid", user.get("id").getAsInt());
        signup.addProperty("order_no", "E" + uid());
        JsonObject saved = store.insert("eventOrders", signup);
        MyIndentActivity orders = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        orders.findViewById(R.id.rb_shop_indent_right).performClick();
        // The tab's fragment and then its view appear only after the click, so both are awaited
        // before the list is read.
        await(() -> fragment(orders, MyIndentAllActivityFragment.class) != null
                && fragment(orders, MyIndentAllActivityFragment.class).getView() != null);
        ListView list = fragment(orders, MyIndentAllActivityFragment.class).getView()
                .findViewById(R.id.lv_my_indent_all_activity);
        // One sign-up plus the class's offset of 2.
        await(() -> list.getAdapter().getCount() == 1 + 2);
        row(list, 1).performClick();
        // The started intent is read from the orders activity and then used to build the details
        // screen by hand.
        Intent intent = shadowOf(orders).getNextStartedActivity();
        // The data extra must be the inserted row, matched by the id the store assigned to it.
        assertEquals(saved.get("id").getAsInt(), ((MyIndentShop) intent.getSerializableExtra("data")).getId());
        MyIndentActivityDetailsActivity details =
                Robolectric.buildActivity(MyIndentActivityDetailsActivity.class, intent).setup().get();
        await(() -> text(details, R.id.my_indent_activity_details_people_name).equals("张三"));
        details.findViewById(R.id.bt_my_indent_activity_commit).performClick();
        tapDialog(R.id.tv_wechat);
        await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(WXPayEntryActivity.class.getName());
        });
        // Per the test's description the stub answers unpaid, so paystate stays 10601.
        assertEquals("10601", saved.get("paystate").getAsString());
    }

    /** Filter by points, then a gift beyond the balance is refused and one within it is exchanged. */
    @Test
    public void redeemGift() throws Exception {
        // A default address, so the write screens show a receiver without one being picked.
        JsonObject address = new JsonObject();
        address.addProperty("cid", user.get("id").getAsInt());
        address.addProperty("receivername", "张三");
        address.addProperty("phone", "13800000000");
        address.addProperty("province", "上海市");
        address.addProperty("area", "");
        address.addProperty("detailaddress", "黄浦区人民大道1号");
        address.addProperty("postcode", "");
        address.addProperty("isdefault", "1");
        store.insert("addresses", address);
        ShopMallActivity mall = Robolectric.buildActivity(ShopMallActivity.class).setup().get();
        ListView list = mall.findViewById(R.id.lv_shop_mall);
        // Three gifts plus the offset of 2.
        await(() -> list.getAdapter().getCount() == 3 + 2);
        mall.getBt_right().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_six).performClick();
        await(() -> list.getAdapter().getCount() == 0 + 2);
        mall.getBt_right().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_three).performClick();
        await(() -> list.getAdapter().getCount() == 1 + 2);
        // Position 1 opens the single gift left after filtering.
        list.performItemClick(row(list, 1), 1, 1);
        ShopMallDetailsActivity details = next(mall, ShopMallDetailsActivity.class);
        await(() -> text(details, R.id.tv_shop_mall_details_name).equals("运动毛巾"));
        details.findViewById(R.id.bt_shop_mall_details).performClick();
        ShopMallDetailsWriteActivity write = next(details, ShopMallDetailsWriteActivity.class);
        await(() -> text(write, R.id.tv_reciver_name).equals("张三"));
        assertEquals("70", text(write, R.id.tv_shop_mall_write_surplus));
        write.findViewById(R.id.bt_shop_mall_write).performClick();
        await(() -> write.getString(R.string.shop_mall_consume_hint2).equals(hint()));
        // After the exchange, both the store's user row and the application's cached user info
        // hold 70 points.
        assertEquals(70, user.get("initscore").getAsInt());
        assertEquals(70, BMApplication.getUserData().getmUserInfo().getInitscore());

        // The bag is built from its store row through Gson and passed as the code extra, bypassing
        // the list.
        ShopMall bag = new Gson().fromJson(store.find("integralGoods", "good_code", "J003"), ShopMall.class);
        ShopMallDetailsActivity bagDetails = Robolectric.buildActivity(ShopMallDetailsActivity.class,
                new Intent().putExtra("code", bag)).setup().get();
        await(() -> text(bagDetails, R.id.tv_shop_mall_details_name).equals("运动背包"));
        bagDetails.findViewById(R.id.bt_shop_mall_details).performClick();
        ShopMallDetailsWriteActivity tooDear = next(bagDetails, ShopMallDetailsWriteActivity.class);
        await(() -> text(tooDear, R.id.tv_reciver_name).equals("张三"));
        tooDear.findViewById(R.id.bt_shop_mall_write).performClick();
        // A gift beyond the balance is refused at once with hint1, and the points stay at 70.
        assertEquals(tooDear.getString(R.string.shop_mall_consume_hint1), hint());
        assertEquals(70, user.get("initscore").getAsInt());
    }

    /** The exchanges are listed newest first, with their points and date. */
    @Test
    public void pointsHistory() throws Exception {
        // The second entry has the later exchange_time even though it is inserted last; the list
        // must show it first.
        for (String[] e : new String[][]{{"运动毛巾", "50", "2030年04月01日"}, {"蛋白粉", "100", "2030年04月05日"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("cid", user.get("id").getAsInt());
            row.addProperty("good_name", e[0]);
            row.addProperty("score", e[1]);
            row.addProperty("exchange_time", e[2]);
            store.insert("exchanges", row);
        }
        ShopMallConsumeActivity history = Robolectric.buildActivity(ShopMallConsumeActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_shop_mall_consume);
        // Two exchanges plus the offset of 2.
        await(() -> list.getAdapter().getCount() == 2 + 2);
        // Position 1 holds the newest exchange, the one checked below.
        View newest = row(list, 1);
        assertEquals("蛋白粉", ((TextView) newest.findViewById(R.id.tv_shop_mall_consume_name)).getText().toString());
        assertEquals("100", ((TextView) newest.findViewById(R.id.tv_shop_mall_consume_money)).getText().toString());
        assertEquals("2030年04月05日", ((TextView) newest.findViewById(R.id.tv_shop_mall_consume_time)).getText().toString());
    }
}
