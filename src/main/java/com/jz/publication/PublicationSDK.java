/*
 * Connects a game to the vivo union SDK and a publisher backend. init reads the app id, secret and
 * main activity name from manifest meta-data, starts the vivo SDK and watches the main activity's
 * lifecycle. Login runs through vivo, whose account callback sends the openId and token to the
 * backend and passes the result to the game's LoginCallback. Pay first creates an order on the
 * backend, then signs it and starts a vivo payment on the main thread. Role reports go to both the
 * backend and vivo. All state lives in one lazily created singleton, so init must run before any
 * other call, and the game's callbacks must be set again each time the main activity is recreated.
 */
package com.jz.publication;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bamboo.common.Initialization;
import com.bamboo.common.http.Convert;
import com.bamboo.common.http.HttpManager;
import com.bamboo.common.http.LzyResponse;
import com.bamboo.common.http.SimpleResponse;
import com.bamboo.common.http.callback.JsonCallback;
import com.bamboo.common.task.HeaderUpdater;
import com.bamboo.common.utils.SPUtils;
import com.bamboo.common.utils.StringUtils;
import com.bamboo.vivo.OrderIdObtainListener;
import com.bamboo.vivo.api.VivoUnionHelper;
import com.bamboo.vivo.pojo.LoginResult;
import com.bamboo.vivo.pojo.OrderBean;
import com.bamboo.vivo.pojo.OrderResult;
import com.bamboo.vivo.pojo.PayParams;
import com.bamboo.vivo.pojo.Role;
import com.bamboo.vivo.pojo.RoleInfoBean;
import com.jz.publication.callback.ExitCallback;
import com.jz.publication.callback.LoginCallback;
import com.jz.publication.callback.LogoutCallback;
import com.jz.publication.callback.PayCallback;
import com.jz.publication.callback.ReportCallback;
import com.jz.publication.callback.VerifyCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single instance holds the configuration, the game's callbacks and the main-thread handler;
 * every public entry point is static and works on getInstance().
 */
public class PublicationSDK {
    private static final String TAG = "PublicationSDK";

    /**
     * These are filled by init from meta-data and stay "" if the package lookup throws.
     */
    String mainActivityName = "";
    String appId = "";
    String signKey = "";
    /**
     * This holds the openId from the most recent vivo login and is sent as the ext uid on every
     * payment; it stays "" until a login succeeds.
     */
    String uid = "";

    private LoginCallback loginCallback;
    private LogoutCallback logoutCallback;
    private PayCallback payCallback;
    private ExitCallback exitCallback;

    /**
     * This is created in init. pay and verify post work onto it so that the vivo payment call and
     * verify's result run on the UI thread; calling either before init fails on a null handler.
     */
    private Handler handler;

    /**
     * The holder idiom builds the instance the first time getInstance reaches this class, and
     * class initialization guarantees only one is made without explicit locking.
     */
    static class PublicationSDKHolder {
        private static final PublicationSDK instance = new PublicationSDK();
    }

    static PublicationSDK getInstance() {
        return PublicationSDKHolder.instance;
    }

    private PublicationSDK() {
    }

    /**
     * Call this from Application before any other method here. It registers lifecycle callbacks
     * each time it runs, so it is meant to run once per process.
     */
    public static void init(final Application application) {
        getInstance().handler = new Handler(Looper.getMainLooper());
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            getInstance().mainActivityName = info.metaData.getString("MAIN_ACTIVITY");
            // Bundle.getInt returns 0 for a missing key, so an absent APP_ID becomes "0"; a
            // meta-data value of 12345 becomes "12345".
            getInstance().appId = String.valueOf(info.metaData.getInt("APP_ID"));
            getInstance().signKey = info.metaData.getString("APP_SECRET");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // vivo is started even if the lookup failed, in which case appId is still "".
        VivoUnionSDK.initSdk(application, getInstance().appId, false);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The match is on the exact fully qualified class name from MAIN_ACTIVITY, so
                // other activities and subclasses are ignored.
                if (activity.getClass().getName().equals(getInstance().mainActivityName)) {
                    // The account callback is registered again on each creation of the main
                    // activity, which is how login results reach mAccountCallback; login later
                    // waits for the protocol dialog shown here.
                    VivoUnionSDK.registerAccountCallback(activity, getInstance().mAccountCallback);
                    Initialization.getInstance().showProtocolDialog(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clearing the callbacks drops references held by the destroyed activity. The game
                // has to set them again, otherwise login and pay log an error and return.
                if (activity.getClass().getName().equals(getInstance().mainActivityName)) {
                    getInstance().loginCallback = null;
                    getInstance().logoutCallback = null;
                    getInstance().payCallback = null;
                    getInstance().exitCallback = null;
                }
            }
        });

