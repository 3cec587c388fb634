/*
 * One shared instance: init starts a named background thread that blocks on a one-count latch, and
 * decreaseLatch releases it. The thread then adds the package name, version name and ANDROID_ID to
 * OkGo's common headers.
 */
package com.bamboo.common.task;

import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.lzy.okgo.OkGo;

import java.util.concurrent.CountDownLatch;

/** Sets the common request headers once the user agreed to the protocol: device data waits for that. */
public class HeaderUpdater {
    private static final String TAG = "HeaderUpdater";
    private static final HeaderUpdater instance = new HeaderUpdater();

    private volatile CountDownLatch latch = new CountDownLatch(1);

    public static HeaderUpdater getInstance() {
        return instance;
    }

    public void init(final Application application) {
        // Each init makes a fresh latch, and the thread keeps its own reference to it. So
        // decreaseLatch must come after init: a countDown before init hits a latch that no thread
        // waits on.
        final CountDownLatch waiting = latch = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    waiting.await();
                    String packageName = application.getPackageName();
                    OkGo.getInstance().addCommonHeader("package_name", packageName)
                            .addCommonHeader("version_name",
                                    application.getPackageManager().getPackageInfo(packageName, 0).versionName)
                            .addCommonHeader("android_id", Settings.Secure.getString(
                                    application.getContentResolver(), Settings.Secure.ANDROID_ID));
                } catch (InterruptedException | PackageManager.NameNotFoundException e) {
                    // If the thread is interrupted, no header is set. If the package lookup fails,
                    // package_name has already been added but the other two have not.
                    Log.e(TAG, "common headers not set", e);
                }
            }
        }, TAG).start();
    }

    public void decreaseLatch() {
        latch.countDown();
    }
}
