/*
 * Thread factory that gives every thread it creates the same fixed name
 * "GetAndVerifySmsCodeFragment#thread".
 */
package com.ximalaya.ting.android.account.fragment.bind;

import java.util.concurrent.ThreadFactory;

/**
 *
 * 创建验证码相关的线程
 */
class SmsCodeThreadFactory implements ThreadFactory {
    final GetAndVerifySmsCodeFragment fragment;

    SmsCodeThreadFactory(GetAndVerifySmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Thread newThread(@androidx.annotation.NonNull Runnable r) {
        return new Thread(r, "GetAndVerifySmsCodeFragment#thread");
    }
}
