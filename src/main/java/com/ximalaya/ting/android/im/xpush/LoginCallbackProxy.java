/*
 * Wraps a caller's login callback. On either outcome it first clears the service's loggingIn flag,
 * so the next visitorLogin or reconnect request can go ahead, and then forwards the result if a
 * callback was given.
 */
package com.ximalaya.ting.android.im.xpush;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.xpush.callback.ILoginCallback;

class LoginCallbackProxy implements ILoginCallback {
    final XPushServiceImpl service;
    final ILoginCallback callback;

    LoginCallbackProxy(XPushServiceImpl service, ILoginCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onLoginFail(int code, String msg) {
        service.loggingIn = false;
        if (callback != null) {
            callback.onLoginFail(code, msg);
        }
    }

    @Override
    public void onLoginSuccess(Message keepAliveInterval) {
        service.loggingIn = false;
        if (callback != null) {
            callback.onLoginSuccess(keepAliveInterval);
        }
    }
}
