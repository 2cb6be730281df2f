/*
 * Starts the X5 web engine at most once per process and otherwise forces the system WebView; it
 * also holds two small window and layout helpers. initX5 keeps a static initStarted flag, and once
 * it is set, later calls only report true to their callback. Without forceInit, X5 is enabled only
 * when the "is_force_vivo_use_x5" setting (default true) is on and isVivoOldAndroid holds.
 * Otherwise the system WebView is forced and the callback is never called. The SDK reports
 * completion through X5InitCallback.
 */
package com.ximalaya.ting.android.host.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.manager.BuildProperties;

public class X5Util {
    public static final int MODE_DISABLED = 0;
    public static final int MODE_ENABLED = 1;
    public static final int MODE_AUTO = 2;
    private static boolean initStarted = false;

    /**
     * True only on vivo devices running API 21 or 22.
     */
    private static boolean isVivoOldAndroid() {
        if (!BuildProperties.isVivo())
            return false;
        int api_level = Build.VERSION.SDK_INT;
        return api_level == 21 || api_level == 22;
    }

    public static void initX5(Context context, boolean forceInit, final IInitSuccessCallback callback) {
        if (initStarted) {
            if (callback != null)
                callback.onInitFinish(true);
            return;
        }
        if (!forceInit) {
            if (!ConfigureCenter.getInstance().getBool("android", "is_force_vivo_use_x5", true)) {
                QbSdk.forceSysWebView();
                return;
            }
            if (!isVivoOldAndroid()) {
                QbSdk.forceSysWebView();
                return;
            }
        }
        QbSdk.unForceSysWebView();
        // The flag is set before the SDK call, so even when that call throws, later calls take the
        // early return.
        initStarted = true;
        try {
            QbSdk.initX5Environment(context, new X5InitCallback(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setCrashHandleCallback(new X5CrashCallback(context));
    }

    public static void initX5(Context context) {
        initX5(context, false, null);
    }

    public static void setTransparentFormat(Activity activity) {
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Acts only on an X5 WebView whose inner view exists, setting that view's existing layout
     * params to full width and wrap-content height in place.
     */
    public static void fitWebViewLayout(View mContentView) {
        if (mContentView instanceof WebView) {
            WebView mWebView = ((WebView) mContentView);
            if (mWebView.getView() != null) {
                ViewGroup.LayoutParams params = mWebView.getView().getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    public interface IInitSuccessCallback {
        void onInitFinish(boolean result);
    }
}
