/* Stand-in for the OkGo HTTP library, which no registry serves: a small replacement over OkHttp. */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo instance = new OkGo();

    private volatile OkHttpClient okHttpClient;
    private final Map<String, String> commonHeaders = new ConcurrentHashMap<>();

    public static OkGo getInstance() {
        return instance;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    /** Headers that every later request carries. */
    public OkGo addCommonHeader(String name, String value) {
        commonHeaders.put(name, value);
        return this;
    }

    public Map<String, String> getCommonHeaders() {
        return commonHeaders;
    }
}
