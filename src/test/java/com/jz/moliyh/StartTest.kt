/*
 * Starts the app through its launcher intent and checks the loaded page URL, JavaScript, hidden
 * navigation and the protocol dialog, which it accepts at the end.
 */
package com.jz.moliyh

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.webkit.WebView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Starts the app as a phone would and prints what it shows (the README's start command). */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsGamePageAndProtocolDialog() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        // The activity class is read from the manifest's launch intent, so the test follows
        // whichever launcher is declared.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        // Also delivers window focus, as a real launch would, before the window's flags are read.
        val activity = Robolectric.buildActivity(activityClass, intent).setup().windowFocusChanged(true).get()

        val webView = activity.findViewById<WebView>(R.id.webView)
        val url = shadowOf(webView).lastLoadedUrl
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        println("WebView loads: $url")
        println("Dialog: ${shadowOf(dialog).title}\n${shadowOf(dialog).message}")

        assertEquals("https://static.publisher.example/platform/lygame/mlh5/yh/index.html", url)
        assertTrue(webView.settings.javaScriptEnabled)
        // The bitwise and tests only the hide-navigation bit.
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0)
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the dismissal queued by the click run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
