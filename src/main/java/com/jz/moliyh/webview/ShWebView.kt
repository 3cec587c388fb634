/*
 * A builder that sets up a WebView for the game page, registers the bridge, loads the URL and
 * wraps the view.
 */
package com.jz.moliyh.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.WebView
import android.webkit.WebViewClient

class ShWebView private constructor(val webView: WebView) {

    class Builder {
        private lateinit var webView: WebView
        private var url = ""

        fun webView(webView: WebView) = apply { this.webView = webView }

        fun url(url: String) = apply { this.url = url }

        @SuppressLint("SetJavaScriptEnabled")
        fun build(): ShWebView {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            // keeps navigation inside the WebView
            webView.webViewClient = WebViewClient()
            // Registered before loadUrl so the page sees the object on its first load. The view's
            // context must be an Activity, or the cast throws.
            webView.addJavascriptInterface(PublicationBridge(webView.context as Activity, webView), "PublicationSDK")
            webView.loadUrl(url)
            return ShWebView(webView)
        }
    }
}
