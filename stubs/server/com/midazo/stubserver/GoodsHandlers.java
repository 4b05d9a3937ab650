/*
 * Part of the stand-in for the app's four back ends (mobi, fitclub, wrist, ERP), run on 127.0.0.1.
 */
package com.midazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.midazo.stubserver.Rows.decimal;
import static com.midazo.stubserver.Rows.noData;
import static com.midazo.stubserver.Rows.now;
import static com.midazo.stubserver.Rows.s;

/**
 * The shop: categories, goods and promotions, specs and their stock, the
 * cart, collections, reviews and the buyer's messages on a product. Tables: goods, goodsTypes, promotions,
 * goodsImgs, goodsSpecs, goodsStock (stock per spec pair), evaluations, goodsMessages, collections, and
 * cart, whose rows carry what ShopCar shows (the goods as they were when added) plus cid and the spec
 * codes: orders are made from them (in ShopHandlers).
 */
final class GoodsHandlers {

    private final Store store;

    private GoodsHandlers(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        GoodsHandlers g = new GoodsHandlers(server.getStore());
        server.mobi.on("mobi/goods/goodscategory!list.action", g::categories);
        server.mobi.on("mobi/goods/goods!saleslist.action", g::saleslist);
        server.mobi.on("mobi/goods/goods!list.action", g::list);
        server.mobi.on("mobi/goods/goods!info.action", g::info);
        server.mobi.on("mobi/goods/goods!salesinfo.action", g::info);
        server.mobi.on("mobi/goods/goods!infoimg.action", g::images);
        server.mobi.on("mobi/goods/goods!category.action", g::specs);
        server.mobi.on("mobi/shoppingcart/shoppingcart!add.action", g::cartAdd);
        server.mobi.on("mobi/shoppingcart/shoppingcart!list.action", g::cartList);
        server.mobi.on("mobi/shoppingcart/shoppingcart!update.action", g::cartUpdate);
        server.mobi.on("mobi/shoppingcart/shoppingcart!del.action", g::cartDel);
        server.mobi.on("mobi/collection/collection!add.action", g::collect);
        server.mobi.on("mobi/collection/collection!list.action", g::collections);
        server.mobi.on("mobi/collection/collection!del.action", g::collectionDel);
        server.mobi.on("mobi/evaluation/evaluation!list.action", g::evaluations);
        server.mobi.on("mobi/message/message!list.action", g::messages);
        server.mobi.on("mobi/message/message!add.action", g::message);
    }

    // ---- goods ----

    private Reply categories(Request r) {
        return page(store.table("goodsTypes"), r);
    }

    /** Goods on a promotion that has not ended, with its end and the server's time for the countdown. */
    private Reply saleslist(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        String now = now();
        for (JsonObject p : store.table("promotions")) {
            JsonObject goods = goods(s(p, "goods_code"));
            if (goods == null || s(p, "end_time").compareTo(now) <= 0) continue;
            JsonObject row = goods.deepCopy();
            row.addProperty("end_time", s(p, "end_time"));
            row.addProperty("nowtime", now);
            rows.add(row);
        }
        return page(rows, r);
    }

