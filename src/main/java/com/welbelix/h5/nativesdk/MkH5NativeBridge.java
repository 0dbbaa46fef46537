/*
 * Exposes methods to page JavaScript through @JavascriptInterface and forwards each call to a
 * delegate obtained from ServiceLocator. Every exposed method except getChannelConfig wraps its
 * arguments in a small Runnable and posts it to the activity's UI thread, because the WebView
 * invokes JavaScript interface methods on a background thread. The runnables read the activity and
 * delegate fields from this object when they run, so those two fields are state shared with them.
 * The constructor gives the WebView to the delegate before any call can be forwarded.
 */
package com.welbelix.h5.nativesdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welbelix.h5.nativesdk.base.H5SdkDelegate;
import com.welbelix.h5.nativesdk.inf.IMkH5Bridge;
import com.welbelix.h5.nativesdk.manager.ServiceLocator;
import com.welbelix.h5.nativesdk.util.SdkLogger;

/**
 * SDK H5SDK接口类
 */
public class MkH5NativeBridge implements IMkH5Bridge {

    /**
     * Package-private so the runnables can read it; if it is null, each posting method throws
     * inside its try block and only logs the error.
     */
    Activity activity;
    /**
     * Set once in the constructor and read by every runnable at run time.
     */
    H5SdkDelegate delegate;

    private final String version = "2.1.0";

    public MkH5NativeBridge(Activity activity, WebView webView) {
        // A null activity is logged but not rejected, so construction still succeeds.
        if(activity == null){
            SdkLogger.warn("h5Bridge, activity is null");
        }
        this.activity = activity;
        delegate = ServiceLocator.getInstance().getDelegate();
        delegate.setWebView(webView);
    }

    public String getVersion() {
        return version;
    }

    /**
     * 游戏初始化SDK
     */
    @Override
    @JavascriptInterface
    public void showInit(String jsonStr) {
        SdkLogger.info("showInit");

        try {
            // Only a failure to post is caught here; an exception thrown later inside the runnable
            // on the UI thread escapes this try block.
            activity.runOnUiThread(new InitRunnable(this, jsonStr));
        } catch (Exception e) {
            SdkLogger.error(e.getMessage(), e);
        }
    }

    /**
     * 登录到渠道
     */
    @Override
    @JavascriptInterface
    public void showLoginView() {
        SdkLogger.info("showLoginView");

        try {
            activity.runOnUiThread(new LoginViewRunnable(this));
        } catch (Exception e) {
            SdkLogger.error(e.getMessage(), e);
        }
    }

    /**
     * H5渠道SDK支付
     */
    @Override
    @JavascriptInterface
    public void showIapView(final String jsonStr) {
        SdkLogger.info("showIapView");
        // Beyond the info line, the full payment JSON is written at debug level.
        SdkLogger.debug("showIapView, jsonStr=" + jsonStr);

        try {
            activity.runOnUiThread(new IapViewRunnable(this, jsonStr));
        } catch (Exception e) {
            SdkLogger.error(e.getMessage(),e);
        }
    }

    /**
     * 上传游戏用户角色
     */
    @Override
    @JavascriptInterface
    public void submitRoleData(final String jsonStr) {
        SdkLogger.info("submitRoleData");

        try {
            activity.runOnUiThread(new RoleDataRunnable(this, jsonStr));
        } catch (Exception e) {
            SdkLogger.error(e.getMessage(), e);
        }

    }

    /**
     * 调用渠道登出功能
     */
    @Override
    @JavascriptInterface
    public void logout() {
        SdkLogger.info("logout");

        try {
            activity.runOnUiThread(new LogoutRunnable(this));
        } catch (Exception e) {
            SdkLogger.error(e.getMessage(), e);
        }
    }

    /**
     * 是否有渠道自己的SDK中心
     */
    @Override
    @JavascriptInterface
    public void hasChannelCenter() {
        SdkLogger.info("hasChannelCenter");

        try {
            activity.runOnUiThread(new HasChannelCenterRunnable(this));
        } catch (Exception e) {
            SdkLogger.error(e.getMessage(), e);
        }
    }

    /**
     * 打开渠道上自己的SDK中心
     */
    @Override
    @JavascriptInterface
    public void openChannelCenter() {
        SdkLogger.info("openChannelCenter");

        try {
            activity.runOnUiThread(new OpenChannelCenterRunnable(this));
        } catch (Exception e) {
            SdkLogger.error(e.getMessage(), e);
        }
    }


    @Override
    @JavascriptInterface
    public void extendMethod(final String jsonStr) {
        SdkLogger.info("extendMethod");

        try {
            activity.runOnUiThread(new ExtendMethodRunnable(this, jsonStr));
        } catch (Exception e) {
            SdkLogger.error(e.getMessage(), e);
        }
    }

    @JavascriptInterface
    public void getChannelConfig(final String jsonStr) {
        SdkLogger.info("getChannelConfig");
        try {
            // Unlike the other methods, this call runs directly on the JavaScript interface thread
            // and does not use the activity, so a null activity does not affect it.
            delegate.getChannelConfig(jsonStr);

        } catch (Exception e) {
            SdkLogger.error(e.getMessage(), e);
        }
    }

}
