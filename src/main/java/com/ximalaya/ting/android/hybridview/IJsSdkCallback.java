package com.ximalaya.ting.android.hybridview;

/**
 * Told the result of a request the JS SDK made through the host.
 */
public interface IJsSdkCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String message);
}
