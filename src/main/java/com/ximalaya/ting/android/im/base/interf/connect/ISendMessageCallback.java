package com.ximalaya.ting.android.im.base.interf.connect;

/**
 * Result of one send task, keyed by its token. code is the response's content state.
 */
public interface ISendMessageCallback<T> {
    void onSuccess(long token, T response, int code);

    void onFail(long token, int errCode, String errMsg);
}
