/*
 * Static holder of the host environment the hybrid view runs in: the application, product name,
 * debug flag, a host-supplied online status and the JS SDK version. Values come from the host
 * through the setters, and getters fall back to defaults when nothing was set. The JS version is
 * read once from the bundled asset and cached.
 */
package com.ximalaya.ting.android.hybridview;

import android.app.Application;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.hybridview.component.util.StreamUtils;
import com.ximalaya.ting.android.hybridview.log.HybridViewLogger;

import java.io.Closeable;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HybridView所需的运行环境包装类
 */
public class HybridEnv {

    // 当前上下文
    private static Application application;
    private static String productName = "ximalaya_android";
    private static boolean debugMode;
    private static String jsVersion;
    /**
     * Last online state seen by shouldRemoveCacheZip. It starts true to match the default of
     * isOnline2.
     */
    private static boolean lastOnlineState = true;
    private static HostApplicationDebugEnvStatus debugEnvStatus;

    public static void setDebugMode(boolean debugMode) {
        HybridEnv.debugMode = debugMode;
    }

    public static boolean isDebug() {
        return debugMode;
    }

    /**
     * Without a host status provider the environment counts as online.
     */
    public static boolean isOnline2() {
        if (HybridEnv.debugEnvStatus != null) {
            return HybridEnv.debugEnvStatus.isOnline();
        } else {
            return true;
        }

    }

    public static String getPackageName() {
        if (application == null) {
            return "com.ximalaya.ting.android";
        } else {
            return application.getPackageName();
        }
    }

    public static String getProductName() {
        return productName;
    }

    /**
     * Always returns the debug flag. In debug mode it also records when the online state has
     * changed since the last call and logs that.
     */
    public static boolean shouldRemoveCacheZip() {
        if (debugMode && lastOnlineState != isOnline2()) {
            lastOnlineState = isOnline2();
            Log.i("HybridEnv", "should remove cache data zip file");
        }
        return debugMode;
    }

    /**
     * On the first call it sets the default 1.0.0, then tries to read ya/ya.js from assets; later
     * calls return the cached value. A failure, including no application being set, leaves 1.0.0.
     */
    public static String getJsVersion() {
        if (TextUtils.isEmpty(jsVersion)) {
            jsVersion = "1.0.0";
        } else {
            return jsVersion;
        }

        InputStream is = null;

        try {
            is = getApplication().getAssets().open("ya/ya.js");

            String jsSrc = StreamUtils.readToString(is);

            // Matches text such as version: "2.3.4" or version:'2.3.4'. Stripping everything but
            // digits and dots then gives 2.3.4.
            Pattern p = Pattern.compile("version:\\s?('|\")[0-9]+\\.[0-9]+\\.[0-9]+('|\")");

            Matcher m = p.matcher(jsSrc);

            if (m.find()) {

                String temp = m.group();

                if (!TextUtils.isEmpty(temp)) {
                    jsVersion = temp.replaceAll("[^0-9.]", "");
                }
            }

        } catch (Exception e) {
            HybridViewLogger.error("jsVersion", e.getMessage());
        } finally {
            StreamUtils.closeQuietly((Closeable) is);
        }

        return jsVersion;
    }

    public static void setDebugEnvStatus(HostApplicationDebugEnvStatus debugEnvStatus) {
        HybridEnv.debugEnvStatus = debugEnvStatus;
    }

    public static void setProductName(String productName) {
        HybridEnv.productName = productName;
    }

    public static void setApplication(Application application) {
        HybridEnv.application = application;
    }

    public static Application getApplication() {
        return HybridEnv.application;
    }

    /**
     * Returns -1 when no application is set; otherwise it returns Resources.getIdentifier, which
     * yields 0 for an unknown name.
     */
    public static int getResourceId(String name, String type) {
        ContextWrapper contextWrapper = HybridEnv.getApplication();

        if (contextWrapper != null) {
            String packageName = contextWrapper.getPackageName();
            return contextWrapper.getResources().getIdentifier(name, type, packageName);
        } else {
            return -1;
        }
    }

    public static int getIdentifier(String name, String type) {
        return getResourceId(name, type);
    }

    public static interface HostApplicationDebugEnvStatus extends NoProguard {
        boolean isOnline();
    }

}
