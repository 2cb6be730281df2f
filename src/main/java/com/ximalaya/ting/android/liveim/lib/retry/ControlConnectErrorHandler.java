/*
 * Reuses the parent's doubling retry schedule. When a retry fires, it clears the pending flag and
 * re-logs in the control connection.
 */
package com.ximalaya.ting.android.liveim.lib.retry;

public class ControlConnectErrorHandler extends ConnectionErrorHandler<IControlConnectErrorHandlerCallback> {

    public ControlConnectErrorHandler(IControlConnectErrorHandlerCallback callback) {
        super(callback);
    }

    @Override
    public void run() {
        scheduled = false;
        callback.reLoginControlConnection(this);
    }
}
