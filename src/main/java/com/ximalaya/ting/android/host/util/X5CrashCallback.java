/*
 * Bugly calls onCrashHandleStart while a crash is being handled and attaches the returned map to
 * that report. Here the map holds the installed WebView package name and version.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds to a crash report which WebView the device runs, since web pages crash with it.
 */
class X5CrashCallback extends CrashReport.CrashHandleCallback {
    final Context context;

    X5CrashCallback(Context context) {
        this.context = context;
    }

    @Override
    public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        Map<String, String> extras = new HashMap<>();
        try {
            // getCurrentWebViewPackage exists only from Android 8.0. On older systems the call
            // fails, and catching Throwable leaves the map empty, so the report still goes out.
            android.content.pm.PackageInfo webView = WebView.getCurrentWebViewPackage();
            if (webView != null) {
                extras.put("webview", webView.packageName + " " + webView.versionName);
            }
        } catch (Throwable ignore) {
        }
        return extras;
    }
}
