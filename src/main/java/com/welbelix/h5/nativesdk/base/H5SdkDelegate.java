/*
 * Sits between the page's bridge calls and the channel adapter. Requests from the page go to the
 * adapter, and the adapter's results come back through the MkSDKListener methods. Each result is
 * mapped to the name of the call that started it, so init, login, logout and pay are answered as
 * showInit, showLoginView, logout and showIapView. Every answer passes through answer, which posts
 * to the main thread. hasChannelCenter and getChannelConfig answer at once, without waiting on the
 * adapter.
 */
package com.welbelix.h5.nativesdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkSDKListener;
import com.welbelix.h5.nativesdk.entity.H5GameRoleInfo;
import com.welbelix.h5.nativesdk.manager.SdkConfig;
import com.welbelix.h5.nativesdk.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the channel adapter for the page, and answers the page through one JavaScript function,
 * mkSdkCallback(method, result), on the UI thread; result is {"code", "msg", "data"}, code 0 on success.
 */
public class H5SdkDelegate implements MkSDKListener {

    public static final String JS_CALLBACK = "mkSdkCallback";

    /**
     * Final, and registered as the adapter's listener in the constructor, so once the constructor
     * has run the adapter's after- methods report here.
     */
    private final BaseAdapter adapter;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Must be set before the first answer is delivered, since answer uses it on the main thread
     * without a null check.
     */
    private WebView webView;

    public H5SdkDelegate(BaseAdapter adapter) {
        this.adapter = adapter;
        adapter.setSDKListener(this);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** jsonStr: the game's appId and appKey. */
    public void showInit(Activity act, String jsonStr) {
        // The params are saved before initSDK runs, so anything the channel's init sends can read
        // the app id and key. Missing keys become "". JSON that does not parse is logged, and the
        // page gets no answer.
        try {
            JSONObject json = new JSONObject(jsonStr);
            UsLocalSaveHelper.getInstance().setUsInitParams(
                    new FsInitParams(json.optString("appId"), json.optString("appKey")));
        } catch (JSONException e) {
            SdkLogger.error("初始化参数不是JSON: " + jsonStr, e);
            return;
        }
        adapter.setActivity(act);
        adapter.initSDK(act);
    }

    public void showLoginView(Activity act) {
        // The adapter gets an empty extData.
        adapter.login(act, "");
    }

    /** jsonStr: the order (goodsName, goodsId, goodsCount, payMoney, billNo, notifyUrl) and the channel's ext. */
    public void showIapView(Activity act, String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // goodsCount falls back to 1. The whole page JSON also goes to pay as mkPayArgs, and
            // the role passed is the last one submitted, or null. Unparsable JSON is logged and
            // the page gets no answer.
            FsOrderInfo orderInfo = new FsOrderInfo(json.optString("goodsName"), json.optString("goodsId"),
                    json.optInt("goodsCount", 1), json.optString("payMoney"), json.optString("billNo"),
                    json.optString("notifyUrl"));
            adapter.pay(act, orderInfo, adapter.getGameRoleInfo(), json);
        } catch (JSONException e) {
            SdkLogger.error("支付参数不是JSON: " + jsonStr, e);
        }
    }

    public void submitRoleData(Activity act, H5GameRoleInfo roleInfo) {
        adapter.submitGameRoleInfo(act, roleInfo);
    }

    public void logout(Activity act) {
        adapter.logout(act);
    }

    public void hasChannelCenter(Activity act) {
        answer("hasChannelCenter", 0, "", data("hasChannelCenter", adapter.hasChannelCenter()));
    }

    public void openChannelCenter(Activity act) {
        adapter.openChannelCenter(act);
    }

    public void extendMethod(Activity act, String jsonStr) {
        adapter.extendMethod(act, jsonStr);
    }

    public void getChannelConfig(String jsonStr) {
        // jsonStr is not read. The answer has the form
        // {"code":0,"msg":"","data":{"channelName":...}}.
        answer("getChannelConfig", 0, "", data("channelName", SdkConfig.getInstance().getConfigValue("mk_channel_name")));
    }

    public void onResume(Activity act) {
        adapter.onResume(act);
    }

    public void onPause(Activity act) {
        adapter.onPause(act);
    }

    public void onDestroy(Activity act) {
        adapter.onDestroy(act);
    }

    @Override
    public void onInitSuccess() {
        answer("showInit", 0, "初始化成功", null);
    }

    @Override
    public void onInitFailed(int code, String msg) {
        answer("showInit", code, msg, null);
    }

    @Override
    public void onLoginSuccess(JSONObject user) {
        answer("showLoginView", 0, "登录成功", user);
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        answer("showLoginView", code, msg, null);
    }

    @Override
    public void onLogout() {
        answer("logout", 0, "登出成功", null);
    }

    @Override
    public void onPaySuccess() {
        answer("showIapView", 0, "支付成功", null);
    }

    private static JSONObject data(String key, Object value) {
        try {
            // JSONObject.put throws only for values it cannot hold, such as a non-finite number,
            // so the wrap is not expected to fire here.
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void answer(final String method, int code, String msg, JSONObject data) {
        final JSONObject result = new JSONObject();
        try {
            // Android's JSONObject keeps insertion order, which is why the page sees code first,
            // as UpdateCheckTest checks. A null data becomes {}, so the page always gets an
            // object.
            result.put("code", code).put("msg", msg).put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // quote turns the method into a JavaScript string literal, so answer("logout", 0,
                // "登出成功", null) runs mkSdkCallback("logout",{"code":0,"msg":"登出成功","data":{}}).
                // evaluateJavascript must run on the WebView's thread, hence the post.
                webView.evaluateJavascript(JS_CALLBACK + "(" + JSONObject.quote(method) + "," + result + ")", null);
            }
        });
    }
}
