/*
 * Shows a web page full-screen in a WebView and passes account and payment results from
 * PublicationSDK back into it. The layout must be set before initWebView looks up the WebView.
 * shWebView must also be assigned before any SDK callback runs, because every callback uses that
 * field. A successful login hands the SDK's result string to the page's setLoginMsg JS function,
 * while a failed login or a finished logout reloads the page.
 */
package com.jz.moliyh.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Toast
import com.jz.moliyh.R
import com.jz.moliyh.util.AndroidBug5497Workround
import com.jz.moliyh.util.callJsMethod
import com.jz.moliyh.util.hideSystemNavigationBar
import com.jz.moliyh.webview.ShWebView
import com.jz.publication.PublicationSDK
import com.jz.publication.callback.LoginCallback
import com.jz.publication.callback.LogoutCallback
import com.jz.publication.callback.PayCallback

/**
 * 网页容器
 */
class WebActivity : BaseActivity() {
    /**
     * Assigned only in initWebView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shWebView: ShWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initWebView()

        AndroidBug5497Workround.assistActivity(this)
        PublicationSDK.setLoginCallback(object :LoginCallback{
            override fun onSuccess(result: String) {
                Log.d("WebActivity", "login success")
                shWebView.webView.callJsMethod("setLoginMsg",result)
            }

            override fun onFailure(msg: String, code: Int) {
                Toast.makeText(this@WebActivity,"登录失败，$msg",Toast.LENGTH_SHORT).show()
                // Reloading returns the page to its starting state after the failure toast.
                shWebView.webView.reload()
            }
        })
        PublicationSDK.setLogoutCallback(object :LogoutCallback{
            override fun onSuccess(result: String?) {
                shWebView.webView.reload()
            }

            override fun onFailure(msg: String?, code: Int) {

            }
        })
        PublicationSDK.setPayCallback(object :PayCallback{
            override fun onFailure(msg: String, code: Int) {
                // Only failures are shown, using the SDK's message as is.
                Toast.makeText(this@WebActivity,msg,Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(result: String) {

            }
        })

    }

    /**
     * Runs on both gaining and losing focus, so the navigation bar is hidden again after anything
     * that brought it back.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideSystemNavigationBar(window)
    }

    private fun initWebView() {
        val webView = findViewById<WebView>(R.id.webView)
        // Fully transparent until the page draws.
        webView.setBackgroundColor(Color.TRANSPARENT)
        shWebView = ShWebView.Builder().webView(webView)
                .url("https://static.publisher.example/platform/lygame/mlh5/yh/index.html")
                .build()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result on to the SDK, whatever its request code.
        PublicationSDK.onActivityResult(requestCode,resultCode,data)
    }

}
