package com.ximalaya.ting.android.liveim.base.callback;

/**
 * Result of sending a message or request.
 */
public interface ISendCallback {
    void onSendSuccess();

    void onSendError(int errorCode, String errorMsg);
}
