package com.ximalaya.ting.android.live.ktv.manager.message;

/**
 * Result of a KTV request that carries no value: success, or the server's error code and text.
 */
public interface IKTVApiCallback {
    void onSuccess();

    void onFail(int errorCode, String errorMsg);
}
