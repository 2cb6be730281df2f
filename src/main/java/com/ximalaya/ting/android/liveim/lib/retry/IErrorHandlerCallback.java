package com.ximalaya.ting.android.liveim.lib.retry;

/**
 * Logs the connection pair in again when its error handler retries.
 */
public interface IErrorHandlerCallback {
    void reLoginPairConnection(IConnectionErrorHandler errorHandler);
}
