/*
 * Checks how the two response callbacks turn a raw HTTP body into a bean: ResultCallback reads a
 * {status,msg,data} envelope, and ErpCallback reads the whole body as the bean. Each test builds
 * an in-memory okhttp Response through answer and calls parseNetworkResponse directly, so no
 * request goes out and onResponse is never reached. The status "0" case also reads back the
 * message that ResultCallback saved through SpUtil under ERRORMSG.
 */
package com.midazo.midazo.second.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.midazo.midazo.second.bean.ErpBaseBean;
import com.midazo.midazo.second.bean.MarkListBean;
import com.midazo.midazo.second.bean.WebBean1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class EnvelopeCallbackTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a 200 OK response with a JSON media type around body. The request URL is there only
     * because Response.Builder needs a request to build; nothing is fetched.
     */
    private static Response answer(String body) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    /** {status,msg,data}: a status other than "0" gives the bean; "0" gives null and stores msg. */
    @Test
    public void resultCallbackReadsStatus() throws Exception {
        // onResponse is left empty because these tests call only parseNetworkResponse.
        ResultCallback<MarkListBean> callback = new ResultCallback<MarkListBean>(context) {
            public void onResponse(MarkListBean response, int id) {
            }
        };
        MarkListBean bean = callback.parseNetworkResponse(answer("{\"status\":\"1\",\"msg\":\"ok\"}"), 0);
        assertEquals("1", bean.getStatus());

        assertNull(callback.parseNetworkResponse(answer("{\"status\":\"0\",\"msg\":\"no course\"}"), 0));
        // The message is read only after the parse above, which is what stored it.
        assertEquals("no course", SpUtil.getString(context, SpUtil.ERRORMSG, ""));

        // a null number leaves the field at 0 instead of losing the whole answer
        ResultCallback<WebBean1> club = new ResultCallback<WebBean1>(context) {
            public void onResponse(WebBean1 response, int id) {
            }
        };
        // Trace: clublist holds one object whose id is JSON null. The expected bean still arrives,
        // with that id at 0, so the null must not fail the whole parse.
        WebBean1 web = club.parseNetworkResponse(answer("{\"status\":\"1\",\"data\":{\"url\":\"u\",\"clublist\":[{\"id\":null}]}}"), 0);
        assertEquals(0, web.getData().getClublist().get(0).getId());
    }

    /** The ERP answer has no envelope: any JSON object gives the bean, a body that is not JSON gives null. */
    @Test
    public void erpCallbackParsesTheWholeAnswer() throws Exception {
        ErpCallback<ErpBaseBean> callback = new ErpCallback<ErpBaseBean>(context) {
            public void onResponse(ErpBaseBean response, int id) {
            }
        };
        ErpBaseBean bean = callback.parseNetworkResponse(
                answer("{\"success_flag\":\"0\",\"error_msg\":\"no card\",\"result\":null}"), 0);
        assertEquals("no card", bean.getError_msg());
        // A JSON null result is expected to come back as the empty string, not as null.
        assertEquals("", bean.getResult());

        // A body that is not JSON must give null rather than throw out of the parse.
        assertNull(callback.parseNetworkResponse(answer("<html>busy</html>"), 0));
    }
}
