package com.midazo.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The account endpoints over plain HTTP, as the app's form POSTs send them. Run in Robolectric's class
 * loader like the app's tests, so that they share the one server on the build's port.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEndpointsTest {

    private static StubServer server;

    @org.junit.Before
    public void start() {
        server = StubServer.ensureStarted();
    }

    private static JsonObject post(String property, String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(property) + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(Request.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void codeThenRegisterThenLogin() throws Exception {
        String phone = "13911112222", pwd = "25d55ad283aa400af464c76d713c07ad";
        JsonObject sent = post("midazo.mobi.url", "mobi/customer/customer!yzm.action", "app", "a", "phone", phone);
        assertEquals(server.getStore().smsCode(phone), sent.get("msg").getAsString());
        JsonObject check = post("midazo.wrist.url", "/mobi/customer/customer!checkyzm.action",
                "phone", phone, "y", server.getStore().smsCode(phone));
        assertEquals("3", check.get("code").getAsString());
        JsonObject reg = post("midazo.mobi.url", "mobi/customer/customer!register.action",
                "app", "a", "phone", phone, "pwd", pwd, "stacey", "小王", "sex", "男");
        assertEquals("1", reg.get("code").getAsString());

        JsonObject login = post("midazo.mobi.url", "mobi/customer/customer!login.action",
                "app", "a", "phone", phone, "cardid", phone, "pwd", pwd, "oldUser", "");
        assertEquals("1", login.get("code").getAsString());
        JsonObject user = login.getAsJsonObject("data").getAsJsonObject("rows");
        assertEquals(phone, user.get("telephone").getAsString());
        assertEquals(pwd, user.get("passwd").getAsString());
        assertEquals("小王", user.get("stacey").getAsString());
        assertEquals("N", user.get("isnew").getAsString());
    }

    @Test
    public void wrongPasswordAnswersCodeZero() throws Exception {
        JsonObject login = post("midazo.mobi.url", "mobi/customer/customer!login.action",
                "app", "a", "phone", "13800000000", "cardid", "13800000000", "pwd", "0000", "oldUser", "");
        assertEquals("0", login.get("code").getAsString());
        assertFalse(login.get("msg").getAsString().isEmpty());
    }

    @Test
    public void unknownPathAnswersEachBackEndsErrorEnvelope() throws Exception {
        assertEquals("0", post("midazo.mobi.url", "/mobi/none!list.action?").get("code").getAsString());
        assertEquals("0", post("midazo.fitclub.url", "/app/none").get("status").getAsString());
        assertEquals("1", post("midazo.wrist.url", "/mobi/none.action").get("code").getAsString());
        assertEquals("N", post("midazo.erp.url", "/erp/none").get("success_flag").getAsString());
    }
}
