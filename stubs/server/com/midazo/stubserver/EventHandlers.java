/*
 * Part of the stand-in for the app's four back ends (mobi, fitclub, wrist, ERP), run on 127.0.0.1.
 */
package com.midazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import static com.midazo.stubserver.Rows.list;
import static com.midazo.stubserver.Rows.noData;
import static com.midazo.stubserver.Rows.now;
import static com.midazo.stubserver.Rows.number;
import static com.midazo.stubserver.Rows.page;
import static com.midazo.stubserver.Rows.s;

/**
 * Events, messages and news, membership and cards, body tests and sport (mobi; fitclub with the news and
 * club pages; wrist; ERP).
 * <p>
 * Events: "events" (route "lon,lat=lon,lat", type in type_id) and "eventTypes". A sign-up is a row of
 * "eventOrders" (cid = the user; paystate 10601 unpaid, 10602 paid; a free event is paid at once), which
 * also keeps the check-ins: sign_lon_lat and sign_time, "="-joined in route order. Paying (in
 * ShopHandlers) only asks the payment SDKs, which answer unpaid, so a sign-up stays unpaid.
 * Messages: "messages" per telephone with isread "0"/"1"; news: "news". Membership: "memberships" of an
 * ERP member (erp_userid; clubcodes name the clubs it may use), "erpCards" the ERP's cards; binding one
 * copies it into the user's erp_* fields. Body tests: "inbody" by telephone; "courseRecords" and
 * "sportRecords" by erp_userid and date. Shared screenshots are stored files.
 */
final class EventHandlers {

    private static final String UNPAID = "10601";
    private static final String PAID = "10602";
    private static final String MESSAGE = "15007";
    private static final String CUSTOMER = "mobi/customer/customer!";
    private static final String[] EVENT_FIELDS = {"id", "active_name", "active_type", "type_id", "begindate",
            "enddate", "admap", "topmap", "active_fee", "joinNum", "active_protocol", "active_detail", "remark",
            "create_date", "isusername", "istel", "issex", "isage", "isidcard", "iscontacttel", "issize", "isemail",
            "iscontactname", "lon_lat", "act_add", "header_info", "header_type", "video_type"};
    private static final String[] PEOPLE_FIELDS = {"username", "sex", "telephone", "idcard", "email", "dress_size",
            "urgent_contact", "urgent_telephone", "headimg", "order_date", "sign_lon_lat", "sign_time"};
    private static final String[] ERP_FIELDS = {"erp_userid", "erp_username", "erp_cardid", "erp_cardstate",
            "erp_sex", "erp_birthday", "erp_height", "erp_idcard", "erp_telephone", "erp_contact", "erp_company",
            "erp_address"};

    private final StubServer server;
    private final Store store;

    private EventHandlers(StubServer server) {
        this.server = server;
        this.store = server.getStore();
    }

    static void register(StubServer server) {
        EventHandlers h = new EventHandlers(server);
        Backend m = server.mobi;
        m.on("mobi/active/active!list.action", h::events);
        m.on("mobi/active/active!info.action", h::event);
        m.on("mobi/activejoin/activejoin!signup.action", h::signUp);
        m.on("mobi/activejoin/activejoin!info.action", h::signUpInfo);
        m.on("mobi/activejoin/activejoin!sign.action", h::checkIn);
        m.on("mobi/activejoin/activejoin!joinlist.action", h::joinList);
        m.on("mobi/push/push!list.action", h::messages);
        m.on("mobi/push/push!del.action", h::deleteMessages);
        m.on("mobi/push/push!sendmsg.action", h::sendMessage);
        m.on("mobi/push/push!updateIsRead.action", h::readMessage);
        m.on("mobi/news/news!list.action", h::news);
        m.on("mobi/inbody/inbody!list.action", h::bodyTests);
        m.on(CUSTOMER + "getCourseRate.action", r -> h.records(r, "courseRecords", "partnum"));
        m.on(CUSTOMER + "getSportsRate.action", r -> h.records(r, "sportRecords", "duation"));
        m.on("mobi/ad/ad!uploadShareImg.action", h::shareImage);
        m.on(CUSTOMER + "getMembershipByUser.action", h::memberships);
        m.on(CUSTOMER + "getClubByMembership.action", h::membershipClubs);
        m.on(CUSTOMER + "getCardsByUserid.action", h::cards);
        Backend f = server.fitclub;
        f.on("app/groupoperat/newsdetailinfo", h::newsWeb);
        f.on("YZWDH5/news_detail.html", h::newsPage);
        f.on("app/groupoperat/clubdetailinfo", h::clubWeb);
        f.on("YZWDH5/club_detail.html", h::clubPage);
        Backend w = server.wrist;
        w.on("mobi/active/active!list.action", h::eventTypes);
        w.on(CUSTOMER + "getCardsByUserid.action", h::cardsByIdCard);
        w.on(CUSTOMER + "getCardListByPhone.action", h::cardsByPhone);
        w.on(CUSTOMER + "bindIdCard.action", h::bindCard);
        w.on(CUSTOMER + "unbindcard.action", h::unbindCard);
        server.erp.on("erp/getNoCardCheckIn", h::noCardCheckIn);
    }

