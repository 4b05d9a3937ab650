/*
 * Part of the stand-in for the app's four back ends (mobi, fitclub, wrist, ERP), run on 127.0.0.1.
 */
package com.midazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The hub: start page and home banners with the unread-message count, the home buttons, about us,
 * the registration agreement page, third-party login and binding a phone to it, the
 * daily check-in for points and feedback; my event sign-ups for the bookings screen (from the
 * "eventOrders" rows of EventHandlers: paystate 10601 unpaid, 10602 paid).
 */
final class HubHandlers {

    private static final String CUSTOMER = "mobi/customer/customer!";
    /** Points one daily check-in gives. */
    private static final int SIGN_POINTS = 5;
    /** The app compares this text with its own string register_no_exist to offer binding a phone. */
    private static final String NOT_BOUND = "该账号还没有绑定手机号，是否现在绑定？";
    private static final String[] THIRD_IDS = {"qq_id", "wx_id", "sina_id"};

    private final Store store;

    private HubHandlers(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        HubHandlers h = new HubHandlers(server.getStore());
        server.fitclub.on("app/home/homebannerinfo", h::banner);
        server.fitclub.on("app/banner/selectBanner", h::buttons);
        server.fitclub.on("app/banner/aboutus", h::aboutUs);
        server.mobi.on("mobi/ad/ad!agreement.action", h::agreement);
        server.mobi.on(CUSTOMER + "isBindOther.action", h::isBindOther);
        server.mobi.on(CUSTOMER + "isRegister.action", h::isRegister);
        server.mobi.on(CUSTOMER + "appsigndate.action", h::signIn);
        server.mobi.on("mobi/feedback/feedback!add.action", h::feedback);
        server.fitclub.on("app/order/selectactiveorderinfo", h::myEvents);
    }

    /** Pictures of one type (2 start page, 3 home); for a phone also its unread messages (home badge). */
    private Reply banner(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : store.table("banners")) {
            if (b.get("typeid").getAsString().equals(r.param("typeid"))) {
                JsonObject item = new JsonObject();
                item.add("adpath", b.get("adpath"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("bannerlist", list);
        data.addProperty("messCount", String.valueOf(unread(r.param("telephone"))));
        return Envelopes.fitclub("1", "", data);
    }

    private int unread(String phone) {
        int n = 0;
        if (phone.isEmpty()) return n;
        for (JsonObject m : store.table("messages")) {
            if (phone.equals(text(m, "telephone")) && "0".equals(text(m, "isread"))) n++;
        }
        return n;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && row.get(field).isJsonPrimitive() ? row.get(field).getAsString() : null;
    }

    /** The home buttons' pictures, in the order of the buttons. */
    private Reply buttons(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : store.table("buttons")) {
            if (b.get("btype").getAsString().equals(r.param("btype"))) {
                JsonObject item = new JsonObject();
                item.add("filePath", b.get("filePath"));
                list.add(item);
            }
        }
        return Envelopes.fitclub("1", "", list);
    }

    private Reply aboutUs(Request r) {
        JsonObject row = store.find("aboutus", "type", r.param("type"));
        if (row == null) return Envelopes.fitclub("0", "暂无数据", new JsonPrimitive(""));
        JsonObject item = new JsonObject();
        item.add("content", row.get("content"));
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject data = new JsonObject();
        data.add("aulist", list);
        return Envelopes.fitclub("1", "", data);
    }

    private Reply agreement(Request r) {
        JsonObject page = store.find("pages", "name", "agreement");
        return Reply.html(page.get("html").getAsString());
    }

    /** Which of qq_id, wx_id, sina_id the request carries, or null. */
    private static String thirdId(Request r) {
        for (String f : THIRD_IDS) {
            if (!r.param(f).isEmpty()) return f;
        }
        return null;
    }

    /** code 1 with the user bound to that QQ/WeChat/Weibo account; code 0 when none is. */
    private Reply isBindOther(Request r) {
        String field = thirdId(r);
        JsonObject u = field == null ? null : store.find("users", field, r.param(field));
        return u == null ? Envelopes.mobi("0", NOT_BOUND) : Envelopes.mobiRows(u);
    }

    /** Binds the account to the user of that phone (code 1, the user); code 2 when the phone has no account. */
    private Reply isRegister(Request r) {
        String field = thirdId(r);
        if (field == null) return Envelopes.mobi("0", "绑定失败");
        JsonObject u = store.find("users", "telephone", r.param("phone"));
        if (u == null) return Envelopes.mobi("2", "该手机号未注册");
        u.addProperty(field, r.param(field));
        return Envelopes.mobiRows(u);
    }

    /** Once a day: code 1 with the points as msg, added to the user's initscore; code 0 when done today. */
    private Reply signIn(Request r) {
        JsonObject u = store.find("users", "id", r.param("cid"));
        if (u == null) return Envelopes.mobi("0", "用户不存在");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonObject s : store.table("signs")) {
            if (s.get("cid").getAsString().equals(r.param("cid")) && s.get("date").getAsString().equals(today)) {
                return Envelopes.mobi("0", "今天已经签到过了");
            }
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("cid", r.param("cid"));
        sign.addProperty("date", today);
        store.insert("signs", sign);
        u.addProperty("initscore", u.get("initscore").getAsInt() + SIGN_POINTS);
        return Envelopes.mobi("1", String.valueOf(SIGN_POINTS));
    }

    private Reply feedback(Request r) {
        if (store.find("users", "id", r.param("cid")) == null) return Envelopes.mobi("0", "用户不存在");
        JsonObject f = new JsonObject();
        f.addProperty("cid", r.param("cid"));
        f.addProperty("content", r.param("content"));
        f.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.insert("feedback", f);
        return Envelopes.mobi("1", "提交成功");
    }

    /** My event sign-ups (erpuserid is the user id), newest first, a page of numPerPage from pageNum. */
    private Reply myEvents(Request r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : store.table("eventOrders")) {
            if (r.param("erpuserid").equals(text(o, "cid"))) mine.add(0, o);
        }
        int size = r.param("numPerPage").isEmpty() ? mine.size() : Integer.parseInt(r.param("numPerPage"));
        int from = (Math.max(1, r.param("pageNum").isEmpty() ? 1 : Integer.parseInt(r.param("pageNum"))) - 1) * size;
        JsonArray list = new JsonArray();
        for (JsonObject o : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
            JsonObject event = store.find("events", "id", text(o, "active_id"));
            JsonObject item = new JsonObject();
            item.addProperty("id", text(o, "active_id"));
            item.addProperty("activeName", text(o, "active_name"));
            item.addProperty("begindate", event == null ? "" : text(event, "begindate"));
            item.addProperty("admap", event == null ? "" : text(event, "admap"));
            item.addProperty("paystatus", "10602".equals(text(o, "paystate")) ? "已付款" : "待付款");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("activelist", list);
        return Envelopes.fitclub("1", "", data);
    }
}
