/*
 * Helpers for calling a page's JavaScript function and for hiding the system bars.
 */
package com.jz.moliyh.util

import android.view.View
import android.view.Window
import android.webkit.WebView
import org.json.JSONObject

/** Calls the page's JS function [method] with [arg] as one string argument. */
fun WebView.callJsMethod(method: String, arg: String) {
    // quote escapes quotes and backslashes, so the arg {"age":"20"} runs as
    // setVerifyMsg("{\"age\":\"20\"}").
    evaluateJavascript("$method(${JSONObject.quote(arg)})", null)
}

@Suppress("DEPRECATION")
fun hideSystemNavigationBar(window: Window) {
    // With sticky immersive mode, a swipe shows the bars only briefly; the layout flags keep the
    // content sized as if the bars were hidden.
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
}
