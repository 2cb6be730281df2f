// Stand-in for the Bugly crash reporting SDK (com.tencent.bugly), a service that can't be reached here: caught
// exceptions and user data are written to the log instead of being uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Initialisation and setUserId do nothing here, so this class catches no crash and never calls the
 * strategy's callback, unlike Bugly, which captures crashes once initialised and then calls it.
 */
public class CrashReport {
    private static final String TAG = "CrashReport";

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        private final Context context;
        private CrashHandleCallback crashHandleCallback;
        private String appChannel;
        private String appVersion;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }

        public CrashHandleCallback getCrashHandleCallback() {
            return crashHandleCallback;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught exception", throwable);
    }

    public static void putUserData(Context context, String key, String value) {
        Log.d(TAG, "user data " + key + "=" + value);
    }

    public static void setUserSceneTag(Context context, int tagId) {
        Log.d(TAG, "scene tag " + tagId);
    }

    public static void setUserId(String userId) {
    }
}
