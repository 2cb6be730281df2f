package com.ximalaya.ting.android.packetcapture.vpn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.packetcapture.vpn.VpnConfig;

/**
 * Stand-in for the control of the on-device packet capture (a VPN service that records the app's
 * traffic), which can't run here: starting marks the capture open and stopping closes it; no
 * packet is captured.
 */
public class PacketCaptureHelper {
    private static final String PREF_NAME = "packet_capture";
    private static final String KEY_PACKAGE = "capture_package";

    public static boolean isCapturing() {
        return VpnConfig.captureOpen;
    }

    public static String getCapturePackage(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_PACKAGE, null);
    }

    public static void setCapturePackage(Context context, String packageName) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_PACKAGE, packageName).apply();
    }

    public static void startCapture(Fragment fragment) {
        VpnConfig.captureOpen = true;
    }

    public static void startCapture(Context context) {
        VpnConfig.captureOpen = true;
    }

    public static void stopCapture(Fragment fragment) {
        VpnConfig.captureOpen = false;
    }

    public static void stopCapture(Context context) {
        VpnConfig.captureOpen = false;
    }
}
