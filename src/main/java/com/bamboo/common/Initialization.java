/*
 * Keeps one shared instance that fetches start-up parameters and holds work back until the user
 * accepts the protocol dialog. getInitialParamsAsync posts to the init endpoint and stores each
 * key of a successful answer in SPUtils, where other code reads it by the same key.
 * showProtocolDialog and afterProtocolDialogShow share the agreed flag and the waiting list:
 * listeners that arrive before agreement are queued, and the dialog's positive button runs them.
 */
package com.bamboo.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.bamboo.common.http.HttpManager;
import com.bamboo.common.http.LzyResponse;
import com.bamboo.common.http.callback.JsonCallback;
import com.bamboo.common.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Initialization {
    private static final String TAG = "Initialization";
    private static final Initialization instance = new Initialization();

    private boolean agreed;
    private final List<WaitProtocolShowListener> waitingListeners = new ArrayList<>();

    public interface WaitProtocolShowListener {
        void done();
    }

    public static Initialization getInstance() {
        return instance;
    }

    /** Fetches the publisher's parameters and keeps each one in SPUtils under its own name. */
    public void getInitialParamsAsync() {
        // Read at call time, so HttpManager.init must have run first; otherwise context is null
        // and the first putString throws.
        final Context context = HttpManager.getApplication();
        OkGo.<LzyResponse<Map<String, String>>>post("https://api.game.example/publisher/sdk/v1/init")
                .execute(new JsonCallback<LzyResponse<Map<String, String>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Map<String, String>>> response) {
                        LzyResponse<Map<String, String>> initResponse = response.body();
                        // A non-zero code or a missing data object stores nothing and is only
                        // logged.
                        if (initResponse.code != 0 || initResponse.data == null) {
                            Log.e(TAG, "init failed: " + initResponse.message);
                            return;
                        }
                        for (Map.Entry<String, String> entry : initResponse.data.entrySet()) {
                            SPUtils.putString(context, entry.getKey(), entry.getValue());
                        }
                    }
                });
    }

    public void showProtocolDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》。同意后，我们才读取设备标识与应用版本，用于登录、支付与防沉迷。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the loop, so a listener that calls afterProtocolDialogShow
                        // runs at once. Otherwise it would add to the list being iterated, which
                        // throws ConcurrentModificationException.
                        agreed = true;
                        for (WaitProtocolShowListener listener : waitingListeners) {
                            listener.done();
                        }
                        // Cleared so each queued listener runs once; listeners added later take
                        // the direct path.
                        waitingListeners.clear();
                    }
                })
                .show();
    }

    /** Runs the listener once the user agreed to the protocol: at once when already agreed. */
    public void afterProtocolDialogShow(Activity activity, WaitProtocolShowListener listener) {
        if (agreed) {
            listener.done();
        } else {
            waitingListeners.add(listener);
        }
    }
}
