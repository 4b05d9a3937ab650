/*
 * Part of the stand-in for the app's four back ends (mobi, fitclub, wrist, ERP), run on 127.0.0.1.
 */
package com.midazo.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Accounts: phone lookup, SMS code, register, login, reset and change password on the mobi host,
 * and the code check and code request on the wrist host. Passwords are kept as the client
 * sends them (its MD5 text) and compared as text; login returns the whole user row as UserInfo.
 */
final class AccountHandlers {

    private static final String CUSTOMER = "mobi/customer/customer!";

    private final Store store;

    private AccountHandlers(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        AccountHandlers a = new AccountHandlers(server.getStore());
        server.mobi.on(CUSTOMER + "phoneIsExist.action", a::phoneIsExist);
        server.mobi.on(CUSTOMER + "yzm.action", a::yzm);
        server.mobi.on(CUSTOMER + "register.action", a::register);
        server.mobi.on(CUSTOMER + "login.action", a::login);
        server.mobi.on(CUSTOMER + "resetpwd.action", a::resetpwd);
        server.mobi.on(CUSTOMER + "modifypwd.action", a::modifypwd);
        server.wrist.on(CUSTOMER + "yzm.action", a::wristYzm);
        server.wrist.on(CUSTOMER + "checkyzm.action", a::checkyzm);
    }

    private JsonObject user(String phone) {
        return store.find("users", "telephone", phone);
    }

    /** code 1: the phone has an account; code 0: it has none. */
    private Reply phoneIsExist(Request r) {
        return user(r.param("phone")) != null
                ? Envelopes.mobi("1", "该手机号已注册")
                : Envelopes.mobi("0", "该手机号未注册");
    }

    /** code 1 with the new code as msg (the client compares what the user types with it). */
    private Reply yzm(Request r) {
        String phone = r.param("phone");
        if (phone.isEmpty()) return Envelopes.mobi("0", "手机号不能为空");
        return Envelopes.mobi("1", store.newSmsCode(phone));
    }

    /** OneResultCallback: code "1" with the code as msg. */
    private Reply wristYzm(Request r) {
        String phone = r.param("phone");
        if (phone.isEmpty()) return Envelopes.wrist("0", "手机号不能为空", new JsonPrimitive(""));
        return Envelopes.wrist("1", store.newSmsCode(phone), new JsonPrimitive(""));
    }

    /** wristResultCallback: code "3" when y is the code last sent to the phone; "0" lets the client check itself. */
    private Reply checkyzm(Request r) {
        String sent = store.smsCode(r.param("phone"));
        return sent != null && sent.equals(r.param("y"))
                ? Envelopes.wrist("3", "验证码正确", new JsonPrimitive(""))
                : Envelopes.wrist("0", "验证码不正确", new JsonPrimitive(""));
    }

    private Reply register(Request r) {
        String phone = r.param("phone");
        if (phone.isEmpty() || r.param("pwd").isEmpty()) return Envelopes.mobi("0", "手机号和密码不能为空");
        if (user(phone) != null) return Envelopes.mobi("0", "该手机号已注册");
        JsonObject u = new JsonObject();
        u.addProperty("telephone", phone);
        u.addProperty("username", phone);
        u.addProperty("passwd", r.param("pwd"));
        u.addProperty("stacey", r.param("stacey"));
        u.addProperty("nickname", r.param("stacey"));
        u.addProperty("gender", r.param("sex"));
        // the wristband account the app signs up with: the phone and the same password text
        u.addProperty("clingemail", phone);
        u.addProperty("clingpwd", r.param("pwd"));
        for (String third : new String[]{"qq_id", "sina_id", "wx_id", "headimg"}) {
            if (!r.param(third).isEmpty()) u.addProperty(third, r.param(third));
        }
        return Envelopes.mobiRows(store.insert("users", u));
    }

    /** By phone, or by ERP card number (cardid); code 0 with a message when unknown or the password is wrong. */
    private Reply login(Request r) {
        JsonObject u = user(r.param("phone"));
        if (u == null) u = store.find("users", "erp_cardid", r.param("cardid"));
        if (u == null) return Envelopes.mobi("0", "该用户不存在");
        if (!u.get("passwd").getAsString().equals(r.param("pwd"))) return Envelopes.mobi("0", "密码错误");
        return Envelopes.mobiRows(u);
    }

    /** Takes the SMS code as captcha. */
    private Reply resetpwd(Request r) {
        JsonObject u = user(r.param("phone"));
        if (u == null) return Envelopes.mobi("0", "该手机号未注册");
        String sent = store.smsCode(r.param("phone"));
        if (sent == null || !sent.equals(r.param("captcha"))) return Envelopes.mobi("0", "验证码不正确");
        u.addProperty("passwd", r.param("pwd"));
        return Envelopes.mobi("1", "重置密码成功");
    }

    /** The client reads the outcome from msg of a code 1 answer. */
    private Reply modifypwd(Request r) {
        JsonObject u = user(r.param("phone"));
        if (u == null) return Envelopes.mobi("0", "该手机号未注册");
        if (!u.get("passwd").getAsString().equals(r.param("oldpwd"))) return Envelopes.mobi("1", "原密码不正确");
        u.addProperty("passwd", r.param("newpwd"));
        return Envelopes.mobi("1", "修改密码成功");
    }
}
