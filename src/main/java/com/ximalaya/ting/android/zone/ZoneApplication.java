package com.ximalaya.ting.android.zone;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;

/**
 * Lifecycle hooks for the zone bundle (Configure.zoneBundleModel.applicationClassName). The host's
 * one zone call, shareToCommunity, has no share-to-community page behind it in this app, so no
 * zone action is registered and ShareToCommunity reports the share as failed, as for a missing
 * bundle.
 */
public class ZoneApplication implements IApplication {

    @Override
    public void attachBaseContext(Context context) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void initApp() {
    }

    @Override
    public void exitApp() {
    }
}
