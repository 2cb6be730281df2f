/*
 * Runs on every network change reported while a network is available, and passes the loaded
 * config's version to XMTraceApi.tryUploadConcurrent.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.ximalaya.ting.android.xmutil.INetworkChangeListener;
import com.ximalaya.ting.android.xmutil.NetworkType;

/**
 * When the device gets back online, checks again for a newer trace config.
 */
class NetworkChangeListener implements INetworkChangeListener {
    final XMTraceApi api;

    NetworkChangeListener(XMTraceApi api) {
        this.api = api;
    }

    @Override
    public void onNetworkChanged(Context context, Intent intent, NetworkType.NetworkCategory networkType, int operator) {
        // Returns early when offline or before the api holds a TraceConfig.
        if (!ViewUtils.isNetworkAvailable(context) || api.getTraceConfig() == null) {
            return;
        }
        // The version may be null.
        api.tryUploadConcurrent(api.getTraceConfig().getVersionInfo());
    }
}
