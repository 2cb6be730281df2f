/*
 * Receives the pre-fetched number, or a failure code and message.
 */
package com.ximalaya.ting.android.basequicklogin;

/**
 * 预检测取号结果回调
 */
public interface IPreVerifyResultCallback {
    void onSuccess(PreVerifyResult result);

    void onFailure(int code, String msg);
}
