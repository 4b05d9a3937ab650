/*
 * Part of the stand-in for the app's four back ends (mobi, fitclub, wrist, ERP), run on 127.0.0.1.
 */
package com.midazo.stubserver;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * One of the four back ends on the stand-in's port: its path prefix, its handlers by path (below the
 * prefix, e.g. {@code mobi/customer/customer!login.action}) and its own error envelope.
 */
public final class Backend {

    public interface Handler {
        Reply handle(Request request);
    }

    final String prefix;
    private final Function<String, JsonElement> errorEnvelope;
    private final Map<String, Handler> handlers = new HashMap<>();

    Backend(String prefix, Function<String, JsonElement> errorEnvelope) {
        this.prefix = prefix;
        this.errorEnvelope = errorEnvelope;
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    Handler handler(String path) {
        return handlers.get(path);
    }

    /** The key below this back end's prefix, or null when the path is not under it. */
    String key(String path) {
        if (path.equals(prefix)) return "";
        return path.startsWith(prefix + "/") ? path.substring(prefix.length() + 1) : null;
    }

    Reply error(int status, String msg) {
        return Reply.json(status, errorEnvelope.apply(msg));
    }
}
