package com.midazo.midazo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.midazo.midazo.bean.UserInfo;
import com.midazo.midazo.utils.MyUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** 测试里走界面：等网络回答、读提示框、按确定、打开下一个界面。 */
public final class Screens {

    private Screens() {
    }

    /** 像新装的应用一样：丢掉上个测试留在内存里的 UserData（之后从空的存储重读）。 */
    public static void fresh() {
        ReflectionHelpers.setStaticField(BMApplication.class, "mUserData", null);
    }

    /** 在服务器上建一个新用户（手机号、明文密码），返回它的行。 */
    public static JsonObject newUser(String phone, String pwd) {
        JsonObject user = new JsonObject();
        user.addProperty("telephone", phone);
        user.addProperty("username", phone);
        user.addProperty("stacey", "小王");
        user.addProperty("passwd", MyUtil.MD5(pwd));
        return TestSupport.server().getStore().insert("users", user);
    }

    /** 以这个用户登录，像登录页保存的那样。 */
    public static void signInAs(JsonObject user) {
        BMApplication.getUserData().setmUserInfo(new Gson().fromJson(user, UserInfo.class));
        ((BMApplication) RuntimeEnvironment.getApplication()).setLogin(true);
    }

    /** 让主线程跑（时钟同步走），直到条件成立（最多 5 秒）。 */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** 等界面发出的请求都回答完（不把回答留给下一个测试）。 */
    public static void quiet() throws InterruptedException {
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** from 最后启动的界面的类名（不打开它）。 */
    public static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** 最后弹出的提示框（DialogHelper）的文字，没有则 null。 */
    public static String hint() {
        View text = hintView(R.id.tv_hint_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** 按最后一个提示框的确定。 */
    public static void confirm() {
        hintView(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View hintView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView().findViewById(id);
    }

    /** 打开 from 最后启动的界面（必须是 type）。 */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
