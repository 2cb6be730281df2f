package com.ximalaya.ting.android.im.base.http.base;

/**
 * Result of an IM http request.
 */
public interface IDataCallBack<T> {
    void onSuccess(T object);

    void onError(int code, String message);
}
