/*
 * Bridges cellular playback settings between JavaScript and native code. One is a persisted
 * preference stored as is_download_enabled_in_3g, and the other is an in-memory flag in
 * NetworkUtils for cellular use this time. Setters write the preference or the flag, getters
 * resolve their current values, and isAudioPlayAllowed combines both.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

/**
 * 用户设置信息
 * 4g不播放选中状态
 * 4g播放权限
 */
@ReactModule(name = RnUserSetting.NAME)
public class RnUserSetting extends ReactContextBaseJavaModule {
    public static final String NAME = "RNUserSetting";

    public RnUserSetting(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void saveBoolean2sp(String key, boolean value) {
        // Writes any boolean under a key chosen by the caller.
        SharedPreferencesUtil.getInstance(getReactApplicationContext().getApplicationContext()).saveBoolean(key, value);
    }

    @ReactMethod
    public void setWifiOnly(final boolean isWifiOnly) {
        // The preference stores the opposite of wifi-only, so setWifiOnly(true) saves false and
        // isWifiOnly inverts it back on read.
        SharedPreferencesUtil.getInstance(getReactApplicationContext().getApplicationContext()).saveBoolean("is_download_enabled_in_3g", !isWifiOnly);
    }

    //true 播放器不会引起流量消耗 false 播放器会计价
    @ReactMethod
    public void isWifiOnly(final Promise promise) {
        promise.resolve(!SharedPreferencesUtil.getInstance(getReactApplicationContext().getApplicationContext()).getBoolean("is_download_enabled_in_3g"));
    }

    @ReactMethod
    public void setAllowCellularThisTime(final boolean isAllow) {
        // Only a static field changes here and nothing is written to preferences, so the value
        // lasts only as long as the process holds it.
        NetworkUtils.isAllowUse3G = isAllow;
    }

    @ReactMethod
    public void isAllowCellularThisTime(final Promise promise) {
        promise.resolve(NetworkUtils.isAllowUse3G);
    }

    @ReactMethod
    public void isAudioPlayAllowed(final Promise promise) {
        // Playback is allowed when either the persisted cellular preference or the in-memory flag
        // is true; for example, wifi-only on but allowed this time resolves true.
        promise.resolve(SharedPreferencesUtil.getInstance(getReactApplicationContext()).getBoolean("is_download_enabled_in_3g") || NetworkUtils.isAllowUse3G);
    }
}
