/*
 * Drives the shop screens under Robolectric against the stub server's Store. Each test signs in a
 * fresh customer, walks real activities by clicking their views, and checks both the widgets and
 * the rows written to the store. Screens.next picks up the activity that the previous screen
 * started, and Screens.await receives the condition the test waits for. ReflectionHelpers reads
 * private fields that the screens keep, such as dataList and popupWindow. The rows helper counts
 * only the current customer's rows in a table, so assertions hold even though the store is shared
 * and may already contain other customers' carts, orders and collections.
 */
package com.midazo.midazo.activity;

import static com.midazo.midazo.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.pulltorefresh.library.PullToRefreshGridView;
import com.midazo.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** 商城首页、商品详情与购物车结账、收藏，走这些界面（它们等首页一起进入构建）。 */
@RunWith(RobolectricTestRunner.class)
public class ShopFrontScreensTest {

    /**
     * The shared stub-server store; tests read and edit its tables directly, both to seed data and
     * to check what the screens wrote.
     */
    private Store store;
    /**
     * The id of this test's customer as a string; rows() compares it with each row's cid, and the
     * checkout test parses it back to an int for the address.
     */
    private String cid;

    @Before
    public void newCustomer() {
        // The store is fetched before the user is created because the phone number below is
        // derived from its current user count.
        store = TestSupport.server().getStore();
        Screens.fresh();
        // The number is 1373 followed by the user count padded to seven digits, e.g. 12 existing
        // users give 13730000012, so each test gets a distinct 11-digit login while the table
        // grows.
        JsonObject user = Screens.newUser(String.format("1373%07d", store.table("users").size()), "abc123");
        Screens.signInAs(user);
        cid = user.get("id").getAsString();
    }

    @After
    public void answered() throws InterruptedException {
        // JUnit calls @After methods even when a test's assertions fail, so Screens.quiet runs
        // after every test.
        Screens.quiet();
    }

    /**
     * Matches through getAsString, so a row whose cid is stored as a number still counts: for cid
     * "7", the row {"cid":7} matches.
     */
    private int rows(String table) {
        int n = 0;
        for (JsonObject row : store.table(table)) {
            if (cid.equals(row.get("cid").getAsString())) n++;
        }
        return n;
    }

    /** 首页侧边菜单的电子商城打开商城首页（标题栏两个图标各不相同），促销商品列表，点开商品详情选规格加入购物车；按名称搜索出对应商品。 */
    @Test
    public void browseAndSearchGoods() throws Exception {
        // setup() takes HomeActivity through create, start and resume so that its side menu can be
        // clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_menu_shop).performClick();
        ECommerceActivity shop = Screens.next(home, ECommerceActivity.class);
        // The first compound drawables of the main and secondary title-bar buttons, which the
        // test's description requires to differ.
        Screens.apart(shop.getBt_right().getCompoundDrawables()[0], shop.getBt_right_vice().getCompoundDrawables()[0]);
        // The wait below watches this list object, so it relies on the screen filling the same
        // list rather than assigning a new one.
        List<?> promotions = ReflectionHelpers.getField(shop, "dataList");
        Screens.await(() -> promotions.size() == 1);
        PullToRefreshGridView grid = shop.findViewById(R.id.gv_refreshGridView);
        // Clicks grid position 0 with no view; the details screen is expected to receive that
        // first promotion's id, G002.
        grid.getRefreshableView().performItemClick(null, 0, 0);
        ECGoodsDetailsActivity details = Screens.next(shop, ECGoodsDetailsActivity.class);
        assertEquals("G002", details.getIntent().getStringExtra("proId"));
        Screens.await(() -> "瑜伽垫".equals(text(details, R.id.tv_pro_name)));
        details.findViewById(R.id.tv_put_in_car).performClick();
        // The spec popup exists only after the put-in-cart click has been handled, so the field is
        // polled before the cast below.
        Screens.await(() -> ReflectionHelpers.getField(details, "popupWindow") != null);
        View specs = ((PopupWindow) ReflectionHelpers.getField(details, "popupWindow")).getContentView();
        ((ViewGroup) specs.findViewById(R.id.gv_size)).getChildAt(0).performClick();
        ((ViewGroup) specs.findViewById(R.id.gv_color)).getChildAt(0).performClick();
        // Confirms with the first size and the first colour; the result is checked in the store as
        // one cart row for this customer.
        specs.findViewById(R.id.bt_confirm).performClick();
        Screens.await(() -> rows("cart") == 1);

        // The search screen is built directly rather than navigated to, so the cart state from
        // above does not affect it.
        ECommerceQueryActivity query = Robolectric.buildActivity(ECommerceQueryActivity.class).setup().get();
        ((EditText) query.findViewById(R.id.et_search_content)).setText("水壶");
        query.findViewById(R.id.tv_search).performClick();
        ECAllGoodsActivity found = Screens.next(query, ECAllGoodsActivity.class);
        List<?> goods = ReflectionHelpers.getField(found, "dataList");
        Screens.await(() -> goods.size() == 1);
        // The found goods are beans of a type not named here, so their name is read by calling the
        // getter through reflection.
        assertEquals("运动水壶", ReflectionHelpers.callInstanceMethod(goods.get(0), "getGoods_name"));
    }

