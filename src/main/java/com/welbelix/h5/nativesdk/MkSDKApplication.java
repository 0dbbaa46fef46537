/*
 * Extends the fusion SDK application so that, after the parent's setup, only the main process
 * loads SDK configuration and starts Bugly crash reporting. It finds the current process name by
 * matching this pid in the running-process list and compares it with the package name; other
 * processes skip both steps. Any failure is logged and swallowed, so application startup
 * continues.
 */
package com.welbelix.h5.nativesdk;

import android.app.ActivityManager;
import android.text.TextUtils;

import com.welbelix.fusionsdk.FusionSDKApplication;
import com.welbelix.h5.nativesdk.manager.SdkConfig;
import com.welbelix.h5.nativesdk.util.AppInfoUtil;
import com.welbelix.h5.nativesdk.util.SdkLogger;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * SDK Application基础类
 */
public class MkSDKApplication extends FusionSDKApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化Bugly（仅在主进程）
        try {
            String packageName = this.getPackageName();
            ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
            // Stays null if the list is null or no entry matches this pid; processName.equals then
            // throws, the catch logs it, and neither config nor Bugly is set up.
            String processName = null;
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                    if (process.pid == android.os.Process.myPid()) {
                        if (process.processName != null) {
                            processName = process.processName;
                            break;
                        }
                    }
                }
            }

            boolean isMainProcess = processName.equals(packageName);
            if(isMainProcess) {
                // Must run before getConfigValue reads mk_bugly_appkey and mk_channel_name below.
                SdkConfig.getInstance().init(this);
                String buglyAppId = SdkConfig.getInstance().getConfigValue("mk_bugly_appkey");

                // A null or empty key skips Bugly quietly instead of failing.
                if (TextUtils.isEmpty(buglyAppId)) {
                    SdkLogger.debug("AppID为空 不进行BuglySDK初始化 ");
                } else {
                    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
                    strategy.setAppChannel(SdkConfig.getInstance().getConfigValue("mk_channel_name")); // 设置渠道
                    strategy.setAppVersion(AppInfoUtil.getVersionName(this));      //设置应用的版本名称
                    strategy.setAppPackageName(this.getPackageName());
                    CrashReport.initCrashReport(this, buglyAppId, false, strategy);
                    SdkLogger.debug("BuglySDK 初始化成功 ");
                }
            }
        } catch (Exception e) {
            SdkLogger.error(e.getMessage(), e);
        }
    }
}
