/*
 * Static helpers that drive Robolectric screens the way a user would. The user helpers insert rows
 * into the StubServer store and put the matching UserInfo into BMApplication. await and quiet
 * advance the main looper until a condition holds or the HTTP calls have ended. The remaining
 * helpers read and fill views, search the shown dialogs from newest to oldest, and take the next
 * started activity, optionally building it. They also feed the synthetic touch sequences that drag
 * and swipe send.
 */
package com.midazo.midazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.stubserver.Store;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** 测试里走界面：新用户、登录、等网络回答、读写控件、读提示框、按确定、打开下一个界面、用手指拖动控件。 */
public final class Screens {

    private Screens() {
    }

    /** 像新装的应用一样：丢掉上个测试留在内存里的 UserData（之后从空的存储重读）。 */
    public static void fresh() {
        // Sets the private static cache by reflection, so BMApplication.getUserData has to load it
        // again.
        ReflectionHelpers.setStaticField(BMApplication.class, "mUserData", null);
    }

    /** 在服务器上建一个新用户（手机号、明文密码），返回它的行。 */
    public static JsonObject newUser(String phone, String pwd) {
        JsonObject user = new JsonObject();
        user.addProperty("telephone", phone);
        user.addProperty("username", phone);
        user.addProperty("stacey", "小王");
        // The password is stored as MyUtil.MD5 of the plain text. This is the same form the
        // registration and reset tests read back from the store.
        user.addProperty("passwd", MyUtil.MD5(pwd));
        return TestSupport.server().getStore().insert("users", user);
    }

    /** 种子用户的一个副本（换上这个手机号）存到服务器上，返回它的行；测试各用各的，报名、订单不相混。 */
    public static JsonObject seedCopy(String phone) {
        Store store = TestSupport.server().getStore();
        // deepCopy leaves the seed row itself unchanged. Removing id keeps the seed's id from
        // going into insert with the copy.
        JsonObject row = store.find("users", "telephone", TestSupport.PHONE).deepCopy();
        row.remove("id");
        row.addProperty("telephone", phone);
        return store.insert("users", row);
    }

    /** 以种子用户的一个副本（这个手机号、名字，会员号 M+手机号）登录。 */
    public static UserInfo signInAsCopy(String phone, String name) {
        JsonObject row = seedCopy(phone);
        // These are set after the insert call, on the returned row, just before it is turned into
        // a UserInfo.
        row.addProperty("username", name);
        row.addProperty("erp_userid", "M" + phone);
        return signInAs(row);
    }

    /** 以这个用户登录，像登录页保存的那样。 */
    public static UserInfo signInAs(JsonObject user) {
        // Gson maps the row's JSON field names onto UserInfo fields.
        UserInfo info = new Gson().fromJson(user, UserInfo.class);
        BMApplication.getUserData().setmUserInfo(info);
        ((BMApplication) RuntimeEnvironment.getApplication()).setLogin(true);
        return info;
    }

    /** 让主线程跑（时钟每次走 50 毫秒），直到条件成立（最多约 5 秒）；条件成立后不再问它（它可以取走所等的东西）。 */
    public static void await(BooleanSupplier done) {
        // The condition is checked first, so one that is already true costs no looper time.
        boolean ok = done.getAsBoolean();
        // 250 rounds of 50 ms is 12.5 s of looper clock. Each round also sleeps 20 ms of real
        // time, about 5 s in all, giving the OkHttp threads time to deliver their answers.
        for (int i = 0; i < 250 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ok = done.getAsBoolean();
        }
        // A final idle runs whatever the last answer posted, so its callbacks finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", ok);
    }

    /** 等界面发出的请求都回答完（不把回答留给下一个测试）。 */
    public static void quiet() {
        // Counts the calls in flight on the OkHttpUtils client's dispatcher. Calls still waiting
        // in its queue are not part of this count.
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** 界面上这个文字控件的内容。 */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 在界面的这个输入框里填上文字。 */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 列表显示的行数（不算表头、表尾）。 */
    public static int rows(ListView list) {
        // When headers or footers exist, the adapter getAdapter returns counts them in getCount,
        // so they are subtracted: one header and 5 items give 6 - 1 = 5.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** 应用最后启动的界面的 Intent（取走它），没有则 null。 */
    public static Intent started() {
        // getNextStartedActivity removes the intent it returns, so a second call gives a different
        // intent or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** from 最后启动的界面的类名（不打开它）。 */
    public static String started(Activity from) {
        // Reads from this activity's own shadow and also consumes the intent. The tests use
        // peekNextStartedActivity when they only want to look.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** 打开 from 最后启动的界面（必须是 type）。 */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no " + type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start, post-create, resume and visible, so the
        // returned screen is ready for clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 最后弹出的提示框（DialogHelper）的文字，没有则 null。 */
    public static String hint() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none. A dialog without tv_hint_text also gives null, so
        // only the hint layout's text is ever read.
        View text = dialog == null || !dialog.isShowing() ? null
                : dialog.getWindow().getDecorView().findViewById(R.id.tv_hint_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** 最近弹出、还开着、里面有这个控件的对话框里的这个控件；没有就是 null。 */
    public static View inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog back to older ones, skipping those that are closed,
        // so a dialog on top of another one wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }

    /** 开着的对话框里（后弹出的优先）这个文字控件的内容，没有为 null。 */
    public static String dialogText(int id) {
        View view = inDialog(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** 开着的对话框里这段文字是不是 text。 */
    public static boolean dialogSays(int id, String text) {
        // Calling equals on text turns a missing dialog or view (null) into a plain false.
        return text.equals(dialogText(id));
    }

    /** 点开着的对话框里的这个按钮。 */
    public static void tapDialog(int button) {
        // If no open dialog holds the button, inDialog returns null and this call throws, failing
        // the test right at the tap.
        inDialog(button).performClick();
        // Idling lets whatever the click posted run before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 按提示框的确定。 */
    public static void confirm() {
        tapDialog(R.id.tv_confirm);
    }

    /** 一个空白的界面（放测试的控件）。 */
    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 把控件放进它的界面并排好。 */
    public static Activity show(View view) {
        Activity activity = (Activity) view.getContext();
        activity.setContentView(view);
        // Idling lets the work posted by setContentView run before the caller reads sizes or sends
        // touches.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** 按下、分十步移到终点、抬起；起点终点相同就是点一下。 */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        swipe(view, x0, y0, x1, y1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 同 drag，但不让主线程跑：手势引起的事（比如网络回答）都还没处理。 */
    public static void swipe(View view, float x0, float y0, float x1, float y1) {
        // All events share the down time t. Event times step by 10 ms, so the gesture lasts 110
        // ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i is placed i tenths of the way along: from (0,0) to (100,50), step 3 is at
            // (30,15). Step 10 reaches the end point.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        // UP lands exactly at the end point, 10 ms after the last move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** 这些图标（图片）中心的颜色各不相同，也都不是白色。 */
    public static void apart(Drawable... icons) {
        Set<Integer> seen = new HashSet<>();
        // White goes into the set first, so a white center fails the same check as a repeated
        // color.
        seen.add(Color.WHITE);
        for (Drawable icon : icons) {
            // The cast assumes bitmap-backed drawables. Any other Drawable type throws
            // ClassCastException here.
            Bitmap b = ((BitmapDrawable) icon).getBitmap();
            // Set.add returns false for a color already seen, which fails the assertion.
            assertTrue(seen.add(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)));
        }
    }
}