    // ---- helpers ----

    private static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            out.addProperty(f, s(o, f));
        }
        return out;
    }

    private static Reply html(String title, String body) {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
        return Reply.html(page);
    }

    // ---- events ----

    /** The user's sign-up for the event, or null. */
    private JsonObject signUpOf(String cid, String eventId) {
        for (JsonObject o : store.findAll("eventOrders", "cid", cid)) {
            if (s(o, "active_id").equals(eventId)) return o;
        }
        return null;
    }

    private static boolean ended(JsonObject event) {
        return !s(event, "enddate").isEmpty() && s(event, "enddate").compareTo(now("yyyy-MM-dd HH:mm:ss")) < 0;
    }

    /** An event as the Event bean reads it: every field present, joinNum counted. */
    private JsonObject eventRow(JsonObject e) {
        JsonObject out = pick(e, EVENT_FIELDS);
        if (s(e, "create_date").isEmpty()) out.addProperty("create_date", s(e, "begindate"));
        if (s(e, "topmap").isEmpty()) out.addProperty("topmap", s(e, "admap"));
        out.addProperty("joinNum", String.valueOf(store.findAll("eventOrders", "active_id", s(e, "id")).size()));
        return out;
    }

    /**
     * The event list by type (atype, "" for all); a user's sign-ups to check in at (types 1 not yet,
     * 2 checked in, 3 ended without check-in; cId); or, for the organiser (flag=ok), all events whose name
     * holds keys. Newest first.
     */
    private Reply events(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> events = new ArrayList<>(store.table("events"));
        events.sort(Comparator.comparing((JsonObject e) -> s(e, "begindate")).reversed());
        String types = r.param("types");
        for (JsonObject e : events) {
            if (!types.isEmpty()) {
                JsonObject mine = signUpOf(r.param("cId"), s(e, "id"));
                if (mine == null || "-1".equals(s(e, "active_type")) || !PAID.equals(s(mine, "paystate"))) continue;
                boolean signed = !s(mine, "sign_lon_lat").isEmpty();
                String state = signed ? "2" : ended(e) ? "3" : "1";
                if (!state.equals(types)) continue;
                JsonObject row = eventRow(e);
                row.addProperty("active_id", s(e, "id"));
                for (String f : new String[]{"order_no", "sign_lon_lat", "sign_time"}) row.addProperty(f, s(mine, f));
                rows.add(row);
            } else if ("ok".equals(r.param("flag"))) {
                if (s(e, "active_name").contains(r.param("keys"))) rows.add(eventRow(e));
            } else if (r.param("atype").isEmpty() || s(e, "type_id").equals(r.param("atype"))) {
                rows.add(eventRow(e));
            }
        }
        return page(r, rows);
    }

    /** The event types (wrist, OneResultCallback). */
    private Reply eventTypes(Request r) {
        JsonArray types = new JsonArray();
        for (JsonObject t : store.table("eventTypes")) types.add(pick(t, "id", "active_type_name"));
        JsonObject data = new JsonObject();
        data.add("activetypeList", types);
        return Envelopes.wrist("1", "", data);
    }

    /** One event, with this user's (cid) sign-up: order_no, paystate and check-ins ("" when none). */
    private Reply event(Request r) {
        JsonObject e = store.find("events", "id", r.param("i"));
        if (e == null) return Envelopes.mobi("0", "活动不存在");
        JsonObject out = eventRow(e);
        JsonObject mine = signUpOf(r.param("cid"), s(e, "id"));
        for (String f : new String[]{"order_no", "paystate", "sign_lon_lat", "sign_time"}) out.addProperty(f, s(mine, f));
        return Envelopes.mobiRows(out);
    }

    /** A new sign-up; its order number comes back as msg. The name and phone are required where asked. */
    private Reply signUp(Request r) {
        JsonObject e = store.find("events", "id", r.param("active_id"));
        JsonObject user = store.find("users", "id", r.param("cid"));
        if (e == null || user == null) return Envelopes.mobi("0", "活动不存在");
        if (ended(e)) return Envelopes.mobi("0", "活动已结束");
        if ("1".equals(s(e, "isusername")) && r.param("username").trim().isEmpty()) {
            return Envelopes.mobi("0", "请填写真实姓名");
        }
        if (r.param("tel").trim().length() != 11) return Envelopes.mobi("0", "请填写正确的手机号");
        if (signUpOf(r.param("cid"), s(e, "id")) != null) return Envelopes.mobi("2", "您已报名该活动");
        boolean free = Double.parseDouble(s(e, "active_fee").isEmpty() ? "0" : s(e, "active_fee")) == 0;
        JsonObject o = new JsonObject();
        o.addProperty("cid", number(r.param("cid"), 0));
        o.addProperty("active_id", s(e, "id"));
        o.addProperty("active_name", s(e, "active_name"));
        o.addProperty("active_fee", s(e, "active_fee"));
        o.addProperty("topmap", s(e, "topmap"));
        o.addProperty("paytype", "");
        o.addProperty("paystate", free ? PAID : UNPAID);
        o.addProperty("order_date", now("yyyy-MM-dd HH:mm:ss"));
        o.addProperty("username", r.param("username"));
        o.addProperty("sex", r.param("sex"));
        o.addProperty("age", r.param("age"));
        o.addProperty("telephone", r.param("tel"));
        o.addProperty("email", r.param("email"));
        o.addProperty("urgent_contact", r.param("urgent_contact"));
        o.addProperty("urgent_telephone", r.param("urgent_telephone"));
        o.addProperty("idcardtype", r.param("idcardtype"));
        o.addProperty("idcard", r.param("idcard"));
        o.addProperty("dress_size", r.param("dress_size"));
        o.addProperty("headimg", s(user, "headimg"));
        o.addProperty("sign_lon_lat", "");
        o.addProperty("sign_time", "");
        JsonObject stored = store.insert("eventOrders", o);
        stored.addProperty("order_no", "AO" + now("yyyyMMddHHmmss") + s(stored, "id"));
        return Envelopes.mobi("1", s(stored, "order_no"));
    }

    /**
     * One sign-up by its order number (orderno) or id (i), as ShopHandlers answers it (registered after
     * it, so this one answers), with cid: the signer's club card, which the check-in screen shows as member.
     */
    private Reply signUpInfo(Request r) {
        JsonObject o = r.param("orderno").isEmpty() ? store.find("eventOrders", "id", r.param("i"))
                : store.find("eventOrders", "order_no", r.param("orderno"));
        if (o == null) return noData();
        JsonObject out = o.deepCopy();
        out.addProperty("cid", s(store.find("users", "id", s(o, "cid")), "erp_cardid"));
        return Envelopes.mobiRows(out);
    }

    /**
     * A check-in at the route point (lat, lon) of event i, in route order, for a paid sign-up; the
     * time of the check-in comes back as msg.
     */
    private Reply checkIn(Request r) {
        JsonObject e = store.find("events", "id", r.param("i"));
        JsonObject mine = e == null ? null : signUpOf(r.param("cid"), s(e, "id"));
        if (mine == null) return Envelopes.mobi("0", "您还没有报名该活动");
        if (!PAID.equals(s(mine, "paystate"))) return Envelopes.mobi("0", "请先支付报名费用");
        String[] route = s(e, "lon_lat").split("=");
        int at = -1;
        try {
            double lat = Double.parseDouble(r.param("lat"));
            double lon = Double.parseDouble(r.param("lon"));
            for (int i = 0; i < route.length && at < 0; i++) {
                String[] p = route[i].split(",");
                if (p.length == 2 && Double.parseDouble(p[0].trim()) == lon && Double.parseDouble(p[1].trim()) == lat) at = i;
            }
        } catch (NumberFormatException ex) {
            at = -1;
        }
        if (at < 0) return Envelopes.mobi("0", "签到点不存在");
        String signed = s(mine, "sign_lon_lat");
        int count = signed.isEmpty() ? 0 : signed.split("=").length;
        if (at < count) return Envelopes.mobi("2", "该签到点已签到");
        if (at > count) return Envelopes.mobi("2", "请先在上一个签到点签到");
        String time = now("yyyy-MM-dd HH:mm");
        mine.addProperty("sign_lon_lat", signed.isEmpty() ? route[at] : signed + "=" + route[at]);
        mine.addProperty("sign_time", count == 0 ? time : s(mine, "sign_time") + "=" + time);
        return Envelopes.mobi("1", time);
    }

    /**
     * For the organiser: who signed up for event i, by name or phone (keys), member and checked-in filters;
     * the event's route (lon_lat) only for those who have checked in.
     */
    private Reply joinList(Request r) {
        JsonObject e = store.find("events", "id", r.param("i"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.findAll("eventOrders", "active_id", s(e, "id"))) {
            String card = s(store.find("users", "id", s(o, "cid")), "erp_cardid");
            String keys = r.param("keys");
            if (!keys.isEmpty() && !s(o, "username").contains(keys) && !s(o, "telephone").contains(keys)) continue;
            if (!r.param("is_member").isEmpty() && r.param("is_member").equals("1") == card.isEmpty()) continue;
            boolean signed = !s(o, "sign_lon_lat").isEmpty();
            if (!r.param("is_sign").isEmpty() && r.param("is_sign").equals("1") != signed) continue;
            JsonObject p = pick(o, PEOPLE_FIELDS);
            p.addProperty("erp_cardid", card);
            p.addProperty("lon_lat", signed ? s(e, "lon_lat") : "");
            rows.add(p);
        }
        return page(r, rows);
    }

    // ---- messages and news ----

    /** The messages of a telephone (i), newest first. */
    private Reply messages(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.findAll("messages", "telephone", r.param("i"))) {
            rows.add(pick(m, "id", "push_type", "push_title", "push_content", "push_link", "push_time", "isread"));
        }
        rows.sort(Comparator.comparing((JsonObject m) -> number(s(m, "id"), 0)).reversed());
        return page(r, rows);
    }

    /** Deletes one message of the telephone (messageId), or all of them. */
    private Reply deleteMessages(Request r) {
        String id = r.param("messageId");
        int removed = 0;
        for (Iterator<JsonObject> it = store.table("messages").iterator(); it.hasNext(); ) {
            JsonObject m = it.next();
            if (s(m, "telephone").equals(r.param("i")) && (id.isEmpty() || s(m, "id").equals(id))) {
                it.remove();
                removed++;
            }
        }
        if (!id.isEmpty() && removed == 0) return Envelopes.mobi("0", "消息不存在");
        return Envelopes.mobi("1", id.isEmpty() ? "清空成功" : "删除成功");
    }

    /** A plain message to a telephone. */
    private Reply sendMessage(Request r) {
        if (r.param("phone").isEmpty()) return Envelopes.mobi("0", "手机号不能为空");
        JsonObject m = new JsonObject();
        m.addProperty("telephone", r.param("phone"));
        m.addProperty("push_type", MESSAGE);
        m.addProperty("push_title", "系统消息");
        m.addProperty("push_content", r.param("content"));
        m.addProperty("push_link", "");
        m.addProperty("push_time", now("yyyy-MM-dd HH:mm"));
        m.addProperty("isread", "0");
        store.insert("messages", m);
        return Envelopes.mobi("1", "发送成功");
    }

    /** Marks a message read (read through the fitclub callback). */
    private Reply readMessage(Request r) {
        JsonObject m = store.find("messages", "id", r.param("messageId"));
        if (m == null) return Envelopes.fitclub("0", "消息不存在", new JsonPrimitive(""));
        m.addProperty("isread", "1");
        return Envelopes.fitclub("1", "", new JsonPrimitive(""));
    }

    /** News, newest first. */
    private Reply news(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.table("news")) rows.add(pick(n, "id", "title", "time", "img"));
        rows.sort(Comparator.comparing((JsonObject n) -> s(n, "time")).reversed());
        return page(r, rows);
    }

    /** The page of one news item and its title. */
    private Reply newsWeb(Request r) {
        JsonObject n = store.find("news", "id", r.param("newsid"));
        if (n == null) return Envelopes.fitclub("0", "暂无该新闻信息", new JsonPrimitive(""));
        JsonObject title = new JsonObject();
        title.addProperty("title", s(n, "title"));
        JsonArray list = new JsonArray();
        list.add(title);
        JsonObject data = new JsonObject();
        data.addProperty("url", server.url(server.fitclub, "YZWDH5/news_detail.html"));
        data.add("detaillist", list);
        return Envelopes.fitclub("1", "", data);
    }

    private Reply newsPage(Request r) {
        JsonObject n = store.find("news", "id", r.param("newsId"));
        return html(s(n, "title"), s(n, "content"));
    }

    /** The page of a club by its id (clubid), or by its ERP code (cno) with the club's id. */
    private Reply clubWeb(Request r) {
        JsonObject club = r.param("cno").isEmpty() ? store.find("clubs", "id", r.param("clubid"))
                : store.find("clubs", "clubcode", r.param("cno"));
        if (club == null) return Envelopes.fitclub("0", "暂无该会所信息", new JsonPrimitive(""));
        JsonObject data = new JsonObject();
        data.addProperty("url", server.url(server.fitclub, "YZWDH5/club_detail.html"));
        if (!r.param("cno").isEmpty()) {
            JsonObject id = new JsonObject();
            id.addProperty("id", number(s(club, "id"), 0));
            JsonArray list = new JsonArray();
            list.add(id);
            data.add("clublist", list);
        }
        return Envelopes.fitclub("1", "", data);
    }

    private Reply clubPage(Request r) {
        JsonObject club = store.find("clubs", "id", r.param("clubId"));
        return html(s(club, "name"), "<p>" + s(club, "address") + "</p>" + s(club, "resume"));
    }

    // ---- body tests, sport, share ----

    /** The InBody results of a telephone, newest first. */
    private Reply bodyTests(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : store.findAll("inbody", "tel", r.param("phone"))) rows.add(b.deepCopy());
        rows.sort(Comparator.comparing((JsonObject b) -> s(b, "datetimes")).reversed());
        if (rows.isEmpty()) return Envelopes.mobi("2", "暂无体测数据");
        return list(rows);
    }

    /** The member's classes or sport days from begin to end (yyyy-MM-dd, both included). */
    private Reply records(Request r, String table, String amount) {
        String begin = r.param("begin");
        String end = r.param("end");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.findAll(table, "erp_userid", r.param("userid"))) {
            String day = s(o, "begindate").length() >= 10 ? s(o, "begindate").substring(0, 10) : "";
            if (day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) rows.add(pick(o, "cludname", "begindate", amount));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, "begindate")));
        if (rows.isEmpty()) return Envelopes.mobi("2", "该时间段内没有记录");
        return list(rows);
    }

    /** A screenshot sent as Base64 text plus ".jpg"; the path it is served at comes back as msg. */
    private Reply shareImage(Request r) {
        String img = r.param("img");
        if (img.endsWith(".jpg")) img = img.substring(0, img.length() - 4);
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(img);
        } catch (IllegalArgumentException e) {
            data = new byte[0];
        }
        if (data.length == 0) return Envelopes.mobi("0", "上传失败");
        return Envelopes.mobi("1", store.putFile("share.jpg", data));
    }

    // ---- membership and cards ----

    /** The memberships of an ERP member (userid). */
    private Reply memberships(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.findAll("memberships", "erp_userid", r.param("userid"))) {
            rows.add(pick(c, "card_id", "membership_no", "membership_co", "enddate", "state"));
        }
        return list(rows);
    }

    /** The clubs a membership (no, co) may use. */
    private Reply membershipClubs(Request r) {
        JsonObject c = null;
        for (JsonObject m : store.findAll("memberships", "membership_no", r.param("no"))) {
            if (s(m, "membership_co").equals(r.param("co"))) c = m;
        }
        if (c == null) return Envelopes.mobi("0", "会籍不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (String code : s(c, "clubcodes").split(",")) {
            JsonObject club = store.find("clubs", "clubcode", code.trim());
            if (club == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("club_id", s(club, "clubcode"));
            o.addProperty("club_name", s(club, "name"));
            rows.add(o);
        }
        return list(rows);
    }

    /** ERP: the code of a card-less check-in for a membership card. */
    private Reply noCardCheckIn(Request r) {
        JsonObject c = store.find("memberships", "card_id", r.param("member_card_no"));
        if (c == null) return Reply.json(Envelopes.erpError("会员卡不存在"));
        JsonObject out = new JsonObject();
        out.addProperty("success_flag", "Y");
        out.addProperty("nocard_str", "NOCARD:" + s(c, "card_id") + ":" + now("yyyyMMddHHmmss"));
        return Reply.json(out);
    }

    /** The ERP cards of a member (userid). */
    private Reply cards(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.findAll("erpCards", "erp_membercode", r.param("userid"))) rows.add(pick(c, "erp_cardid"));
        return list(rows);
    }

    private static final String[] CARD_FIELDS = {"erp_cardid", "erp_mobile", "erp_membercode", "erp_membername",
            "erp_idno", "erp_gendor"};

    private static Reply cardRows(List<JsonObject> cards) {
        if (cards.isEmpty()) return Envelopes.wrist("0", "没有找到会员卡", new JsonPrimitive(""));
        JsonArray rows = new JsonArray();
        for (JsonObject c : cards) rows.add(pick(c, CARD_FIELDS));
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        return Envelopes.wrist("1", "", data);
    }

    /**
     * OneResultCallback: the cards of the member with this name and ID number; without an ID number
     * (the phone way), those of the member with this name and the phone of user id.
     */
    private Reply cardsByIdCard(Request r) {
        String phone = s(store.find("users", "id", r.param("id")), "telephone");
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject c : store.table("erpCards")) {
            boolean same = r.param("idcard").isEmpty() ? s(c, "erp_mobile").equals(phone)
                    : s(c, "erp_idno").equals(r.param("idcard"));
            if (same && !r.param("name").isEmpty() && s(c, "erp_membername").equals(r.param("name"))) cards.add(c);
        }
        return cardRows(cards);
    }

    /** The cards of the member with this phone. */
    private Reply cardsByPhone(Request r) {
        return cardRows(store.findAll("erpCards", "erp_mobile", r.param("phone")));
    }

    /** Binds the card (cardno of member membercode) to user i: the card's details become its erp_* fields. */
    private Reply bindCard(Request r) {
        JsonObject user = store.find("users", "id", r.param("i"));
        JsonObject card = store.find("erpCards", "erp_cardid", r.param("cardno"));
        if (user == null || card == null || !s(card, "erp_membercode").equals(r.param("membercode"))) {
            return Envelopes.wrist("0", "会员卡不存在", new JsonPrimitive(""));
        }
        JsonObject other = store.find("users", "erp_cardid", s(card, "erp_cardid"));
        if (other != null && other != user) return Envelopes.wrist("0", "该会员卡已被绑定", new JsonPrimitive(""));
        JsonObject erp = new JsonObject();
        erp.addProperty("erp_userid", s(card, "erp_membercode"));
        erp.addProperty("erp_username", s(card, "erp_membername"));
        erp.addProperty("erp_cardid", s(card, "erp_cardid"));
        erp.addProperty("erp_cardstate", s(card, "erp_cardstate"));
        erp.addProperty("erp_sex", s(card, "erp_gendor"));
        erp.addProperty("erp_birthday", s(card, "erp_birthday"));
        erp.addProperty("erp_height", s(card, "erp_height"));
        erp.addProperty("erp_idcard", s(card, "erp_idno"));
        erp.addProperty("erp_telephone", s(card, "erp_mobile"));
        erp.addProperty("erp_contact", s(card, "erp_contact"));
        erp.addProperty("erp_company", s(card, "erp_company"));
        erp.addProperty("erp_address", s(card, "erp_address"));
        for (String f : ERP_FIELDS) user.addProperty(f, s(erp, f));
        JsonObject data = new JsonObject();
        data.add("data", erp);
        return Envelopes.wrist("1", "绑定成功", data);
    }

    /** Unbinds user id's card (cardid): its erp_* fields are blanked. */
    private Reply unbindCard(Request r) {
        JsonObject user = store.find("users", "id", r.param("id"));
        if (user == null || s(user, "erp_cardid").isEmpty() || !s(user, "erp_cardid").equals(r.param("cardid"))) {
            return Envelopes.wrist("0", "没有绑定该会员卡", new JsonPrimitive(""));
        }
        for (String f : ERP_FIELDS) user.addProperty(f, "");
        return Envelopes.wrist("1", "解绑成功", new JsonPrimitive(""));
    }
}
