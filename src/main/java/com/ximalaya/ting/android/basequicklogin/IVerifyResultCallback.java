/*
 * Receives the verified result for toLogin, or a failure code and message.
 */
package com.ximalaya.ting.android.basequicklogin;

/**
 * 本机号码校验取号结果回调
 */
public interface IVerifyResultCallback {
    void onSuccess(VerifyResult result);

    void onFailure(int code, String msg);
}
