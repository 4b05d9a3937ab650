/*
 * Checks the two failure paths of HttpHelper, reading only the what of the handler's message and
 * the latest toast. One test points the static base URL at a port that was just closed, so the
 * connection is refused, and expects what 4 with request_fail. The other removes the active
 * network, so no request is made, and expects what 3 with net_fail. what starts at -1 so that the
 * wait can tell when a message has arrived.
 */
package com.midazo.midazo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.R;
import com.midazo.midazo.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final int[] what = {-1};
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            what[0] = msg.what;
        }
    };

    /** With the base pointed at a closed port, the request ends in what 4 and the request_fail toast. */
    @Test
    public void noServerGivesRequestFail() throws Exception {
        // Port 0 lets the system pick a free port; closing the socket afterwards leaves nothing
        // listening on it.
        ServerSocket socket = new ServerSocket(0);
        String base = HttpHelper.httpUrl;
        HttpHelper.httpUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/YZWD/";
        socket.close();
        // httpUrl is static and shared by every HttpHelper, so finally puts it back even if the
        // wait fails.
        try {
            new HttpHelper("mobi/customer/customer!login.action", new RequestParams(), context, false, handler);
            Screens.await(() -> what[0] != -1);
        } finally {
            HttpHelper.httpUrl = base;
        }
        assertEquals(4, what[0]);
        assertEquals(context.getString(R.string.request_fail), ShadowToast.getTextOfLatestToast());
    }

    /** Without a network nothing is sent: what 3 and the net_fail toast. */
    @Test
    public void noNetworkGivesNetFail() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        new HttpHelper("mobi/customer/customer!login.action", new RequestParams(), context, false, handler);
        // The handler lives on the main looper and no traffic is involved, so one idle delivers
        // the answer without polling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, what[0]);
        assertEquals(context.getString(R.string.net_fail), ShadowToast.getTextOfLatestToast());
    }
}