    /**
     * Search by name, filter by type (a top-level type, supertype "0", takes its sub-types too), sort by
     * sales, price (flag up / down) or newest first.
     */
    private Reply list(Request r) {
        String typeid = r.param("typeid"), name = r.param("name");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : store.table("goods")) {
            if (!name.isEmpty() && !s(g, "goods_name").contains(name)) continue;
            if (!typeid.isEmpty() && !s(g, "typeid").equals(typeid)) {
                JsonObject type = store.find("goodsTypes", "goods_type", s(g, "typeid"));
                if (!"0".equals(r.param("supertype")) || type == null || !s(type, "super_type").equals(typeid)) continue;
            }
            rows.add(g);
        }
        switch (r.param("sort")) {
            case "sales":
                rows.sort(Comparator.comparingDouble((JsonObject g) -> decimal(s(g, "sales_num"))).reversed());
                break;
            case "price":
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> decimal(s(g, "sale_price")));
                rows.sort("down".equals(r.param("flag")) ? byPrice.reversed() : byPrice);
                break;
            case "time":
                Collections.reverse(rows);
                break;
            default:
        }
        return page(rows, r);
    }

    /** One goods with its spec stock, latest review and whether the user (cid) collected it. */
    private Reply info(Request r) {
        JsonObject goods = goods(r.param("code"));
        if (goods == null) return Envelopes.mobi("0", "商品不存在");
        JsonObject row = goods.deepCopy();
        List<JsonObject> reviews = reviews(s(goods, "goods_code"));
        row.addProperty("evaluation_sum", String.valueOf(reviews.size()));
        if (!reviews.isEmpty()) {
            double sum = 0;
            for (JsonObject e : reviews) sum += e.get("score").getAsInt();
            JsonObject last = reviews.get(0);
            row.addProperty("score", String.valueOf(Math.round(sum / reviews.size())));
            row.addProperty("phone", s(last, "telephone"));
            row.addProperty("evaluation_content", s(last, "evaluation_content"));
            row.addProperty("evaluation_time", s(last, "evaluation_time"));
        }
        JsonObject collected = collection(r.param("cid"), s(goods, "goods_code"));
        row.addProperty("collect_time", collected == null ? "" : s(collected, "collect_time"));
        JsonArray stock = new JsonArray();
        for (JsonObject st : store.where("goodsStock", "goods_code", s(goods, "goods_code"))) {
            JsonObject a = new JsonObject();
            a.addProperty("spec1", s(st, "spec1"));
            a.addProperty("spec2", s(st, "spec2"));
            a.addProperty("stock_num", st.get("stock_num").getAsInt());
            stock.add(a);
        }
        row.add("stocklist", stock);
        row.addProperty("nowtime", now());
        return Envelopes.mobiRows(row);
    }

    private Reply images(Request r) {
        return Rows.list(store.where("goodsImgs", "bussnessid", r.param("code")));
    }

    private Reply specs(Request r) {
        return Rows.list(store.where("goodsSpecs", "goods_code", r.param("code")));
    }

    // ---- cart ----

    /** The same goods with the same specs adds to its row; more than the stock is refused. */
    private Reply cartAdd(Request r) {
        JsonObject goods = goods(r.param("code"));
        if (goods == null) return Envelopes.mobi("0", "商品不存在");
        int quantity = (int) decimal(r.param("quantity"));
        if (quantity < 1) return Envelopes.mobi("0", "数量不正确");
        String spec1 = r.param("spec1"), spec2 = r.param("spec2");
        JsonObject row = null;
        for (JsonObject c : cart(r.param("cid"))) {
            if (s(c, "good_code").equals(s(goods, "goods_code")) && s(c, "spec1").equals(spec1)
                    && s(c, "spec2").equals(spec2)) row = c;
        }
        int had = row == null ? 0 : row.get("quantity").getAsInt();
        if (had + quantity > stock(goods, spec1, spec2, false)) return Envelopes.mobi("2", "库存不足");
        if (row == null) {
            row = new JsonObject();
            row.addProperty("cid", r.param("cid"));
            row.addProperty("good_code", s(goods, "goods_code"));
            row.addProperty("spec1", spec1);
            row.addProperty("spec2", spec2);
            row.addProperty("specname1", specName(goods, spec1));
            row.addProperty("specname2", specName(goods, spec2));
            row.addProperty("goods_name", s(goods, "goods_name"));
            row.addProperty("admip", s(goods, "admip"));
            row.addProperty("price", s(goods, "sale_price"));
            row.addProperty("cx_price", s(goods, "cx_price"));
            row.addProperty("goods_freight", freight(goods));
            row = store.insert("cart", row);
        }
        row.addProperty("quantity", had + quantity);
        return Envelopes.mobi("1", "加入购物车成功");
    }

    private Reply cartList(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : cart(r.param("cid"))) {
            JsonObject car = c.deepCopy();
            car.remove("cid");
            out.add(car);
        }
        return Rows.list(out);
    }

    /** quantity is the new count; over the stock, code 2 carries the most that can be had. */
    private Reply cartUpdate(Request r) {
        JsonObject row = cartRow(r.param("cid"), r.param("i"));
        if (row == null) return Envelopes.mobi("0", "购物车中没有该商品");
        int quantity = (int) decimal(r.param("quantity"));
        if (quantity < 1) return Envelopes.mobi("0", "数量不正确");
        int max = stock(goods(s(row, "good_code")), s(row, "spec1"), s(row, "spec2"), "cx".equals(r.param("flag")));
        if (quantity > max) return Envelopes.mobi("2", String.valueOf(max));
        row.addProperty("quantity", quantity);
        return Envelopes.mobi("1", "修改成功");
    }

    private Reply cartDel(Request r) {
        List<String> ids = ids(r.param("ids"));
        boolean removed = store.table("cart").removeIf(c -> s(c, "cid").equals(r.param("cid")) && ids.contains(s(c, "id")));
        return removed ? Envelopes.mobi("1", "删除成功") : Envelopes.mobi("0", "删除失败");
    }

    // ---- collections ----

    private Reply collect(Request r) {
        JsonObject goods = goods(r.param("code"));
        if (goods == null || user(r.param("cid")) == null) return Envelopes.mobi("0", "收藏失败");
        if (collection(r.param("cid"), s(goods, "goods_code")) != null) return Envelopes.mobi("0", "已收藏");
        JsonObject c = new JsonObject();
        c.addProperty("cid", r.param("cid"));
        c.addProperty("goods_code", s(goods, "goods_code"));
        c.addProperty("collect_time", now());
        store.insert("collections", c);
        return Envelopes.mobi("1", "收藏成功");
    }

    /** Newest first. */
    private Reply collections(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.where("collections", "cid", r.param("cid"))) {
            JsonObject goods = goods(s(c, "goods_code"));
            JsonObject row = new JsonObject();
            row.addProperty("id", c.get("id").getAsInt());
            row.addProperty("goods_code", s(c, "goods_code"));
            row.addProperty("collect_time", s(c, "collect_time"));
            row.addProperty("goods_name", s(goods, "goods_name"));
            row.addProperty("admip", s(goods, "admip"));
            row.addProperty("sale_price", s(goods, "sale_price"));
            row.addProperty("cx_price", s(goods, "cx_price"));
            rows.add(0, row);
        }
        return page(rows, r);
    }

    /** Ids already gone are passed over (the client sends the growing list once per selected row). */
    private Reply collectionDel(Request r) {
        List<String> ids = ids(r.param("ids"));
        store.table("collections").removeIf(c -> s(c, "cid").equals(r.param("cid")) && ids.contains(s(c, "id")));
        return Envelopes.mobi("1", "删除成功");
    }

    // ---- reviews and messages ----

    private Reply evaluations(Request r) {
        return page(reviews(r.param("code")), r);
    }

    /**
     * The user's conversation with the seller on one goods, oldest first; page 1 is the newest rows,
     * counted back past the n messages the user sent since the screen opened.
     */
    private Reply messages(Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : store.where("goodsMessages", "goods_code", r.param("code"))) {
            if (s(m, "user_id").equals(r.param("cid"))) all.add(m);
        }
        all.sort(Comparator.comparing((JsonObject m) -> s(m, "message_time")));
        int rows = Math.max(1, (int) decimal(r.param("rows")));
        int skip = (Math.max(1, (int) decimal(r.param("page"))) - 1) * rows + (int) decimal(r.param("n"));
        int end = all.size() - skip;
        if (end <= 0) return noData();
        return Rows.list(all.subList(Math.max(0, end - rows), end));
    }

    private Reply message(Request r) {
        if (goods(r.param("code")) == null || user(r.param("cid")) == null) return Envelopes.mobi("0", "留言失败");
        if (r.param("content").trim().isEmpty()) return Envelopes.mobi("0", "留言内容不能为空");
        JsonObject m = new JsonObject();
        m.addProperty("user_id", (int) decimal(r.param("cid")));
        m.addProperty("goods_code", r.param("code"));
        m.addProperty("message_cotent", r.param("content"));
        m.addProperty("message_time", now());
        m.addProperty("state", 1);
        m.addProperty("isCurrentSend", 0);
        store.insert("goodsMessages", m);
        return Envelopes.mobi("1", "留言成功");
    }

    // ---- helpers ----

    private JsonObject goods(String code) {
        return store.find("goods", "goods_code", code);
    }

    private JsonObject user(String id) {
        return store.find("users", "id", id);
    }

    private JsonObject collection(String cid, String code) {
        for (JsonObject c : store.where("collections", "cid", cid)) {
            if (s(c, "goods_code").equals(code)) return c;
        }
        return null;
    }

    private List<JsonObject> cart(String cid) {
        return store.where("cart", "cid", cid);
    }

    private JsonObject cartRow(String cid, String id) {
        for (JsonObject c : cart(cid)) {
            if (s(c, "id").equals(id)) return c;
        }
        return null;
    }

    /** Newest first. */
    private List<JsonObject> reviews(String code) {
        List<JsonObject> rows = store.where("evaluations", "goods_code", code);
        rows.sort(Comparator.comparing((JsonObject e) -> s(e, "evaluation_time")).reversed());
        return rows;
    }

    /**
     * The stock of one spec pair ("" for a group the goods lacks), or the goods' stock when it has no
     * specs; at the promotion price no more than the promotion stock.
     */
    private int stock(JsonObject goods, String spec1, String spec2, boolean promotion) {
        List<JsonObject> rows = store.where("goodsStock", "goods_code", s(goods, "goods_code"));
        int stock = rows.isEmpty() ? (int) decimal(s(goods, "stock_num")) : 0;
        for (JsonObject st : rows) {
            if (s(st, "spec1").equals(spec1) && s(st, "spec2").equals(spec2)) stock = st.get("stock_num").getAsInt();
        }
        return promotion ? Math.min(stock, (int) decimal(s(goods, "cx_stock_num"))) : stock;
    }

    private String specName(JsonObject goods, String code) {
        for (JsonObject sp : store.where("goodsSpecs", "goods_code", s(goods, "goods_code"))) {
            if (s(sp, "spec_code").equals(code)) return s(sp, "spec_name");
        }
        return "";
    }

    /** Goods without a freight of their own ship free. */
    private static String freight(JsonObject goods) {
        String f = s(goods, "goods_freight");
        return f.isEmpty() ? "0" : f;
    }

    /** page (1-based) of rows rows (10 when not sent); an empty page is code 2. */
    private static Reply page(List<JsonObject> all, Request r) {
        int rows = r.param("rows").isEmpty() ? 10 : Math.max(1, (int) decimal(r.param("rows")));
        int from = (Math.max(1, (int) decimal(r.param("page"))) - 1) * rows;
        if (from >= all.size()) return noData();
        return Rows.list(all.subList(from, Math.min(all.size(), from + rows)));
    }

    private static List<String> ids(String text) {
        return Arrays.asList(text.split("\\s*,\\s*"));
    }
}
