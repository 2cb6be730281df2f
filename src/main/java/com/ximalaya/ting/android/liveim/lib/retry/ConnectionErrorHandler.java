/*
 * Retries a failed connection on the main thread with a doubling delay. onConnectError posts this
 * Runnable after backoffSeconds seconds and then doubles it (1s, 2s, 4s...), and the scheduled
 * flag ignores further errors while a retry is pending. run clears the flag and asks the callback
 * to log in again. Success or reset cancels the post and restores one second.
 */
package com.ximalaya.ting.android.liveim.lib.retry;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConnectionErrorHandler<T extends IErrorHandlerCallback> implements IConnectionErrorHandler, Runnable {

    private Handler handler = new Handler(Looper.getMainLooper());
    protected T callback;
    protected boolean scheduled;
    private int backoffSeconds = 1;
    private static final int RETRY_BASE_DELAY_MS = 1000;

    public ConnectionErrorHandler(T callback) {
        this.callback = callback;
    }

    /**
     * 重连间隔时间
     */
    private int getRetryDelayMs() {
        return backoffSeconds * RETRY_BASE_DELAY_MS;
    }

    @Override
    public void onConnectError() {
        Log.i("xm_live", "onConnectError retry after  " + backoffSeconds + " seconds ");
        if (scheduled) {
            return;
        }

        handler.removeCallbacks(this);
        handler.postDelayed(this, getRetryDelayMs());

        backoffSeconds *= 2;
        scheduled = true;
    }

    @Override
    public void onConnectSuccess() {
        resetErrorHand();
    }

    @Override
    public void resetErrorHand() {
        backoffSeconds = 1;
        handler.removeCallbacks(this);
        scheduled = false;
    }

    @Override
    public void resetTimeoutAndStartRetry() {
        // Acts only while a retry is pending: it replaces that post with a fresh one-second one,
        // so the next error waits two seconds.
        if (scheduled) {
            handler.removeCallbacks(this);
            backoffSeconds = 1;
            handler.postDelayed(this, getRetryDelayMs());
            backoffSeconds *= 2;
        }
    }

    @Override
    public void run() {
        scheduled = false;
        callback.reLoginPairConnection(this);
    }
}
