package com.midazo.midazo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /** With nothing listening, the POST ends in callBackFail with the request_fail text. */
    @Test
    public void postWithNoServerFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        final String[] got = new String[2];
        RequestParams params = new RequestParams();
        params.addBodyParameter("app", "a");
        new HttpUtil().doPost("http://127.0.0.1:" + port + "/YZWD/x", params, new HttpRequestCallBack() {
            public void callBackSuccess(String info) {
                got[0] = info;
            }

            public void callBackFail(String info) {
                got[1] = info;
            }
        }, context);
        for (int i = 0; i < 200 && got[0] == null && got[1] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(got[0]);
        assertEquals(context.getString(R.string.request_fail), got[1]);
    }
}
