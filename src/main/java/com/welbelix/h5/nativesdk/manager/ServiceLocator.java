/*
 * Builds the delegate lazily on the first getDelegate call, choosing the adapter class by
 * reflection from the channel setting; later calls return the same delegate.
 */
package com.welbelix.h5.nativesdk.manager;

import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.h5.nativesdk.base.H5SdkDelegate;
import com.welbelix.h5.nativesdk.util.SdkLogger;

/**
 * Holds the one delegate, over the adapter of the channel that mk_channel_name names.
 */
public class ServiceLocator {

    private static final String ADAPTER_CLASS = "com.welbelix.fusionsdk.adapter.SDK%sAdapter";
    private static ServiceLocator instance;
    private H5SdkDelegate delegate;

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public synchronized H5SdkDelegate getDelegate() {
        if (delegate == null) {
            String channel = SdkConfig.getInstance().getConfigValue("mk_channel_name");
            try {
                // With mk_channel_name Demo the class is
                // com.welbelix.fusionsdk.adapter.SDKDemoAdapter, and it needs a no-argument
                // constructor. A missing class is logged and null is returned, and the next call
                // tries again. A class that is not a BaseAdapter throws ClassCastException, which
                // is not caught.
                BaseAdapter adapter = (BaseAdapter) Class.forName(String.format(ADAPTER_CLASS, channel))
                        .getDeclaredConstructor().newInstance();
                delegate = new H5SdkDelegate(adapter);
            } catch (ReflectiveOperationException e) {
                SdkLogger.error("没有渠道适配器:" + channel, e);
            }
        }
        return delegate;
    }
}
