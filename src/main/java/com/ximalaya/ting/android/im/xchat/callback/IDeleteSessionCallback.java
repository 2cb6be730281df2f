package com.ximalaya.ting.android.im.xchat.callback;

/**
 * Result of deleting a session.
 */
public interface IDeleteSessionCallback {
    void onSuccess();

    void onError(int code, String message);
}
