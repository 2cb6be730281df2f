/*
 * Decides once per process whether the system WebView needs a patch, based on the installed
 * version of the com.google.android.webview package, and caches the answer.
 */
package com.ximalaya.ting.android.hybridview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class WebViewPatchChecker {
    private static Boolean cachedPatchResult;

    private static final String logTag = "comp_webview_patch";

    /**
     * Below Lollipop the answer is false. Versions up to the threshold give false and newer ones
     * true. A missing package gives false, and any other failure gives true. A null context
     * returns false without caching, so a later call can still check.
     */
    public static boolean needsWebViewPatch(Context context) {
        if (cachedPatchResult != null) {
            return cachedPatchResult.booleanValue();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cachedPatchResult = Boolean.FALSE;
            return false;
        }

        if (context == null) {
            return false;
        }

        try {
            PackageManager pmManager = context.getPackageManager();
            PackageInfo packageInfo = pmManager.getPackageInfo("com.google.android.webview", 0);

            Log.d(logTag, "Android System WebView version name: " + packageInfo.versionName);
            Log.d(logTag, "Android System WebView version code: " + packageInfo.versionCode);

            if (packageInfo.versionCode <= 246011700) {
                cachedPatchResult = Boolean.FALSE;
            } else {
                cachedPatchResult = Boolean.TRUE;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("webbug", "Android System WebView is not found");
            cachedPatchResult = Boolean.FALSE;
        } catch (Exception e) {
            cachedPatchResult = Boolean.TRUE;
        } catch (Error e) {
            cachedPatchResult = Boolean.TRUE;
        }

        return cachedPatchResult;
    }

}
