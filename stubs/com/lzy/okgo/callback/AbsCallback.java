/* Stand-in for OkGo's callback base (see OkGo.java). */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {
    /** On OkHttp's thread: the body of a successful HTTP response. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /** A failed request, an HTTP error or a body that did not convert. */
    public void onError(Response<T> response) {
    }
}
