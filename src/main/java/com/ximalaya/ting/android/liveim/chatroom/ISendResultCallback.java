package com.ximalaya.ting.android.liveim.chatroom;

/**
 * Result of a request that answers with a value.
 */
public interface ISendResultCallback<T> {
    void onSuccess(T result);

    void onError(int errorCode, String errorMsg);
}
