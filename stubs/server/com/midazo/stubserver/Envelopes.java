/*
 * Part of the stand-in for the app's four back ends (mobi, fitclub, wrist, ERP), run on 127.0.0.1.
 */
package com.midazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Each back end's own answer shape. */
public final class Envelopes {

    private Envelopes() {
    }

    /**
     * mobi (HttpHelper): {"code","msg","data":{"rows","total"}}; code "1" ok, "2" notice, "0" failure.
     * The client reads rows only when they are not empty, otherwise msg.
     */
    public static JsonObject mobiBody(String code, String msg, JsonElement rows, int total) {
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        data.addProperty("total", total);
        return body("code", code, msg, data);
    }

    /** The shape the three enveloped back ends share: {flag, "msg", "data"}; only the flag's name differs. */
    private static JsonObject body(String flagName, String flag, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty(flagName, flag);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /** A mobi answer carried in msg alone (rows empty). */
    public static Reply mobi(String code, String msg) {
        return Reply.json(mobiBody(code, msg, new JsonPrimitive(""), 0));
    }

    /** A mobi "code 1" answer with rows: one object or a list. */
    public static Reply mobiRows(JsonElement rows) {
        int total = rows.isJsonArray() ? ((JsonArray) rows).size() : 1;
        return Reply.json(mobiBody("1", "", rows, total));
    }

    /** fitclub (ResultCallback): {"status","msg","data"}; status "0" failure. */
    public static JsonObject fitclubBody(String status, String msg, JsonElement data) {
        return body("status", status, msg, data);
    }

    public static Reply fitclub(String status, String msg, JsonElement data) {
        return Reply.json(fitclubBody(status, msg, data));
    }

    /**
     * wrist: {"code","msg","data"}. What a code means depends on the caller's callback: under
     * wristResultCallback "1" is failure, under OneResultCallback "1" is success, raw callers want "0".
     * Unknown paths answer "1", the failure of the callback most of its callers use.
     */
    public static JsonObject wristBody(String code, String msg, JsonElement data) {
        return body("code", code, msg, data);
    }

    public static Reply wrist(String code, String msg, JsonElement data) {
        return Reply.json(wristBody(code, msg, data));
    }

    /** ERP: no envelope, the bean itself; failure is a flag "N" and the text in p_msg, error_msg or msg. */
    public static JsonObject erpError(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success_flag", "N");
        o.addProperty("p_success_flag", "N");
        o.addProperty("p_msg", msg);
        o.addProperty("error_msg", msg);
        o.addProperty("msg", msg);
        return o;
    }
}
