/*
 * Supplies a React activity delegate that passes the launching intent's extras to the React
 * component as launch options. It runs the component on a development-mode host built from the
 * application held by ReactNativeSettings.
 */
package com.ximalaya.reactnative.debug;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.ximalaya.reactnative.ReactNativeSettings;

import javax.annotation.Nullable;

public class DebugActivityDelegate extends ReactActivityDelegate {
    private Activity activity;
    private ReactNativeHost reactHost;


    public DebugActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        this.activity = activity;
    }

    @Override
    @Nullable
    protected Bundle getLaunchOptions() {
        return this.activity.getIntent().getExtras();
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        // The host is built on first use and then reused for the rest of this delegate's life.
        if (reactHost == null) {
            reactHost = new DebugReactNativeHost(ReactNativeSettings.getApplication());
        }
        return reactHost;
    }
}
