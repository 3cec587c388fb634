/* Stand-in for OkGo's POST request (see OkGo.java): a form POST through OkHttp, answered on the main thread. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;

/**
 * Posts the collected params as a form through the client and headers from OkGo.getInstance(),
 * with the callback converting a success body; unlike OkGo, this stub calls only onSuccess or
 * onError, never onStart or onFinish.
 */
public class PostRequest<T> {
    private final String url;
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public void execute(final AbsCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build())
                .headers(Headers.of(OkGo.getInstance().getCommonHeaders())).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, -1, String.valueOf(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response raw = response) {
                    if (!raw.isSuccessful()) {
                        deliver(callback, new Response<T>(null, raw.code(), "HTTP " + raw.code() + " " + raw.message()));
                    } else {
                        deliver(callback, new Response<>(callback.convertResponse(raw), raw.code(), null));
                    }
                } catch (Throwable t) {
                    deliver(callback, new Response<T>(null, -1, String.valueOf(t)));
                }
            }
        });
    }

    private static <T> void deliver(final AbsCallback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.message() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
