package com.ximalaya.ting.android.live.common.lib.base.listener;

/**
 * Result of a room request: its value, or an error code and text.
 */
public interface IResultCallback<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
