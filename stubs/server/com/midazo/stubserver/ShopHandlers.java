/*
 * Part of the stand-in for the app's four back ends (mobi, fitclub, wrist, ERP), run on 127.0.0.1.
 */
package com.midazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static com.midazo.stubserver.Rows.decimal;
import static com.midazo.stubserver.Rows.list;
import static com.midazo.stubserver.Rows.noData;
import static com.midazo.stubserver.Rows.now;
import static com.midazo.stubserver.Rows.number;
import static com.midazo.stubserver.Rows.page;
import static com.midazo.stubserver.Rows.s;

/**
 * Clubs and classes, shop orders, addresses, the points mall and event orders (mobi; fitclub for the club
 * regions and one club's classes on one day).
 * <p>
 * Catalogue: "clubs" (with their city and area in the own table "clubRegions"), "coaches", "courseTypes",
 * "courseMolds" and the dated classes "courses". Own tables: addresses, orders (goods inside each order;
 * 10701 unpaid, 1070201 shipped, 10703 to review, 10704 done, 10705 return requested), evaluations,
 * integralGoods (photos inside), exchanges, eventOrders (10601 unpaid, 10602 paid, 10603 done). Orders are
 * made from the rows of "cart" (id, cid, good_code, goods_name, admip, price, cx_price, quantity, specname1,
 * specname2). Paying only asks the payment SDKs, which answer unpaid, so an order stays unpaid.
 * A list without rows answers code 2 with the text the screens leave unshown.
 */
final class ShopHandlers {

    private final Store store;

    private ShopHandlers(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        ShopHandlers h = new ShopHandlers(server.getStore());
        Backend m = server.mobi;
        m.on("mobi/club/club!list.action", h::clubs);
        m.on("mobi/club/club!info.action", h::clubPage);
        m.on("mobi/ad/ad!qr.action", h::qrPage);
        m.on("mobi/opreate/opreate!list.action", h::classes);
        m.on("mobi/opreate/opreate!getCoachList.action", h::coaches);
        m.on("mobi/opreate/opreate!getCoursetypeList.action", h::courseTypes);
        m.on("mobi/opreate/opreate!getCourseList.action", h::courseMolds);
        m.on("mobi/address/address!list.action", h::addresses);
        m.on("mobi/address/address!add.action", h::saveAddress);
        m.on("mobi/address/address!setDefault.action", h::defaultAddress);
        m.on("mobi/address/address!del.action", h::deleteAddresses);
        m.on("mobi/order/order!add.action", h::order);
        m.on("mobi/order/order!wxadd.action", h::order);
        m.on("mobi/order/order!list.action", h::orders);
        m.on("mobi/order/order!confirm.action", h::confirm);
        m.on("mobi/order/order!returngoods.action", h::returnGoods);
        m.on("mobi/evaluation/evaluation!getEvaluation.action", h::evaluated);
        m.on("mobi/evaluation/evaluation!add.action", h::evaluate);
        m.on("mobi/integral/integral!list.action", h::gifts);
        m.on("mobi/integral/integral!info.action", h::gift);
        m.on("mobi/integral/integral!infoimg.action", h::giftPhotos);
        m.on("mobi/integral/integral!exchange.action", h::exchange);
        m.on("mobi/integral/integral!scorelist.action", h::exchanges);
        m.on("mobi/activejoin/activejoin!list.action", h::eventOrders);
        m.on("mobi/activejoin/activejoin!info.action", h::eventOrder);
        m.on("mobi/activejoin/activejoin!wxpay.action", h::eventPay);
        Backend f = server.fitclub;
        f.on("groupoperat/web/getMapClubList", h::regions);
        f.on("groupoperat/wap/getCoursesByName", h::timetable);
    }

    // ---- helpers ----

