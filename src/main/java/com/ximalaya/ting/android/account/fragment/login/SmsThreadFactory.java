/*
 * Thread factory for the countdown executor, giving its single worker a fixed name so it can be
 * recognised in thread dumps.
 */
package com.ximalaya.ting.android.account.fragment.login;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class SmsThreadFactory implements ThreadFactory {
    final SmsVerificationCodeFragment fragment;

    SmsThreadFactory(SmsVerificationCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "SmsVerificationCodeFragment#thread");
    }
}
