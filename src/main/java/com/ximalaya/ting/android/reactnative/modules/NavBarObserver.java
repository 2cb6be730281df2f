/*
 * Reacts to system setting changes by reading the navigationbar_is_min value and passing it
 * unchanged to JavaScript as onNavBarChanged.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.ximalaya.ting.android.reactnative.util.RNUtils;

class NavBarObserver extends ContentObserver {
    final NavBarModule module;

    NavBarObserver(NavBarModule module, Handler handler) {
        super(handler);
        this.module = module;
    }

    @Override
    public void onChange(boolean selfChange) {
        int hideValue;
        // Below API 21 the value is read from Settings.System, and from API 21 on from
        // Settings.Global. A missing setting defaults to 0.
        if (Build.VERSION.SDK_INT < 21) {
            hideValue = Settings.System.getInt(module.getReactApplicationContext().getContentResolver(), "navigationbar_is_min", 0);
        } else {
            hideValue = Settings.Global.getInt(module.getReactApplicationContext().getContentResolver(), "navigationbar_is_min", 0);
        }
        RNUtils.emitEvent(module.getReactApplicationContext(), "onNavBarChanged", hideValue);
    }
}
