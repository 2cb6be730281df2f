package com.ximalaya.ting.android.liveav.lib.listener;

/**
 * Result of an asynchronous call of the audio/video service.
 */
public interface IXmLiveDataCallBack<T> {
    void onSuccess(T data);

    void onError(int errorCode, String errorMessage);
}
