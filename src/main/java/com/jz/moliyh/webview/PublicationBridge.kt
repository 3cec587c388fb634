/*
 * Exposes five page calls to JavaScript. Each call returns at once, and any answer from the SDK
 * reaches the page later.
 */
package com.jz.moliyh.webview

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast
import com.jz.moliyh.util.callJsMethod
import com.jz.publication.PublicationSDK
import com.jz.publication.callback.VerifyCallback

/** The page's `PublicationSDK` object: each call goes on to PublicationSDK on the UI thread. */
class PublicationBridge(private val activity: Activity, private val webView: WebView) {

    /**
     * The annotation makes the method visible to the page; the WebView calls it on a background
     * thread.
     */
    @JavascriptInterface
    fun login() = activity.runOnUiThread { PublicationSDK.login(activity) }

    @JavascriptInterface
    fun pay(order: String) = activity.runOnUiThread { PublicationSDK.pay(activity, order) }

    @JavascriptInterface
    fun reportUserGameInfoData(user: String) =
        activity.runOnUiThread { PublicationSDK.reportUserGameInfoData(user, null) }

    @JavascriptInterface
    fun verify() = activity.runOnUiThread {
        PublicationSDK.verify(activity, object : VerifyCallback {
            override fun onSuccess(result: String) {
                // A result string goes to the page's setVerifyMsg; a failure only shows its
                // message as a toast.
                webView.callJsMethod("setVerifyMsg", result)
            }

            override fun onFailure(msg: String, code: Int) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    @JavascriptInterface
    fun exit() = activity.runOnUiThread { PublicationSDK.exit(activity) { activity.finish() } }
}
