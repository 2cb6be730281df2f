package com.ximalaya.ting.android.im.xchat.callback;

/**
 * Result of an IM login.
 */
public interface ILoginCallback {
    void onSuccess();

    void onError(int errCode, String errMsg);
}
