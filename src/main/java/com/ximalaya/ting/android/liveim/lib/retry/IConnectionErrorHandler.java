package com.ximalaya.ting.android.liveim.lib.retry;

/**
 * Retries a failed connection with growing delays.
 */
public interface IConnectionErrorHandler {
    void onConnectError();

    void onConnectSuccess();

    void resetErrorHand();

    void resetTimeoutAndStartRetry();
}
