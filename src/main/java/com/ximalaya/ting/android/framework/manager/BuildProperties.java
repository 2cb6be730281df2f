/*
 * Answers whether the device runs MIUI or Flyme, or is made by vivo or OPPO, from a system
 * property and Build fields.
 */
package com.ximalaya.ting.android.framework.manager;

import android.os.Build;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmutil.SystemPropertyUtil;

/**
 * Which vendor's system the device runs.
 */
public class BuildProperties {
    /**
     * Null until isMIUI first reads the MIUI version property; the answer is then kept for the
     * process.
     */
    private static Boolean sIsMIUI;

    public static boolean isMIUI() {
        if (sIsMIUI == null) {
            sIsMIUI = !TextUtils.isEmpty(SystemPropertyUtil.getProperty("ro.miui.ui.version.name"));
        }
        return sIsMIUI;
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlymeOS() {
        String display = Build.DISPLAY;
        return display != null && display.toLowerCase().contains("flyme");
    }

    public static boolean isOppoOs() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
