/*
 * Reads device and package facts for callers that pass a Context; each getter gives 0 or null
 * instead of throwing when the context is null or the system call fails, and logs the failure only
 * in debug through XmLogger2.logException. The channel is the one piece of shared state. The
 * provider given to setChannelProvider is asked only on the first getChannelInApk, and that
 * answer, or the fallback, is kept for the life of the process. The provider must therefore be set
 * before that first call, or it is never used.
 */
package com.ximalaya.ting.android.xmutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Facts about the device and the installed package: screen size, ids and the channel.
 */
public class BaseDeviceUtil {
    private static final String DEFAULT_CHANNEL = "and-f5";

    private static IChannelProvider sChannelProvider;
    /**
     * Volatile so that a channel cached by one thread is seen by the others.
     */
    private static volatile String sChannel;

    public static void setChannelProvider(IChannelProvider provider) {
        sChannelProvider = provider;
    }

    /**
     * The channel the package was built for, read once through the channel provider; a default one
     * when none can be read.
     */
    public static String getChannelInApk(Context context) {
        // Null means not read yet, and the fallback is never empty. Once set, the value is never
        // read again, even if a new provider is set later.
        if (sChannel == null) {
            String channel = sChannelProvider != null ? sChannelProvider.getChannelInApk() : null;
            sChannel = TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
        }
        return sChannel;
    }

    public static int getScreenWidth(Context context) {
        // A null context gives 0, so callers must treat 0 as unknown rather than as a real width;
        // getScreenHeight works the same way.
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            XmLogger2.logException(e);
            return null;
        }
    }

    /**
     * The device id, or null without the permission to read it.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // getDeviceId throws a SecurityException when the phone-state permission is missing;
            // the catch turns that into null.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null ? tm.getDeviceId() : null;
        } catch (Exception e) {
            XmLogger2.logException(e);
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getLocalMacAddress(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // The Wi-Fi service is taken from the application context. A missing manager or
            // missing connection info gives null rather than an exception.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
            return info != null ? info.getMacAddress() : null;
        } catch (Exception e) {
            XmLogger2.logException(e);
            return null;
        }
    }
}
