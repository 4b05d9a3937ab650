/*
 * Stand-in for okhttputils' PostFormBuilder (com.zhy.http.okhttp, not served here): a url-encoded form, or a
 * multipart form when files are added.
 */
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final List<Object[]> files = new ArrayList<Object[]>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        // Copies the map into the builder's own params, whereas okhttputils keeps the caller's map
        // itself, so later changes to that map don't reach this request here.
        this.params.clear();
        this.params.putAll(params);
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() == null) {
                    continue;
                }
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() == null) {
                    continue;
                }
                form.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Object[] file : files) {
                String filename = (String) file[1];
                String type = URLConnection.guessContentTypeFromName(filename);
                form.addFormDataPart((String) file[0], filename, RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), (File) file[2]));
            }
            body = form.build();
        }
        return new Request.Builder().url(url).tag(tag).post(body).build();
    }
}
