package com.ximalaya.ting.android.im.base.interf;

/**
 * Result of a request sent over an IM connection.
 */
public interface IRequestResultCallBack<T> {
    void onSuccess(T result);

    void onFail(int errorCode, String errorMsg);
}