    /** 选规格和数量加入购物车；购物车里加一件，去结算用微信支付（替身答未支付），订单已生成。 */
    @Test
    public void addToTheCartAndCheckOut() throws Exception {
        JsonObject address = new JsonObject();
        // Stored as an int, unlike the string cid field; rows() still matches it through
        // getAsString.
        address.addProperty("cid", Integer.parseInt(cid));
        address.addProperty("receivername", "小王");
        address.addProperty("phone", "13700000000");
        address.addProperty("province", "上海市");
        address.addProperty("area", "");
        address.addProperty("detailaddress", "徐汇区虹桥路2号");
        // Marked as default so that the checkout screen fills in this receiver without the test
        // picking an address.
        address.addProperty("isdefault", "1");
        store.insert("addresses", address);

        ECGoodsDetailsActivity details = Robolectric.buildActivity(ECGoodsDetailsActivity.class,
                new Intent().putExtra("proId", "G001")).setup().get();
        Screens.await(() -> "运动水壶".equals(text(details, R.id.tv_pro_name)));
        details.findViewById(R.id.tv_put_in_car).performClick();
        Screens.await(() -> ReflectionHelpers.getField(details, "popupWindow") != null);
        View specs = ((PopupWindow) ReflectionHelpers.getField(details, "popupWindow")).getContentView();
        ((ViewGroup) specs.findViewById(R.id.gv_size)).getChildAt(0).performClick();
        specs.findViewById(R.id.iv_add_pw).performClick();
        specs.findViewById(R.id.bt_confirm).performClick();
        // One tap on the popup's add button is expected to make the badge read 2, while the store
        // still holds a single cart row for the line.
        Screens.await(() -> "2".equals(text(details, R.id.tv_shopping_cart_counts)));
        assertEquals(1, rows("cart"));
        // 价格带角：下单的金额照样带角
        for (JsonObject row : store.table("cart")) {
            // Overwrites the price in the stored cart rows after adding, so the cart screen loads
            // 39.5 from the server.
            if (cid.equals(row.get("cid").getAsString())) row.addProperty("price", "39.5");
        }

        details.findViewById(R.id.iv_shopping_cart).performClick();
        ShopCarActivity cart = Screens.next(details, ShopCarActivity.class);
        Screens.await(() -> "2".equals(text(cart, R.id.tv_shop_num)));
        BaseAdapter lines = (BaseAdapter) ((ListView) cart.findViewById(R.id.lv_shop_car)).getAdapter();
        lines.getView(0, null, null).findViewById(R.id.iv_shop_car_add).performClick();
        Screens.await(() -> "3".equals(text(cart, R.id.tv_shop_num)));
        // Quantity 3 at 39.5 each gives 3 × 39.5 = 118.5, and the total must keep its decimal.
        assertEquals("118.5", text(cart, R.id.tv_shop_money_all));

        cart.findViewById(R.id.bt_shop_car).performClick();
        ShopAccountActivity account = Screens.next(cart, ShopAccountActivity.class);
        Screens.await(() -> "小王".equals(text(account, R.id.tv_reciver_name)));
        // Read before paying so that the wait compares against this customer's earlier order
        // count.
        int orders = rows("orders");
        account.findViewById(R.id.rb_shop_account_weixin).performClick();
        account.findViewById(R.id.bt_shop_car).performClick();
        Screens.await(() -> rows("orders") == orders + 1);
        List<JsonObject> all = store.table("orders");
        // The newest order is taken to be the last row of the table.
        assertEquals("118.5", all.get(all.size() - 1).get("goods_sum_price").getAsString());

        // the address is deleted meanwhile: the reload shows no receiver, and nothing is ordered to it
        store.table("addresses").removeIf(a -> cid.equals(a.get("cid").getAsString()));
        // Calls the screen's obtainData directly to reload from the store without reopening the
        // activity.
        ReflectionHelpers.callInstanceMethod(account, "obtainData");
        Screens.await(() -> "".equals(text(account, R.id.tv_reciver_name)));
        account.findViewById(R.id.bt_shop_car).performClick();
        // No wait is used because the receiver_info hint is expected as soon as the button is
        // clicked.
        assertEquals(account.getString(R.string.receiver_info), Screens.hint());
    }

    /** 收藏商品，收藏列表里显示；勾选后删除（两个界面标题栏的图标各不相同）。 */
    @Test
    public void collectAndRemoveAFavourite() throws Exception {
        ECGoodsDetailsActivity details = Robolectric.buildActivity(ECGoodsDetailsActivity.class,
                new Intent().putExtra("proId", "G002").putExtra("pagerTag", 1)).setup().get();
        Screens.await(() -> "瑜伽垫".equals(text(details, R.id.tv_pro_name)));
        Screens.apart(details.getBt_right().getCompoundDrawables()[0], details.getBt_right_vice().getCompoundDrawables()[0]);
        details.findViewById(R.id.tv_collect).performClick();
        Screens.await(() -> details.getString(R.string.isCollected).equals(text(details, R.id.tv_collect)));
        assertEquals(1, rows("collections"));
        Screens.confirm();

        CollectActivity favourites = Robolectric.buildActivity(CollectActivity.class).setup().get();
        Screens.apart(favourites.getBt_right().getCompoundDrawables()[0]);
        BaseAdapter shown = (BaseAdapter) ReflectionHelpers.getField(favourites, "adapter");
        Screens.await(() -> shown.getCount() == 1);
        // Ticks the favourite's checkbox on an adapter-built row, so that the right button then
        // deletes it.
        shown.getView(0, null, null).findViewById(R.id.cb_collect).performClick();
        favourites.getBt_right().performClick();
        Screens.confirm();
        Screens.await(() -> rows("collections") == 0);
        // Checked after the store has emptied, by which time the adapter is expected to have
        // dropped its row as well.
        assertTrue(shown.getCount() == 0);
    }
}
