/*
 * Part of the stand-in for the app's four back ends (mobi, fitclub, wrist, ERP), run on 127.0.0.1.
 */
package com.midazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** What the handlers share: reading fields and numbers, the time now, and rows as the mobi list answer. */
final class Rows {

    /** The text of a list without rows (code 2), which the screens leave unshown. */
    static final String NO_DATA = "查询无数据";

    private Rows() {
    }

    /** The field as text: "" when the row or field is missing or null, a list or object as its JSON. */
    static String s(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** A whole number, or otherwise when the text is not one. */
    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A decimal number, 0 when the text is not one. */
    static double decimal(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The time now as yyyy-MM-dd HH:mm:ss. */
    static String now() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(row);
        return a;
    }

    /** The mobi answer of a list without rows. */
    static Reply noData() {
        return Envelopes.mobi("2", NO_DATA);
    }

    /** The rows as a mobi list answer; code 2 when there is none. */
    static Reply list(List<JsonObject> rows) {
        return list(array(rows));
    }

    static Reply list(JsonArray rows) {
        return rows.size() == 0 ? noData() : Envelopes.mobiRows(rows);
    }

    /** One page of the rows (page from 1, rows per page, 10 when unreadable); code 2 when there is none. */
    static Reply page(Request r, List<JsonObject> rows) {
        int size = number(r.param("rows"), 10);
        int from = (Math.max(number(r.param("page"), 1), 1) - 1) * size;
        return list(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }
}
