/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils, not served here): sends and downloads through okhttp3 and
 * answers the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Wraps okhttp3, with the given milliseconds used as both connect and read timeout, and posts each
 * answer to the main thread as a single onSuccess or onFailure call. Unlike xUtils 2, it hands
 * back no HttpHandler to cancel with, reports no onStart or onLoading progress, and retries
 * nothing. A status outside 200 to 299 fails with that code, while I/O errors fail with code 0. A
 * resumed download that is answered 416 counts as finished, and a failed rename keeps the file
 * under its first name.
 */
public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15000;
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    public HttpUtils(int connTimeout) {
        client = new OkHttpClient.Builder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        Request request;
        try {
            HttpEntity entity = params.getEntity();
            RequestBody body = RequestBody.create(MediaType.parse(entity.getContentType().getValue()),
                    EntityUtils.toByteArray(entity));
            request = new Request.Builder().url(url).method(method.name(), body).build();
        } catch (IOException | IllegalArgumentException e) {
            fail(callBack, new HttpException(e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callBack, new HttpException(response.code(), response.message()));
                        return;
                    }
                    succeed(callBack, new ResponseInfo<String>(response.code(), response.body().string()));
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * autoResume: an existing target is continued with a Range request (a 200 answer rewrites it);
     * autoRename: the file takes the name the server gives in Content-Disposition, in the same folder.
     */
    public void download(String url, final String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        final File file = new File(target);
        final long have = autoResume && file.isFile() ? file.length() : 0;
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (have > 0) {
                builder.header("Range", "bytes=" + have + "-");
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            fail(callBack, new HttpException(e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    int code = response.code();
                    if (code == 416 && have > 0) {
                        // the file is already whole
                        succeed(callBack, new ResponseInfo<File>(code, file));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        fail(callBack, new HttpException(code, response.message()));
                        return;
                    }
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file, code == 206);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                    File result = file;
                    String disposition = response.header("Content-Disposition");
                    if (autoRename && disposition != null) {
                        Matcher m = FILE_NAME.matcher(disposition);
                        if (m.find()) {
                            File renamed = new File(parent, new File(m.group(1)).getName());
                            if (file.renameTo(renamed)) {
                                result = renamed;
                            }
                        }
                    }
                    succeed(callBack, new ResponseInfo<File>(code, result));
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void succeed(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
