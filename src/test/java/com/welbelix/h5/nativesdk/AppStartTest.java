package com.welbelix.h5.nativesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welbelix.h5.nativesdk.manager.SdkConfig;

import example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startLoadsTheSettingsAndSkipsBuglyWithoutAKey() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MkSDKApplication);
        assertEquals("xiaoniu", SdkConfig.getInstance().getConfigValue("mk_channel_name"));
        assertTrue(Host.logs("MkH5SDK").contains("AppID为空 不进行BuglySDK初始化 "));
    }
}