        HttpManager.init(application);
        Initialization.getInstance().getInitialParamsAsync();
        HeaderUpdater.getInstance().init(application);
    }

    /**
     * A null argument is rejected and any callback set earlier is kept.
     */
    public static void setLoginCallback(LoginCallback loginCallback) {
        if (loginCallback == null) {
            Log.e(TAG, "loginCallback cannot be null!");
            return;
        }
        getInstance().loginCallback = loginCallback;
    }

    public static void setLogoutCallback(LogoutCallback logoutCallback) {
        if (logoutCallback == null) {
            Log.e(TAG, "logoutCallback cannot be null!");
            return;
        }
        getInstance().logoutCallback = logoutCallback;
    }

    /**
     * The result does not come back from this method: vivo reports the login to mAccountCallback,
     * which passes it on through notifyServerLogin to loginCallback.
     */
    public static void login(final Activity activity) {
        if (getInstance().loginCallback == null) {
            Log.e(TAG, "please call setLoginCallback() first in Activity#onCreate()!");
            return;
        }
        Initialization.getInstance().afterProtocolDialogShow(activity, new Initialization.WaitProtocolShowListener() {
            @Override
            public void done() {
                // The latch is decreased before vivo login starts each time the protocol wait
                // completes.
                HeaderUpdater.getInstance().decreaseLatch();
                VivoUnionSDK.login(activity);
            }
        });
    }

    public static void logout(Context context) {

    }

    public static void setPayCallback(PayCallback payCallback) {
        if (payCallback == null) {
            Log.e(TAG, "payCallback cannot be null!");
            return;
        }
        getInstance().payCallback = payCallback;
    }

    /**
     * order is a JSON string whose keys are read in createOrderAsync. context is cast to Activity
     * when payment starts, so an Activity must be passed. Backend or parse failures go to
     * payCallback.onFailure.
     */
    public static void pay(final Context context, String order) {
        if (getInstance().payCallback == null) {
            Log.e(TAG, "please call setPayCallback() first in Activity#onCreate()!");
            return;
        }
        createOrderAsync(context, order, new OrderIdObtainListener() {
            @Override
            public void obtained(final RoleInfoBean roleInfoBean, final PayParams payParams) {
                Log.d(TAG, "payParams: " + Convert.formatJson(payParams));
                getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The signature and the CP order number use the order number the backend
                        // returned, not the orderId the game sent.
                        String signature = VivoSign.getSignature(new OrderBean(payParams.orderId, payParams.extendData, payParams.callbackUrl,
                                payParams.amount, payParams.productName, payParams.productDesc, roleInfoBean));
                        // The role fields come from the game's order JSON, and the ext uid is the
                        // openId stored at login.
                        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder().setAppId(getInstance().appId)
                                .setCpOrderNo(payParams.orderId).setProductName(payParams.productName)
                                .setProductDesc(payParams.productDesc).setOrderAmount(payParams.amount)
                                .setExtInfo(payParams.extendData).setNotifyUrl(payParams.callbackUrl)
                                .setBalance(roleInfoBean.getBalance()).setVipLevel(roleInfoBean.getVip())
                                .setRoleLevel(roleInfoBean.getLevel()).setParty(roleInfoBean.getParty())
                                .setRoleId(roleInfoBean.getRoleId()).setRoleName(roleInfoBean.getRoleName())
                                .setServerName(roleInfoBean.getServerName())
                                .setVivoSignature(signature).setExtUid(getInstance().uid).build();

                        VivoUnionSDK.payV2((Activity) context, vivoPayInfo, new VivoPayCallback() {
                            @Override
                            public void onVivoPayResult(int code, final OrderResultInfo orderResultInfo) {
                                Log.e(TAG, "code: " + code + "\norderResultInfo: " + orderResultInfo.toString());
                                // vivo code 0 passes the order result to the game as JSON; any
                                // other code is passed through with a fixed failure message.
                                if (code == 0) {
                                    getInstance().payCallback.onSuccess(Convert.toJson(orderResultInfo));
                                } else {
                                    getInstance().payCallback.onFailure("支付失败", code);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * This parses the game's order JSON, creates an order on the backend and, if the backend
     * returns code 0, gives the listener the order number and role data. Every failure goes to
     * payCallback instead.
     */
    private static void createOrderAsync(final Context context, String order, final OrderIdObtainListener orderIdObtainListener) {
        try {
            // 商户订单信息
            JSONObject json = new JSONObject(order);
            String game_num = json.optString("orderId", "");
            final String amount = json.optString("amount", "");
            final String subject = json.optString("productName", "");
            final String body = json.optString("productDesc", "");
            String orderCallbackUrl = json.optString("callbackUrl", "");
            final String orderAttach = json.optString("attach", "");
            final String orderExtendData = json.optString("extend_data", "");
            final String serverId = json.optString("serverId", "");
            final String serverName = json.optString("serverName", "");
            final String roleId = json.optString("roleId", "");
            final String roleName = json.optString("roleName", "");
            final String roleBalance = json.optString("roleBalance", "");
            final String roleVip = json.optString("roleVip", "");
            final String roleLevel = json.optString("roleLevel", "");
            final String roleParty = json.optString("roleParty", "");

            // TreeMap keeps keys in sorted order. The nine fields are hashed into sign before the
            // sign entry is added, and because sign goes into the same map the loop below sends it
            // along with them.
            TreeMap<String, String> map = new TreeMap<>();
            map.put("game_num", game_num);
            map.put("value", amount);
            map.put("props_name", subject);
            map.put("callback_url", orderCallbackUrl);
            map.put("extend_data", orderExtendData);
            map.put("server_id", serverId);
            map.put("server_name", serverName);
            map.put("role_id", roleId);
            map.put("role_name", roleName);
            // For example, orderId "A1" and amount "6" are sent as game_num=A1 and value=6.
            // productDesc and attach are not sent, and are kept only for PayParams.
            map.put("sign", StringUtils.encryptPaySign(context, map));

            HttpParams params = new HttpParams();
            for (String key : map.keySet()) {
                params.put(key, map.get(key));
            }

            OkGo.<LzyResponse<OrderResult>>post("https://api.game.example/publisher/sdk/v1/order").params(params)
                    .execute(new JsonCallback<LzyResponse<OrderResult>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<OrderResult>> response) {
                            LzyResponse<OrderResult> orderResultLzyResponse = response.body();
                            // With a non-zero code the listener is never called, and the backend's
                            // message and code are passed to payCallback.
                            if (orderResultLzyResponse.code == 0) {
                                OrderResult orderResult = orderResultLzyResponse.data;
                                if (orderIdObtainListener != null) {
                                    // The notify URL in PayParams comes from the stored preference
                                    // "order_callback_url", not from the callbackUrl in the JSON,
                                    // which only goes to the backend.
                                    String callbackUrl = SPUtils.getString(context, "order_callback_url");
                                    PayParams payParams = new PayParams(orderResult.getNumber(), amount, subject, body, callbackUrl, orderAttach,
                                            orderExtendData, serverId, serverName, roleId, roleName);
                                    RoleInfoBean roleInfoBean = new RoleInfoBean(roleBalance, roleVip,
                                            roleLevel, roleParty, roleId, roleName, serverName);
                                    orderIdObtainListener.obtained(roleInfoBean, payParams);
                                } else {
                                    Log.e(TAG, "orderIdObtainListener cannot be null!");
                                }
                            } else {
                                getInstance().payCallback.onFailure(orderResultLzyResponse.message, orderResultLzyResponse.code);
                            }
                        }

                        @Override
                        public void onError(String message, int code) {
                            getInstance().payCallback.onFailure(message, code);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            getInstance().payCallback.onFailure(e.getMessage(), -1);
        }
    }

    /**
     * This parses the game's role JSON, uploads it to the backend with its type, and reports a
     * subset of it to vivo.
     */
    public static void reportUserGameInfoData(String user, ReportCallback reportCallback) {
        String roleId = "";
        String roleName = "";
        String realmId = "";
        String realmName = "";
        String rolePower = "";
        int vipLevel = 0;
        int roleLevel = 0;
        String currency = "";
        String bindCurrency = "";
        int type = 0;
        // If parsing fails, every field keeps its default, and the report is still sent with empty
        // strings and zero levels.
        try {
            JSONObject json = new JSONObject(user);
            roleId = json.optString("roleId", "");
            roleName = json.optString("roleName", "");
            // optInt gives 0 for a missing or non-numeric value; a numeric string such as "12"
            // becomes 12 and is sent as "12".
            roleLevel = json.optInt("roleLevel", 0);
            realmId = json.optString("realmId", "");
            realmName = json.optString("realmName", "");
            rolePower = json.optString("rolePower", "");
            vipLevel = json.optInt("vipLevel", 0);
            currency = json.optString("currency", "");
            bindCurrency = json.optString("bindCurrency", "");
            type = json.optInt("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Role role = new Role.Builder().roleId(roleId).roleName(roleName).roleLevel(String.valueOf(roleLevel))
                .serverId(realmId).serverName(realmName).rolePower(rolePower).vipLevel(String.valueOf(vipLevel))
                .currency(currency).bindCurrency(bindCurrency)
                .build();
        // The backend upload ignores its response, and the vivo report does not wait for it.
        uploadRoleAction(role, type);
        VivoUnionHelper.reportRoleInfo(new VivoRoleInfo(roleId, String.valueOf(roleLevel), roleName, realmId, realmName));
    }

    /**
     * Both outcomes reach verifyCallback on the main thread through the handler.
     */
    public static void verify(final Activity activity, final VerifyCallback verifyCallback) {
        if (verifyCallback == null) {
            Log.e(TAG, "verifyCallback cannot be null");
            return;
        }
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(final boolean isRealName, final int age) {
                getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A real-name user gets a JSON object with age as a string, for example
                        // {"age":"18"}. Otherwise the result is failure 140002, and a failed vivo
                        // query gives 140003.
                        if (isRealName) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("age", String.valueOf(age));
                                verifyCallback.onSuccess(jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            verifyCallback.onFailure("未实名", 140002);
                        }
                    }
                });
            }

            @Override
            public void onGetRealNameInfoFailed() {
                getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        verifyCallback.onFailure("获取实名制信息失败", 140003);
                    }
                });
            }
        });
    }

    /**
     * The callback is stored on the instance before vivo's exit dialog opens.
     */
    public static void exit(final Activity activity, ExitCallback exitCallback) {
        if (exitCallback == null) {
            Log.e(TAG, "exitCallback cannot be null!");
            return;
        }
        getInstance().exitCallback = exitCallback;
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                // Only a confirmed exit reaches the game; a cancel returns no callback.
                getInstance().exitCallback.onSuccess();
            }

            @Override
            public void onExitCancel() {
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * This is registered on the main activity in init and receives vivo's login and logout events.
     */
    private VivoAccountCallback mAccountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String userName, String openId, String authToken) {
            // The openId is stored before the backend call, so later payments use it even if the
            // backend login fails.
            getInstance().uid = openId;
            // Every login reports a role record built from fixed literal strings; the game's
            // actual role is reported through reportUserGameInfoData.
            VivoUnionHelper.reportRoleInfo(new VivoRoleInfo("角色ID", "角色等级",
                    "角色名称", "区服ID", "区服名称"));
            notifyServerLogin(openId, authToken);
        }

        @Override
        public void onVivoAccountLogout(int code) {
            // Logout reaches the game only if a callback was set, with an empty string payload.
            if (getInstance().logoutCallback != null) {
                getInstance().logoutCallback.onSuccess("");
            }
        }

        @Override
        public void onVivoAccountLoginCancel() {
        }
    };

    /**
     * This sends vivo's openId and auth token to the backend. Both success and error go to
     * loginCallback, which must still be set when the response arrives.
     */
    private static void notifyServerLogin(String uid, String uToken) {

        OkGo.<LzyResponse<LoginResult>>post("https://api.game.example/publisher/sdk/v1/vivo/user").params("openid", uid)
                .params("authtoken", uToken)
                .execute(new JsonCallback<LzyResponse<LoginResult>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<LoginResult>> response) {
                        LzyResponse<LoginResult> loginResultLzyResponse = response.body();
                        // Code 0 passes the backend's LoginResult to the game as JSON; any other
                        // code passes through the backend's message and code.
                        if (loginResultLzyResponse.code == 0) {
                            LoginResult loginResult = loginResultLzyResponse.data;
                            String user = Convert.toJson(loginResult);
                            getInstance().loginCallback.onSuccess(user);
                        } else {
                            getInstance().loginCallback.onFailure(loginResultLzyResponse.message, loginResultLzyResponse.code);
                        }
                    }

                    @Override
                    public void onError(String message, int code) {
                        getInstance().loginCallback.onFailure(message, code);
                    }
                });
    }

    /**
     * This posts the role fields and playType to the backend as form params, and the response body
     * is not read.
     */
    private static void uploadRoleAction(Role role, int playType) {
        OkGo.<SimpleResponse>post("https://api.game.example/publisher/sdk/v1/data/role")
                .params("server_id", role.serverId)
                .params("server_name", role.serverName)
                .params("role_id", role.roleId)
                .params("role_name", role.roleName)
                .params("role_level", role.roleLevel)
                .params("role_power", role.rolePower)
                .params("vip_level", role.vipLevel)
                .params("currency", role.currency)
                .params("bind_currency", role.bindCurrency)
                .params("type", playType)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                    }
                });
    }
}
