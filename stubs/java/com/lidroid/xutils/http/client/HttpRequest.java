/*
 * Stand-in for xUtils 2's HttpRequest (com.lidroid.xutils, not served here): only the method enum the app names.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
