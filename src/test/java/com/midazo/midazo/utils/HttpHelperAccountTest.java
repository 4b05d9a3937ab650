/*
 * Runs the account flow through HttpHelper against the server from TestSupport: request an SMS
 * code, register, log in, then try a wrong password. post turns alternating name/value strings
 * into body parameters, fires one HttpHelper request, and waits until the handler has copied the
 * resulting Message. A what of 0 marks success, with the user JSON in obj for login; 2 marks a
 * refusal, with the server's text in obj.
 */
package com.midazo.midazo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.Screens;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Register and log in through HttpHelper against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperAccountTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Message answer;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) takes a copy because the looper recycles the delivered message
            // once handleMessage returns.
            answer = Message.obtain(msg);
        }
    };

    /**
     * pairs must have an even length, with a name at each even index and its value next. With an
     * odd count, the last name throws ArrayIndexOutOfBoundsException.
     */
    private Message post(String url, String... pairs) throws InterruptedException {
        RequestParams params = new RequestParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.addBodyParameter(pairs[i], pairs[i + 1]);
        }
        // Cleared first so the wait below cannot pick up the previous call's answer.
        answer = null;
        new HttpHelper(url, params, context, false, handler);
        Screens.await(() -> answer != null);
        return answer;
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        TestSupport.server();
        String phone = "13911112222";
        // Only the MD5 digest of the password is sent, the same digest for register and for the
        // first login.
        String pwd = MyUtil.MD5("abc123");
        assertEquals(0, post("mobi/customer/customer!yzm.action", "phone", phone).what);
        // The code is read back from the server's Store; the test checks only that one was
        // recorded for this phone.
        String code = TestSupport.server().getStore().smsCode(phone);
        assertNotNull(code);

        assertEquals(0, post("mobi/customer/customer!register.action", "phone", phone, "pwd", pwd, "stacey", "Li").what);

        Message login = post("mobi/customer/customer!login.action", "phone", phone, "pwd", pwd);
        assertEquals(0, login.what);
        // On success obj holds the user as JSON text, which Gson maps onto UserInfo.
        UserInfo user = new Gson().fromJson(login.obj.toString(), UserInfo.class);
        assertEquals(phone, user.getTelephone());

        Message wrong = post("mobi/customer/customer!login.action", "phone", phone, "pwd", MyUtil.MD5("nope"));
        assertEquals(2, wrong.what);
        assertEquals("密码错误", wrong.obj);
    }
}
