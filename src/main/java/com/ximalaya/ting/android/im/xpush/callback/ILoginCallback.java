package com.ximalaya.ting.android.im.xpush.callback;

import com.squareup.wire.Message;

/**
 * Result of logging in to the push server: the server's answer, or why it failed.
 */
public interface ILoginCallback {
    void onLoginSuccess(Message response);

    void onLoginFail(int code, String msg);
}
