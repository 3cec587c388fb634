/*
 * Keeps the Application for later lookups, such as Initialization's context, and puts a fresh
 * OkHttpClient into OkGo; getApplication returns null until init runs.
 */
package com.bamboo.common.http;

import android.app.Application;

import com.lzy.okgo.OkGo;

import okhttp3.OkHttpClient;

public class HttpManager {
    private static Application application;

    public static void init(Application application) {
        HttpManager.application = application;
        OkGo.getInstance().setOkHttpClient(new OkHttpClient());
    }

    public static Application getApplication() {
        return application;
    }
}
