/*
 * Base of the per-channel adapters. Subclasses implement init, login, logout, exit and pay against
 * their channel and then call the after- methods. Those forward to the MkSDKListener, except
 * afterLoginSDK, which first exchanges the channel account for the fusion server's user. The
 * listener and the activity must be set before any after- method runs, since both are used without
 * null checks; H5SdkDelegate sets the listener in its constructor and the activity in showInit.
 * Optional hooks have empty or logging defaults.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.inf.MkSDKListener;
import com.welbelix.fusionsdk.network.RequestDispatcher;
import com.welbelix.fusionsdk.util.MkLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 渠道适配器基础类: a channel adapter drives its channel's SDK and reports back through the after-
 * methods, which the base turns into the fusion server's login and the listener's calls.
 */
public abstract class BaseAdapter {

    /** Callback code of the fusion server's login request. */
    public static final int LOGIN_REQUEST = 10001;

    /**
     * Set by setActivity and used only as the activity for the login request; it is null until
     * then.
     */
    private Activity activity;
    private MkSDKListener listener;
    /**
     * Null until the game submits a role, in which case pay receives null.
     */
    private GameRoleInfo gameRoleInfo;

    public abstract void initSDK(Activity act);

    public abstract void login(Activity act, String extData);

    public abstract void logout(Activity act);

    public abstract void exit(Activity act);

    public abstract boolean isShowExitDialog();

    public abstract void pay(Activity act, FsOrderInfo orderInfo, GameRoleInfo gameInfo, JSONObject mkPayArgs);

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSDKListener(MkSDKListener listener) {
        this.listener = listener;
    }

    /** The base keeps the last role, which goes with each pay. */
    public void submitGameRoleInfo(Activity act, GameRoleInfo roleInfo) {
        this.gameRoleInfo = roleInfo;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public boolean hasChannelCenter() {
        return false;
    }

    public void openChannelCenter(Activity act) {
        MkLog.d("该渠道没有用户中心");
    }

    public void extendMethod(Activity act, String jsonStr) {
        MkLog.d("该渠道没有扩展方法:" + jsonStr);
    }

    /** A channel param from the SDK settings. */
    public String getSdkParam(String key) {
        return UsLocalSaveHelper.getInstance().getConfigValue(key);
    }

    public void afterInitSDK() {
        listener.onInitSuccess();
    }

    public void afterInitSDKFailed(int code, String msg) {
        listener.onInitFailed(code, msg);
    }

    /** The channel's login data as the account the fusion server checks. */
    public String getApiLoginAccount(HashMap<String, String> map) {
        // Turns the map into a JSON object string, so {uid=42} gives {"uid":"42"}; key order
        // follows HashMap iteration.
        return new JSONObject(map).toString();
    }

    /** Logs the channel account in at the fusion server; its user, or its failure, goes to the listener. */
    public void afterLoginSDK(final String account) {
        // Sent through the primary path with LOGIN_REQUEST as its code. RequestDispatcherTest
        // shows that this path posts signed params and answers on its worker thread, so the
        // listener calls below do not run on the main thread.
        String url = getSdkParam("mk_fusion_url") + "login";
        RequestDispatcher.sendRequest(activity, url, new MkRequestCallback() {
            @Override
            public HashMap<String, Object> getDataMap(FsInitParams initParams) {
                // app_id comes from the init params that showInit saved and that are passed in
                // here; channel is the mk_channel_name setting.
                HashMap<String, Object> map = new HashMap<>();
                map.put("app_id", initParams.getAppId());
                map.put("channel", getSdkParam("mk_channel_name"));
                map.put("account", account);
                return map;
            }

            @Override
            public void onRequestCallback(int what, boolean success, String body) {
                // A transport failure, or a body that is not JSON, is reported as code 32002 with
                // the raw body as the message.
                if (!success) {
                    afterLoginSDKFailed(32002, body);
                    return;
                }
                try {
                    JSONObject answer = new JSONObject(body);
                    // Only code 0 counts as success, and a missing code reads as -1. For example
                    // {"code":0,"data":{...}} gives the data object to onLoginSuccess (null if
                    // data is absent), while {"code":5,"msg":"x"} gives onLoginFailed(5, "x").
                    if (answer.optInt("code", -1) == 0) {
                        listener.onLoginSuccess(answer.optJSONObject("data"));
                    } else {
                        afterLoginSDKFailed(answer.optInt("code", -1), answer.optString("msg"));
                    }
                } catch (JSONException e) {
                    MkLog.e(e.getMessage(), e);
                    afterLoginSDKFailed(32002, body);
                }
            }
        }, LOGIN_REQUEST);
    }

    public void afterLoginSDKFailed(int code, String msg) {
        listener.onLoginFailed(code, msg);
    }

    public void afterLogoutSDK() {
        listener.onLogout();
    }

    public void afterPaySDK() {
        listener.onPaySuccess();
    }
}
