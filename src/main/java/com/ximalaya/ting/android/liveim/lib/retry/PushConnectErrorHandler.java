/*
 * Reuses the parent's doubling retry schedule. When a retry fires, it clears the pending flag and
 * re-logs in the push connection.
 */
package com.ximalaya.ting.android.liveim.lib.retry;

public class PushConnectErrorHandler extends ConnectionErrorHandler<IPushConnectErrorHandlerCallback> {

    public PushConnectErrorHandler(IPushConnectErrorHandlerCallback callback) {
        super(callback);
    }

    @Override
    public void run() {
        scheduled = false;
        callback.reLoginPushConnection(this);
    }
}
