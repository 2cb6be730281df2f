package com.ximalaya.ting.android.hybrid.intercept;

/**
 * Told the result of one step of the static resource update: the data, or why it failed.
 */
public interface IFetchCallback<T> {
    void onSuccess(T data);

    void onError(String errorMsg);
}