    private static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            out.add(f, o.has(f) ? o.get(f).deepCopy() : new JsonPrimitive(""));
        }
        return out;
    }

    /** The rows of the table that belong to the user cid (a copy of the list, the rows themselves). */
    private List<JsonObject> mine(String table, Request r) {
        return store.findAll(table, "cid", r.param("cid"));
    }

    private JsonObject mineBy(String table, Request r, String field, String value) {
        for (JsonObject o : mine(table, r)) {
            if (s(o, field).equals(value)) return o;
        }
        return null;
    }

    private static Reply html(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset='UTF-8'><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        return Reply.html(html);
    }

    // ---- clubs and classes ----

    /** Kilometres between the club and the caller's position, "0" when either is unknown. */
    private static String distance(JsonObject club, Request r) {
        double lat = decimal(r.param("lat")), lon = decimal(r.param("lon"));
        double clat = decimal(s(club, "lat")), clon = decimal(s(club, "lon"));
        if (lat == 0 && lon == 0 || clat == 0 && clon == 0) return "0";
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(clat);
        double dp = p2 - p1, dl = Math.toRadians(clon - lon);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return String.format(Locale.US, "%.4f", 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private JsonObject region(JsonObject club) {
        return store.find("clubRegions", "clubid", s(club, "id"));
    }

    /** Clubs whose name holds clubname, nearest first. */
    private Reply clubs(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.table("clubs")) {
            if (!s(c, "name").contains(r.param("clubname"))) continue;
            JsonObject o = pick(c, "id", "name", "address", "phone", "detailpath", "resume", "topimg");
            o.addProperty("pid", s(region(c), "area"));
            o.addProperty("distance", distance(c, r));
            rows.add(o);
        }
        rows.sort(Comparator.comparingDouble(o -> decimal(s(o, "distance"))));
        return page(r, rows);
    }

    /** The page QRActivity shows: a club by id (i) or by its ERP code (con). */
    private Reply clubPage(Request r) {
        JsonObject c = r.param("con").isEmpty() ? store.find("clubs", "id", r.param("i"))
                : store.find("clubs", "clubcode", r.param("con"));
        if (c == null) return html("", "<p>俱乐部不存在</p>");
        return html(s(c, "name"), "<h3>" + s(c, "name") + "</h3><img style='width:100%' src='../../" + s(c, "topimg")
                + "'/>" + s(c, "resume") + "<p>" + s(c, "address") + "</p><p>" + s(c, "phone") + "</p>");
    }

    /** The page QRActivity shows without a club. */
    private Reply qrPage(Request r) {
        return html("二维码", "<p>扫描二维码，下载 APP</p>");
    }

    /** Level 1 the cities with clubs, level 2 the areas of a city, level 3 the clubs of an area. */
    private Reply regions(Request r) {
        String level = r.param("level"), name = r.param("name");
        JsonObject out = Envelopes.fitclubBody("1", "", new JsonPrimitive(""));
        if (level.equals("3")) {
            JsonArray clubs = new JsonArray();
            for (JsonObject c : store.table("clubs")) {
                JsonObject reg = region(c);
                if (!s(reg, "area").equals(name)) continue;
                JsonObject o = pick(c, "id", "name", "address", "phone");
                o.addProperty("pid", s(reg, "area"));
                clubs.add(o);
            }
            out.add("erpclublist", clubs);
        } else {
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject reg : store.table("clubRegions")) {
                if (level.equals("1")) names.add(s(reg, "city"));
                else if (s(reg, "city").equals(name)) names.add(s(reg, "area"));
            }
            JsonArray list = new JsonArray();
            for (String n : names) {
                JsonObject o = new JsonObject();
                o.addProperty("name", n);
                list.add(o);
            }
            out.add("clubllist", list);
        }
        return Reply.json(out);
    }

    /** A class as the lists read it, with the club's distance and the names the timetable uses. */
    private JsonObject course(JsonObject c, Request r) {
        JsonObject o = c.deepCopy();
        o.addProperty("distance", distance(store.find("clubs", "id", s(c, "clubid")), r));
        o.addProperty("coursetime", s(c, "begintime"));
        o.addProperty("coursePaymentType", s(c, "course_payment_type").equals("true") ? "1" : "0");
        o.addProperty("logo_path", s(c, "file_path"));
        return o;
    }

    /** Classes of one coach (coachid), one course (courseid) or one day (begindate). */
    private Reply classes(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.table("courses")) {
            if (!r.param("coachid").isEmpty() && !s(c, "coachid").equals(r.param("coachid"))) continue;
            if (!r.param("courseid").isEmpty() && !s(c, "courseid").equals(r.param("courseid"))) continue;
            if (!r.param("begindate").isEmpty() && !s(c, "begindate").equals(r.param("begindate"))) continue;
            rows.add(course(c, r));
        }
        rows.sort(Comparator.comparing(o -> s(o, "begindate") + s(o, "begintime")));
        return page(r, rows);
    }

    /** One club's classes on one day (mobi envelope on the fitclub host). */
    private Reply timetable(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.table("courses")) {
            if (s(c, "clubid").equals(r.param("clubid")) && s(c, "begindate").equals(r.param("date"))
                    && s(c, "coursename").contains(r.param("coursename"))) {
                rows.add(course(c, r));
            }
        }
        rows.sort(Comparator.comparing(o -> s(o, "begintime")));
        return page(r, rows);
    }

    /** id and name of the rows whose name holds name and, unless typeid is null, of that type. */
    private Reply named(String table, String name, String typeid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.table(table)) {
            if (s(o, "name").contains(name) && (typeid == null || s(o, "typeid").equals(typeid))) {
                rows.add(pick(o, "id", "name"));
            }
        }
        return list(rows);
    }

    /** Coaches whose name holds name. */
    private Reply coaches(Request r) {
        return named("coaches", r.param("name"), null);
    }

    private Reply courseTypes(Request r) {
        return named("courseTypes", "", null);
    }

    /** The courses of a type (stype N, tid) or whose name holds name (stype Y). */
    private Reply courseMolds(Request r) {
        return r.param("stype").equals("Y") ? named("courseMolds", r.param("name"), null)
                : named("courseMolds", "", r.param("tid"));
    }

    // ---- addresses ----

    private static final String[] SITE = {"id", "receivername", "phone", "province", "area", "detailaddress",
            "postcode", "isdefault"};

    private Reply addresses(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : mine("addresses", r)) rows.add(pick(a, SITE));
        return list(rows);
    }

    private void onlyDefault(Request r, JsonObject chosen) {
        for (JsonObject a : mine("addresses", r)) a.addProperty("isdefault", a == chosen ? "1" : "0");
    }

    /** A new address, or the user's address i changed. */
    private Reply saveAddress(Request r) {
        if (r.param("cid").isEmpty() || store.find("users", "id", r.param("cid")) == null) {
            return Envelopes.mobi("0", "用户不存在");
        }
        if (r.param("name").isEmpty() || r.param("phone").isEmpty() || r.param("address").isEmpty()) {
            return Envelopes.mobi("0", "收货人、电话和地址不能为空");
        }
        JsonObject a;
        if (r.param("i").isEmpty()) {
            JsonObject row = new JsonObject();
            row.addProperty("cid", number(r.param("cid"), 0));
            a = store.insert("addresses", row);
        } else {
            a = mineBy("addresses", r, "id", r.param("i"));
            if (a == null) return Envelopes.mobi("0", "地址不存在");
        }
        a.addProperty("receivername", r.param("name"));
        a.addProperty("phone", r.param("phone"));
        a.addProperty("province", r.param("province"));
        a.addProperty("area", r.param("area"));
        a.addProperty("detailaddress", r.param("address"));
        a.addProperty("postcode", r.param("postcode"));
        if (r.param("isdefault").equals("1")) onlyDefault(r, a);
        else a.addProperty("isdefault", "0");
        return Envelopes.mobi("1", "保存成功");
    }

    private Reply defaultAddress(Request r) {
        JsonObject a = mineBy("addresses", r, "id", r.param("i"));
        if (a == null) return Envelopes.mobi("0", "地址不存在");
        onlyDefault(r, a);
        return Envelopes.mobi("1", "已设为默认地址");
    }

    /** Ids "1,2". */
    private Reply deleteAddresses(Request r) {
        List<String> ids = Arrays.asList(r.param("ids").split(","));
        int n = 0;
        for (JsonObject a : mine("addresses", r)) {
            if (ids.contains(s(a, "id"))) {
                store.table("addresses").remove(a);
                n++;
            }
        }
        return n == 0 ? Envelopes.mobi("0", "地址不存在") : Envelopes.mobi("1", "删除成功");
    }

    // ---- shop orders ----

    private static final String[] ORDER = {"order_no", "order_time", "order_state", "order_price",
            "goods_sum_price", "freight", "receive_name", "receive_tel", "receive_address", "goods"};

    /**
     * A new unpaid order from the user's cart rows (cartids), or, with orderno, the user's unpaid
     * order again; answers what the payment needs.
     */
    private Reply order(Request r) {
        JsonObject o;
        if (!r.param("orderno").isEmpty()) {
            o = mineBy("orders", r, "order_no", r.param("orderno"));
            if (o == null) return Envelopes.mobi("0", "订单不存在");
            if (!s(o, "order_state").equals("10701")) return Envelopes.mobi("2", "该订单已支付");
        } else {
            if (r.param("name").isEmpty() || r.param("phone").isEmpty() || r.param("address").isEmpty()) {
                return Envelopes.mobi("0", "请填写收件人信息");
            }
            List<JsonObject> cart = new ArrayList<>();
            for (String id : r.param("cartids").split(",")) {
                JsonObject c = mineBy("cart", r, "id", id.trim());
                if (c == null) return Envelopes.mobi("0", "购物车商品不存在");
                cart.add(c);
            }
            o = new JsonObject();
            o.addProperty("cid", number(r.param("cid"), 0));
            o = store.insert("orders", o);
            String no = "SO" + now("yyyyMMddHHmmss") + s(o, "id");
            JsonArray goods = new JsonArray();
            for (JsonObject c : cart) {
                JsonObject g = new JsonObject();
                g.addProperty("order_no", no);
                g.addProperty("goods_no", s(c, "good_code"));
                g.addProperty("goods_name", s(c, "goods_name"));
                g.addProperty("goods_admip", s(c, "admip"));
                g.addProperty("goods_price", s(c, "cx_price").isEmpty() ? s(c, "price") : s(c, "cx_price"));
                g.addProperty("goods_num", s(c, "quantity"));
                g.addProperty("spec1", s(c, "specname1"));
                g.addProperty("spec2", s(c, "specname2"));
                goods.add(g);
                store.table("cart").remove(c);
            }
            BigDecimal price = BigDecimal.valueOf(decimal(r.param("price")));
            BigDecimal freight = BigDecimal.valueOf(decimal(r.param("freight")));
            o.addProperty("order_no", no);
            o.addProperty("order_time", now("yyyy-MM-dd HH:mm"));
            o.addProperty("order_state", "10701");
            o.addProperty("goods_sum_price", price.stripTrailingZeros().toPlainString());
            o.addProperty("freight", freight.stripTrailingZeros().toPlainString());
            o.addProperty("order_price", price.add(freight).stripTrailingZeros().toPlainString());
            o.addProperty("receive_name", r.param("name"));
            o.addProperty("receive_tel", r.param("phone"));
            o.addProperty("receive_address", r.param("address"));
            o.addProperty("return_reason", "");
            o.add("return_images", new JsonArray());
            o.add("goods", goods);
        }
        return Envelopes.mobiRows(pick(o, "order_no", "order_price"));
    }

    /** State "" all, "1" unpaid, "2" paid (to ship or shipped), "3" received; newest first. */
    private Reply orders(Request r) {
        List<String> states;
        switch (r.param("state")) {
            case "1": states = Arrays.asList("10701"); break;
            case "2": states = Arrays.asList("10702", "1070201"); break;
            case "3": states = Arrays.asList("10703", "10704"); break;
            default: states = null;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : mine("orders", r)) {
            if (states == null || states.contains(s(o, "order_state"))) rows.add(pick(o, ORDER));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, "order_time")).reversed());
        return page(r, rows);
    }

    /** A shipped order received; it waits for a review. */
    private Reply confirm(Request r) {
        JsonObject o = mineBy("orders", r, "order_no", r.param("orderno"));
        if (o == null) return Envelopes.mobi("0", "订单不存在");
        if (!s(o, "order_state").equals("1070201")) return Envelopes.mobi("0", "该订单不能确认收货");
        o.addProperty("order_state", "10703");
        return Envelopes.mobi("1", "确认收货成功");
    }

    /** Images are Base64 JPEGs, each followed by ".jpg", comma-joined; they are kept as files. */
    private Reply returnGoods(Request r) {
        JsonObject o = mineBy("orders", r, "order_no", r.param("orderno"));
        if (o == null) return Envelopes.mobi("0", "订单不存在");
        if (!s(o, "order_state").equals("10703")) return Envelopes.mobi("0", "该订单不能申请退货");
        if (r.param("reason").isEmpty()) return Envelopes.mobi("0", "请填写退货原因");
        JsonArray images = new JsonArray();
        for (String image : r.param("images").split(",")) {
            if (image.trim().isEmpty()) continue;
            String text = image.trim().endsWith(".jpg") ? image.trim().substring(0, image.trim().length() - 4) : image;
            try {
                images.add(store.putFile("return.jpg", Base64.getMimeDecoder().decode(text)));
            } catch (IllegalArgumentException e) {
                return Envelopes.mobi("0", "图片格式不正确");
            }
        }
        o.addProperty("return_reason", r.param("reason"));
        o.add("return_images", images);
        o.addProperty("order_state", "10705");
        return Envelopes.mobi("1", "退货申请已提交");
    }

    /** What the user has reviewed of this order. */
    private Reply evaluated(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : mine("evaluations", r)) {
            if (s(e, "order_no").equals(r.param("orderno"))) {
                rows.add(pick(e, "goods_code", "evaluation_content", "score", "evaluation_time", "telephone", "headimg",
                        "reply_content"));
            }
        }
        return list(rows);
    }

    /** One review per goods of a received order; the order is done once all its goods are reviewed. */
    private Reply evaluate(Request r) {
        JsonObject o = mineBy("orders", r, "order_no", r.param("orderno"));
        if (o == null) return Envelopes.mobi("0", "订单不存在");
        if (!s(o, "order_state").equals("10703")) return Envelopes.mobi("0", "该订单不能评价");
        int score = number(r.param("score"), 0);
        if (score < 1 || score > 5 || r.param("content").isEmpty()) return Envelopes.mobi("0", "请填写评分和评价内容");
        Set<String> goods = new LinkedHashSet<>();
        for (JsonElement g : o.getAsJsonArray("goods")) goods.add(s(g.getAsJsonObject(), "goods_no"));
        if (!goods.contains(r.param("code"))) return Envelopes.mobi("0", "订单中没有该商品");
        Set<String> done = new LinkedHashSet<>();
        for (JsonObject e : mine("evaluations", r)) {
            if (s(e, "order_no").equals(r.param("orderno"))) done.add(s(e, "goods_code"));
        }
        if (done.contains(r.param("code"))) return Envelopes.mobi("0", "该商品已评价");
        JsonObject user = store.find("users", "id", r.param("cid"));
        JsonObject e = new JsonObject();
        e.addProperty("cid", number(r.param("cid"), 0));
        e.addProperty("order_no", r.param("orderno"));
        e.addProperty("goods_code", r.param("code"));
        e.addProperty("telephone", r.param("phone"));
        e.addProperty("headimg", s(user, "headimg"));
        e.addProperty("score", score);
        e.addProperty("evaluation_content", r.param("content"));
        e.addProperty("evaluation_time", now("yyyy-MM-dd HH:mm:ss"));
        e.addProperty("reply_content", "");
        store.insert("evaluations", e);
        done.add(r.param("code"));
        if (done.containsAll(goods)) o.addProperty("order_state", "10704");
        return Envelopes.mobi("1", "评价成功");
    }

    // ---- points mall ----

    private static final String[] GIFT = {"good_code", "good_name", "admap", "price", "score"};

    /** Score "" all, "lo-hi" from lo up to below hi, "lo-" from lo up. */
    private Reply gifts(Request r) {
        String[] range = r.param("score").split("-", -1);
        int lo = number(range[0], 0), hi = range.length > 1 ? number(range[1], Integer.MAX_VALUE) : Integer.MAX_VALUE;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : store.table("integralGoods")) {
            int score = number(s(g, "score"), 0);
            if (score >= lo && score < hi) rows.add(pick(g, GIFT));
        }
        return page(r, rows);
    }

    private Reply gift(Request r) {
        JsonObject g = store.find("integralGoods", "good_code", r.param("code"));
        if (g == null) return Envelopes.mobi("0", "商品不存在");
        return Envelopes.mobiRows(pick(g, "good_code", "good_name", "admap", "price", "score", "good_describe",
                "good_detail"));
    }

    private Reply giftPhotos(Request r) {
        JsonObject g = store.find("integralGoods", "good_code", r.param("code"));
        List<JsonObject> rows = new ArrayList<>();
        if (g != null) {
            for (JsonElement p : g.getAsJsonArray("photos")) {
                JsonObject o = new JsonObject();
                o.addProperty("photo", p.getAsString());
                rows.add(o);
            }
        }
        return list(rows);
    }

    /** Takes the gift's points from the user's balance and sends it to one of the user's addresses. */
    private Reply exchange(Request r) {
        JsonObject user = store.find("users", "id", r.param("cid"));
        JsonObject g = store.find("integralGoods", "good_code", r.param("code"));
        JsonObject a = mineBy("addresses", r, "id", r.param("aid"));
        if (user == null) return Envelopes.mobi("0", "用户不存在");
        if (g == null) return Envelopes.mobi("0", "商品不存在");
        if (a == null) return Envelopes.mobi("2", "请选择收货地址");
        int balance = number(s(user, "initscore"), 0), score = number(s(g, "score"), 0);
        if (balance < score) return Envelopes.mobi("2", "积分不足");
        user.addProperty("initscore", balance - score);
        JsonObject e = new JsonObject();
        e.addProperty("cid", number(r.param("cid"), 0));
        e.addProperty("good_code", s(g, "good_code"));
        e.addProperty("good_name", s(g, "good_name"));
        e.addProperty("score", s(g, "score"));
        e.addProperty("exchange_time", now("yyyy年MM月dd日"));
        e.addProperty("aid", number(s(a, "id"), 0));
        store.insert("exchanges", e);
        return Envelopes.mobi("1", "兑换成功");
    }

    /** Newest first. */
    private Reply exchanges(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : mine("exchanges", r)) rows.add(pick(e, "id", "good_name", "score", "exchange_time"));
        rows.sort(Comparator.comparing((JsonObject o) -> number(s(o, "id"), 0)).reversed());
        return page(r, rows);
    }

    // ---- event orders ----

    private static final String[] EVENT_ORDER = {"id", "order_no", "active_id", "active_name", "active_fee",
            "paytype", "paystate", "order_date", "topmap"};

    /** State "" all, or one pay state; newest first. */
    private Reply eventOrders(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : mine("eventOrders", r)) {
            if (r.param("state").isEmpty() || s(o, "paystate").equals(r.param("state"))) rows.add(pick(o, EVENT_ORDER));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, "order_date")).reversed());
        return page(r, rows);
    }

    /** One sign-up by its id (i) or its order number (orderno). */
    private Reply eventOrder(Request r) {
        JsonObject o = r.param("orderno").isEmpty() ? store.find("eventOrders", "id", r.param("i"))
                : store.find("eventOrders", "order_no", r.param("orderno"));
        if (o == null) return noData();
        JsonObject out = o.deepCopy();
        out.remove("cid");
        return Envelopes.mobiRows(out);
    }

    /** What WeChat Pay needs for an unpaid sign-up of the user. */
    private Reply eventPay(Request r) {
        JsonObject o = mineBy("eventOrders", r, "order_no", r.param("orderno"));
        if (o == null) return Envelopes.mobi("0", "订单不存在");
        if (!s(o, "paystate").equals("10601")) return Envelopes.mobi("2", "该订单已支付");
        JsonObject out = new JsonObject();
        out.addProperty("order_no", s(o, "order_no"));
        out.addProperty("order_price", s(o, "active_fee"));
        return Envelopes.mobiRows(out);
    }
}
