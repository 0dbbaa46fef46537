/*
 * Bridges the fusion layer's BaseAdapter hooks to the XNSDK singleton. initSDK registers the init,
 * user and pay listeners and only then calls init, so the SDK's results come back through the base
 * class's afterInitSDK, afterLoginSDK, afterLogoutSDK and afterPaySDK callbacks. The logout
 * listener and login share the isLogout flag, which chooses the argument of the next login call.
 * pay builds PayParams from the order plus an ext object in the pay args, and submitGameRoleInfo
 * and the lifecycle hooks pass events on to the SDK's reporting calls after the base class has
 * handled them.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;

import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.util.MkUtil;
import com.xiaoniu.enter.XNSDK;
import com.xiaoniu.enter.bean.InitParam;
import com.xiaoniu.enter.bean.PayParams;
import com.xiaoniu.enter.bean.PayResult;
import com.xiaoniu.enter.im.IXNSDKInitListener;
import com.xiaoniu.enter.im.IXNSDKPayListener;
import com.xiaoniu.enter.im.IXNSDKUserListener;
import com.xiaoniu.enter.provider.DataProbeProvider;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKxiaoniuAdapter extends BaseAdapter {

    /**
     * The SDK's onLogout callback sets this flag, and login reads it and clears it.
     */
    private boolean isLogout = false; // 是否注销

    @Override
    public void initSDK(final Activity act) {
        // Listeners are registered before the init call at the end of this method, so no init,
        // login or pay result can arrive without a handler.
        XNSDK.getInstance().setIXNSDKInitListener(new IXNSDKInitListener() {
            @Override
            public void onInitSuccess() {
                afterInitSDK();
            }

            @Override
            public void onInitFail(String msg) {
                // 31001 is the init failure code passed upward, with the SDK's message appended to
                // the fixed prefix.
                afterInitSDKFailed(31001, "初始化失败:" + msg);
            }
        });
        XNSDK.getInstance().setSDKUserListener(new IXNSDKUserListener() {
            @Override
            public void onLoginSuccess(String uuid, String sessionId) {
                // uuid and sessionId are stored under the keys userId and sessionId.
                // getApiLoginAccount turns that map into the account handed to afterLoginSDK.
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", uuid);
                map.put("sessionId", sessionId);
                afterLoginSDK(getApiLoginAccount(map));
            }

            @Override
            public void onLoginFail(String code, String msg) {
                // The SDK's own code is dropped, so every login failure is reported upward as
                // 32002.
                afterLoginSDKFailed(32002, "登录失败:" + msg);
            }

            @Override
            public void onLogout() {
                // The flag is set before afterLogoutSDK runs, so a login started from inside that
                // callback already sees it.
                isLogout = true;
                afterLogoutSDK();
            }
        });
        XNSDK.getInstance().setSDKPayListener(new IXNSDKPayListener() {
            @Override
            public void onPaySuccess(PayResult payResult) {
                afterPaySDK();
            }

            @Override
            public void onPayFail(String code, String msg) {

            }
        });
        // Orientation is 1 by default and becomes 2 when MkUtil reports landscape.
        int orientation = 1;
        if (MkUtil.isLandScape(act)) {
            orientation = 2;
        }
        // toutiao_app_id must be a decimal integer string. Integer.valueOf throws
        // NumberFormatException otherwise, nothing here catches it, and the init call below is
        // then never reached.
        InitParam initParam = new InitParam(getSdkParam("app_id"),
                MkUtil.getAppName(act),
                getSdkParam("app_key"),
                MkUtil.getApkVerionCode(act, act.getPackageName()),
                getSdkParam("reyun_key"),
                orientation,
                Integer.valueOf(getSdkParam("toutiao_app_id")));

        XNSDK.getInstance().init(act, initParam, true);
    }

    @Override
    public void login(Activity act, String extData) {
        // Only the first login after a logout passes false, and clearing the flag here makes every
        // later login pass true again.
        if (this.isLogout) {
            this.isLogout = false;
            XNSDK.getInstance().login(false);
        } else {
            XNSDK.getInstance().login(true);
        }
    }

    @Override
    public void logout(Activity act) {
        XNSDK.getInstance().logout();
    }

    @Override
    public void exit(Activity act) {

    }

    @Override
    public boolean isShowExitDialog() {
        return false;
    }

    @Override
    public void pay(Activity act, FsOrderInfo orderInfo, GameRoleInfo gameInfo, JSONObject mkPayArgs) {
        try {
            // getJSONObject throws when ext or ext.sign_data is absent. The catch only prints the
            // trace, so the SDK pay call is skipped and no callback is made.
            JSONObject ext = mkPayArgs.getJSONObject("ext");
            JSONObject signData = ext.getJSONObject("sign_data");
            PayParams payParams = new PayParams();
            payParams.setProdName(orderInfo.getGoodsName());
            payParams.setProdCode(orderInfo.getGoodsId());
            payParams.setProdNum(orderInfo.getGoodsCount());
            // Price and fee both receive the same payMoneyString from the order.
            payParams.setProdPrice(orderInfo.getPayMoneyString());
            payParams.setPayFee(orderInfo.getPayMoneyString());
            payParams.setPayNotifyUrl(orderInfo.getUsNotifyUrl());
            payParams.setCpOrderId(orderInfo.getUsBillNo());
            // optString returns an empty string for an absent key, so missing role fields are sent
            // empty and do not cause a failure.
            payParams.setRoleLevel(signData.optString("roleLevel"));
            payParams.setRoleId(signData.optString("roleId"));
            payParams.setRoleName(signData.optString("roleName"));
            payParams.setServerName(signData.optString("serverName"));
            payParams.setTimeStamp(signData.optString("timeStamp"));
            payParams.setExtraData("");
            // The signature is read from ext itself, not from sign_data, and is passed alongside
            // the params.
            XNSDK.getInstance().pay(act, payParams, ext.optString("sign"));
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    @Override
    public void submitGameRoleInfo(Activity act, GameRoleInfo roleInfo) {
        super.submitGameRoleInfo(act, roleInfo);
        // dataType picks the report: 2 goes to createRole, 3 to startGame, 4 to userUpLevel and 5
        // to gameExit. Any other value is handled only by the base class.
        if (roleInfo.getDataType() == 3) {
            DataProbeProvider.getInstance().startGame(act, roleInfo.getRoleID(), roleInfo.getRoleName(), roleInfo.getServerName(), String.valueOf(roleInfo.getRoleLevel()));
        } else if (roleInfo.getDataType() == 2) {
            DataProbeProvider.getInstance().createRole(act, roleInfo.getRoleID(), roleInfo.getRoleName(), roleInfo.getServerName(), String.valueOf(roleInfo.getRoleLevel()));
        } else if (roleInfo.getDataType() == 4) {
            DataProbeProvider.getInstance().userUpLevel(act, roleInfo.getRoleID(), roleInfo.getRoleName(), roleInfo.getServerName(), String.valueOf(roleInfo.getRoleLevel()));
        } else if (roleInfo.getDataType() == 5) {
            DataProbeProvider.getInstance().gameExit(act);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // These calls are made after the base class's handling, and onPause mirrors this with
        // onTeaAgPause.
        XNSDK.getInstance().onTeaAgResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        XNSDK.getInstance().onTeaAgPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // XNSDK's exist() is called here on destroy after the base class, while exit() in this
        // adapter does nothing.
        XNSDK.getInstance().exist();
    }
}
