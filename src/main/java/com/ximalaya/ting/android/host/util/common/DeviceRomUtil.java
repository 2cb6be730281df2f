/*
 * Static helpers that query the device through PackageManager and Build: whether a package is
 * installed, the API level, whether certain ROM system properties exist, launching another package
 * and reading this app's own PackageInfo. The methods hold no state and can be called in any
 * order. Lookup failures are swallowed and come back as false, null or a no-op instead of
 * exceptions.
 */
package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 设备平台工具类
 */
public final class DeviceRomUtil {



    /**
     * System property keys; isMiui reports a match when any one of them is present.
     */
    private static final String MIUI_UI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String MIUI_UI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * Package-name constants exposed for callers; this class itself never reads them.
     */
    public static final String QIHOO_MOBILE_SAFE_PKG = "com.qihoo360.mobilesafe";//360卫士
    public static final String TENCENT_PC_MANAGER_PKG = "com.tencent.qqpimsecure";
    public static final String LBE_SECURITY_PKG = "com.lbe.security";//LBE
    public static final String OPDA_ALBUM_SECURITY_PKG = "cn.opda.a.phonoalbumshoushou";
    public static final String CLEAN_MASTER_PKG = "com.cleanmaster.mguard_cn";//CLEAN master

    public static final String QQ_PKG = "com.tencent.mobileqq";
    public static final String WECHAT_PKG = "com.tencent.mm";


    private DeviceRomUtil(){}


    /**
     * Asks PackageManager for the package with no extra flags; NameNotFoundException leaves
     * packageInfo null, so an absent package gives false instead of an exception.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        boolean hasInstalled = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        hasInstalled = packageInfo != null;
        return hasInstalled;
    }


    /**
     * 判断操作系统版本是否>=3.0
     */
    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 判断操作系统版本是否 >=4.0
     */
    public static boolean isIceCreamSandwichOrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isMiui() {
        boolean isMiui = false;
        try {
            BuildPropReader miuiBuildProp = BuildPropReader.getInstance();
            // Stops at the first key that returns non-null; if the property reader throws
            // IOException, isMiui stays false.
            isMiui = miuiBuildProp.getPropertyOrDefault(MIUI_UI_VERSION_CODE, null) != null
                    || miuiBuildProp.getPropertyOrDefault(MIUI_UI_VERSION_NAME, null) != null
                    || miuiBuildProp.getPropertyOrDefault(MIUI_INTERNAL_STORAGE, null) != null;
        }catch(IOException e){
        }
        return isMiui;
    }

    public static void launchApp(Activity activity, String pkgName){
        if (activity == null || TextUtils.isEmpty(pkgName)) {
            return;
        }
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // getLaunchIntentForPackage returns null when the package has no launcher activity or is
        // not installed, and then nothing is started.
        intent =pm.getLaunchIntentForPackage(pkgName);
        if(intent != null){
            activity.startActivity(intent);
        }
    }

    /**
     * Looks up this app's own package with the caller's flag bits passed straight through; a null
     * context, a null PackageManager or NameNotFoundException all give null.
     */
    public static PackageInfo getOwnPackageInfo(Context context, int flag) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                return pm.getPackageInfo(context.getPackageName(), flag);
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return null;
    }
}
