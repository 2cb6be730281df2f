package com.ximalaya.ting.android.liveim.lib.retry;

/**
 * Logs the control connection in again when its error handler retries.
 */
public interface IControlConnectErrorHandlerCallback extends IErrorHandlerCallback {
    void reLoginControlConnection(IConnectionErrorHandler errorHandler);
}
