/*
 * Stand-in for xUtils 2's RequestParams (com.lidroid.xutils, not served here): form body parameters, given as an
 * application/x-www-form-urlencoded UTF-8 entity of httpcore.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the form again on each getEntity call; with no parameters it gives an empty form entity,
 * where xUtils 2 gives null.
 */
public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public HttpEntity getEntity() {
        StringBuilder form = new StringBuilder();
        for (String[] param : bodyParams) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(encode(param[0]));
            if (param[1] != null) {
                form.append('=').append(encode(param[1]));
            }
        }
        return new StringEntity(form.toString(), ContentType.create("application/x-www-form-urlencoded", "UTF-8"));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
