/*
 * At process start, runs Application's own onCreate first and then initialises PublicationSDK with
 * this context.
 */
package com.jz.moliyh

import android.app.Application
import com.jz.publication.PublicationSDK

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        PublicationSDK.init(this)
    }
}
