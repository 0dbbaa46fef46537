package com.xiaoniu.enter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaoniu.enter.bean.InitParam;
import com.xiaoniu.enter.bean.PayParams;
import com.xiaoniu.enter.bean.PayResult;
import com.xiaoniu.enter.im.ICommentCallBack;
import com.xiaoniu.enter.im.IXNSDKInitListener;
import com.xiaoniu.enter.im.IXNSDKPayListener;
import com.xiaoniu.enter.im.IXNSDKUserListener;

import java.util.UUID;

import app.update.VersionManager;

/**
 * Stand-in for the channel's SDK (com.xiaoniu.enter is outside code, served by no registry): a plain
 * sign-in and billing stand-in. Init refuses an empty app id, else starts the update check, whose end
 * reports init success. Login answers a user id and a fresh session id (a new user after
 * login(false)); logout reports onLogout. Pay answers unpaid unless a test's own call to setPaid says
 * otherwise. What it gets is logged under the tag "XNSDK".
 */
public class XNSDK {
    private static final String TAG = "XNSDK";
    private static final String CHANNEL = "xiaoniu";
    private static XNSDK instance;

    private IXNSDKInitListener initListener;
    private IXNSDKUserListener userListener;
    private IXNSDKPayListener payListener;
    private String userId;
    private boolean paid = false;

    public static synchronized XNSDK getInstance() {
        if (instance == null) {
            instance = new XNSDK();
        }
        return instance;
    }

    public void setIXNSDKInitListener(IXNSDKInitListener listener) {
        this.initListener = listener;
    }

    public void setSDKUserListener(IXNSDKUserListener listener) {
        this.userListener = listener;
    }

    public void setSDKPayListener(IXNSDKPayListener listener) {
        this.payListener = listener;
    }

    public void init(Activity act, InitParam initParam, boolean debug) {
        Log.i(TAG, "init " + initParam);
        if (TextUtils.isEmpty(initParam.getAppId())) {
            initListener.onInitFail("app id is empty");
            return;
        }
        VersionManager.getInstance(act);
    }

    /** The update check ends here when there is nothing to install: init succeeds. */
    public ICommentCallBack getCommentCallBack() {
        return new ICommentCallBack() {
            @Override
            public void falseUpdateVs() {
                initListener.onInitSuccess();
            }
        };
    }

    public String getChannel(Context context) {
        return CHANNEL;
    }

    /** auto keeps the signed-in user; false signs a new one in. */
    public void login(boolean auto) {
        Log.i(TAG, "login auto=" + auto);
        if (!auto || userId == null) {
            userId = "xn" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        }
        userListener.onLoginSuccess(userId, UUID.randomUUID().toString());
    }

    public void logout() {
        Log.i(TAG, "logout");
        userListener.onLogout();
    }

    public void pay(Activity act, PayParams payParams, String sign) {
        Log.i(TAG, "pay " + payParams + " sign=" + sign);
        if (paid) {
            payListener.onPaySuccess(new PayResult());
        } else {
            payListener.onPayFail("-1", "unpaid");
        }
    }

    /** Only a test's own call sets the billing answer. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void onTeaAgResume(Activity activity) {
        Log.i(TAG, "onTeaAgResume");
    }

    public void onTeaAgPause(Activity activity) {
        Log.i(TAG, "onTeaAgPause");
    }

    public void exist() {
        Log.i(TAG, "exist");
    }
}
