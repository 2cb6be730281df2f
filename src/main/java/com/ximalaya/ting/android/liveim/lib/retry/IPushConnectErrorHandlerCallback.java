package com.ximalaya.ting.android.liveim.lib.retry;

/**
 * Logs the push connection in again when its error handler retries.
 */
public interface IPushConnectErrorHandlerCallback extends IErrorHandlerCallback {
    void reLoginPushConnection(IConnectionErrorHandler errorHandler);
}
