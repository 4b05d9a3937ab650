/*
 * Part of the stand-in for the app's four back ends (mobi, fitclub, wrist, ERP), run on 127.0.0.1.
 */
package com.midazo.stubserver;

import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's four back ends (mobi, fitclub, wrist, ERP) on one port of 127.0.0.1, each under
 * its own path prefix, answering from one in-memory {@link Store} seeded from {@code stubs/server/seed.json}
 * (another file: system property {@code midazo.stub.seed}). Handlers are grouped by area in the
 * *Handlers classes, each registering its paths on the back ends.
 */
public final class StubServer {

    private static StubServer instance;

    final Backend mobi = new Backend("/YZWD",
            msg -> Envelopes.mobiBody("0", msg, new JsonPrimitive(""), 0));
    final Backend fitclub = new Backend("/fitclub",
            msg -> Envelopes.fitclubBody("0", msg, new JsonPrimitive("")));
    final Backend wrist = new Backend("/wrist/app",
            msg -> Envelopes.wristBody("1", msg, new JsonPrimitive("")));
    final Backend erp = new Backend("/erpserver", Envelopes::erpError);
    private final List<Backend> backends = Arrays.asList(mobi, fitclub, wrist, erp);

    private final Store store;
    private final HttpServer http;
    private final ExecutorService threads;

    private StubServer(int port) throws IOException {
        store = new Store(Paths.get(System.getProperty("midazo.stub.seed", "stubs/server/seed.json")));
        AccountHandlers.register(this);
        SecondHandlers.register(this);
        ShopHandlers.register(this);
        GoodsHandlers.register(this);
        WristHandlers.register(this);
        EventHandlers.register(this);
        HubHandlers.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(threads);
        http.start();
    }

    /** The server of this class loader, started on a free port at first call; points the five settings at it. */
    public static synchronized StubServer ensureStarted() {
        if (instance == null) {
            try {
                // the build reserves the port (midazo.stub.port) and points the app's bases at it
                instance = new StubServer(Integer.getInteger("midazo.stub.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        instance.setProperties();
        return instance;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public Store getStore() {
        return store;
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
        synchronized (StubServer.class) {
            if (instance == this) instance = null;
        }
    }

    /** The address of a path on one of the back ends. */
    String url(Backend backend, String path) {
        return "http://127.0.0.1:" + getPort() + backend.prefix + "/" + path;
    }

    private String[] settings() {
        String base = "http://127.0.0.1:" + getPort();
        return new String[]{
                "midazo.mobi.url", base + mobi.prefix + "/",
                "midazo.fitclub.mobi.url", base + mobi.prefix,
                "midazo.fitclub.url", base + fitclub.prefix,
                "midazo.wrist.url", base + wrist.prefix,
                "midazo.erp.url", base + erp.prefix};
    }

    private void setProperties() {
        String[] s = settings();
        for (int i = 0; i < s.length; i += 2) {
            System.setProperty(s[i], s[i + 1]);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        // "//" from callers that pass "/mobi/..." after a base ending in "/", and a bare "?" at the end
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").trim();
        while (path.endsWith("?")) path = path.substring(0, path.length() - 1).trim();
        Backend backend = null;
        String key = null;
        for (Backend b : backends) {
            key = b.key(path);
            if (key != null) {
                backend = b;
                break;
            }
        }
        Reply reply;
        if (backend == null) {
            reply = new Reply(404, "text/plain;charset=UTF-8", ("no back end at " + path).getBytes("UTF-8"));
        } else {
            try {
                Backend.Handler handler = backend.handler(key);
                byte[] file = store.file(key);
                if (handler != null) {
                    Request request = new Request(ex, key);
                    synchronized (store) {
                        reply = handler.handle(request);
                    }
                } else if (file != null && "GET".equals(ex.getRequestMethod())) {
                    reply = Reply.file(key, file);
                } else {
                    reply = backend.error(404, "接口不存在: " + key);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = backend.error(500, "服务器错误: " + e);
            }
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Starts the stand-in alone: port as the argument, or a free one; prints the port and the settings. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("STUB SERVER port " + server.getPort());
        String[] s = server.settings();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < s.length; i += 2) {
            line.append(" -D").append(s[i]).append('=').append(s[i + 1]);
        }
        System.out.println("settings:" + line);
        new CountDownLatch(1).await();
    }
}
