package com.ximalaya.ting.android.xmplaysdk.video;

import android.content.Context;

/**
 * Holds what the video SDK is started with: the context, the user agent for video requests, the
 * app's callback and the debug switch.
 */
public class VideoSdkInitializer {
    private static Context sContext;
    private static String sUserAgent = "";
    private static ICallback sCallback;
    private static boolean sDebug;

    public static void init(Context context, String userAgent, ICallback callback, boolean debug) {
        sContext = context != null ? context.getApplicationContext() : null;
        sUserAgent = userAgent != null ? userAgent : "";
        sCallback = callback;
        sDebug = debug;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getUserAgent() {
        return sUserAgent;
    }

    public static ICallback getCallback() {
        return sCallback;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * Supplied by the app.
     */
    public interface ICallback {
    }
}
