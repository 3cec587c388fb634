package com.bamboo.common.http.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Parses the body with Gson into T, the type argument of the (anonymous) subclass. */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private static final String TAG = "JsonCallback";

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T body = new Gson().fromJson(response.body().charStream(), type);
        if (body == null) {
            throw new JsonParseException("empty body");
        }
        return body;
    }

    @Override
    public void onError(Response<T> response) {
        onError(response.message(), response.code());
    }

    /** A failed request, an HTTP error (code: its status) or an unparsable body (code: -1). */
    public void onError(String message, int code) {
        Log.e(TAG, "code: " + code + ", message: " + message);
    }
}
