/*
 * Requests a push token from the HMS service and passes it to HWPushHelper for upload. register
 * first checks that an app id is configured. It then either re-uploads the token cached in sToken
 * or starts a background thread that asks HmsInstanceId for a token. HmsPushService.onNewToken
 * sends new tokens into the same upload path. Failed token requests are retried on the main-thread
 * handler with growing delays, and unregister clears every callback still pending on that handler.
 */
package com.xiaomi.assemble.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.xiaomi.mipush.sdk.AbstractPushManager;
import com.xiaomi.mipush.sdk.HWPushHelper;

import java.lang.ref.WeakReference;

public class HmsPushManager implements AbstractPushManager {
    private static final String TAG = "ASSEMBLE_PUSH-hpm";
    private static final int HMS_VERSION = 30000000;
    /**
     * Bound to the main looper, so retries and uploads posted here run on the main thread; being
     * static, it is shared by every caller and cleared as a whole by unregister.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    private static volatile HmsPushManager sInstance;
    /**
     * Last token passed to uploadTokenIfNeed; once it is set, doRegister uploads it again instead
     * of asking HMS for a fresh one.
     */
    private static volatile String sToken;
    private Context mContext;
    private WeakReference<Activity> mRefActivity;
    /**
     * Counts retries already scheduled; with MAX_RETRY_COUNT at 3, a fourth failure stops
     * retrying.
     */
    private int mRetryCount;
    private static final int RETRY_INTERVAL = 2000;
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Backoff per retry index: the first retry waits 2000 ms, the second 4000 ms and the third
     * 8000 ms.
     */
    private static final int[] RETRY_DELAY = {2000, 4000, 8000};
    private static final String HMS_GET_TOKEN_ERROR = "HmsGetTokenError";
    private static final int ERROR_CLIENT_API_INVALID = 907135003;
    private static final int TIMEOUT_CACHE_REGISTER = 10000;
    private Runnable mCacheRegister;

    private HmsPushManager(Context context) {
        // Keeps the application context so the long-lived singleton holds no activity.
        this.mContext = context.getApplicationContext();
    }

    static void initActivity(Activity activity) {
        Log.w(TAG, "init activity forbidden, because ALLOW_UPDATE_DIALOG is false.");
    }

    public static HmsPushManager newInstance(Context context) {
        // Double-checked locking on the volatile field; the context from the first call is kept
        // and later contexts are ignored.
        if (sInstance == null) {
            synchronized (HmsPushManager.class) {
                if (sInstance == null) {
                    sInstance = new HmsPushManager(context);
                }
            }
        }
        return sInstance;
    }

    static void uploadTokenIfNeed(final Context context, final String token) {
        // Once the helper reports the token as synced, nothing is stored or uploaded, so sToken
        // keeps its old value.
        if (HWPushHelper.isHmsTokenSynced(context)) {
            Log.w(TAG, "upload token forbidden, because it is synced.");
            return;
        }
        sToken = token;
        HWPushHelper.setNeedConnect(false);
        // Token requests finish on a worker thread, so the upload is posted to the main thread; on
        // the main thread it runs directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    HWPushHelper.uploadToken(context, token);
                }
            });
        } else {
            HWPushHelper.uploadToken(context, token);
        }
    }

    @Override
    public void register() {
        Log.i(TAG, "register version: " + HMS_VERSION);
        // Without an app id there is nothing to request a token for, so registration stops here.
        if (TextUtils.isEmpty(HmsPushConfig.HMS_APP_ID)) {
            Log.w(TAG, "Fail: not config hms app id.");
            return;
        }
        doRegister();
    }

    @Override
    public void unregister() {
        Log.i(TAG, "Hms unregister");
        // Passing null removes every runnable and message on the shared handler, cancelling
        // pending retries and queued uploads; a token request already running on its own thread is
        // not stopped.
        sHandler.removeCallbacksAndMessages(null);
        HWPushHelper.setNeedConnect(false);
    }

    private void doRegister() {
        if (TextUtils.isEmpty(sToken)) {
            getToken();
        } else {
            uploadTokenIfNeed(mContext, sToken);
        }
    }

    private void getToken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "Hms get token call");
                    // This is a blocking call, hence the worker thread; it uses the context chosen
                    // by getHmsContext, and an empty token is dropped without a retry.
                    String token = HmsInstanceId.getInstance(
                            getHmsContext()).getToken(HmsPushConfig.HMS_APP_ID, "HCM");
                    if (!TextUtils.isEmpty(token)) {
                        uploadTokenIfNeed(mContext, token);
                    }
                } catch (ApiException e) {
                    Log.w(TAG, "getToken failed.", e);
                    int errCode = e.getStatusCode();
                    HWPushHelper.reportError(HMS_GET_TOKEN_ERROR, errCode);
                    HWPushHelper.setNeedConnect(true);
                    // Retries only when the status code differs from ERROR_CLIENT_API_INVALID and
                    // the helper reports a network. Example: the first failure passes index 0 and
                    // waits 2000 ms, the third passes 2 and waits 8000 ms, and the fourth finds
                    // the count at 3 and stops.
                    if (errCode != ERROR_CLIENT_API_INVALID && HWPushHelper.hasNetwork(mContext)) {
                        if (mRetryCount < MAX_RETRY_COUNT) {
                            retryConnect(mRetryCount++);
                        } else {
                            Log.i(TAG, "Hms connect fail, but retry too many times, stop retry");
                        }
                    }
                }
            }
        }.start();
    }

    private Context getHmsContext() {
        // The activity is held weakly; if it was never set or has been collected, the application
        // context is used instead.
        return mRefActivity != null && mRefActivity.get() != null
                ? mRefActivity.get() : mContext;
    }

    private void retryConnect(int retryIndex) {
        long delay = getDelay(retryIndex);
        Log.i(TAG, "Hms connect fail, retryIndex: " + retryIndex + " delay:" + delay);
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getToken();
            }
        }, delay);
    }

    private long getDelay(int retryCount) {
        // Indexes past the table reuse its last entry, so any index of 3 or more gives 8000 ms.
        return retryCount < RETRY_DELAY.length
                ? RETRY_DELAY[retryCount]
                : RETRY_DELAY[RETRY_DELAY.length - 1];
    }

    /**
     * Runnable whose runJob executes at most once per instance, guarded by a plain flag.
     */
    abstract static class OnceRunnable implements Runnable {
        boolean hasRun;

        @Override
        public void run() {
            if (!hasRun) {
                hasRun = true;
                runJob();
            }
        }

        abstract void runJob();
    }
}
