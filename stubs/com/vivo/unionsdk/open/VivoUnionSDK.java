/*
 * Stand-in for the phone store's union SDK (sign-in, billing, real-name, exit), not a rebuild:
 * every pay answers unpaid; sign-in and real-name answer only what a test's own call set.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";

    private static VivoAccountCallback accountCallback;
    private static String[] testAccount;
    private static Boolean testRealNamed;
    private static int testAge;

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i(TAG, "initSdk appId=" + appId + " debug=" + debug);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** The kept account callback, on which a test calls the account's logout. */
    public static VivoAccountCallback getAccountCallback() {
        return accountCallback;
    }

    /** A test's own call: the account that the next login signs in. */
    public static void setTestAccount(String userName, String openId, String authToken) {
        testAccount = new String[]{userName, openId, authToken};
    }

    /** A test's own call: the real-name answer; null (or never set): the query fails. */
    public static void setTestRealName(Boolean realNamed, int age) {
        testRealNamed = realNamed;
        testAge = age;
    }

    public static void login(Activity activity) {
        if (testAccount == null) {
            accountCallback.onVivoAccountLoginCancel();
        } else {
            accountCallback.onVivoAccountLogin(testAccount[0], testAccount[1], testAccount[2]);
        }
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        Log.i(TAG, "payV2 " + payInfo);
        callback.onVivoPayResult(-1, new OrderResultInfo(payInfo.values.get("cpOrderNo")));
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (testRealNamed == null) {
            callback.onGetRealNameInfoFailed();
        } else {
            callback.onGetRealNameInfoSucc(testRealNamed, testAge);
        }
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        callback.onExitConfirm();
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }
}
