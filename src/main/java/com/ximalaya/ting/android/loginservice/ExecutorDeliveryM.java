/*
 * Wraps a Handler so that login callbacks run on that handler's thread. Each post method captures
 * the callback and the value in a Runnable, posts it and returns at once. A null callback is
 * dropped before anything is posted.
 */
package com.ximalaya.ting.android.loginservice;

import android.os.Handler;

import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

/**
 * Hands a request's result to its callback on the handler's thread.
 */
public class ExecutorDeliveryM {
    private final Handler handler;

    public ExecutorDeliveryM(Handler handler) {
        this.handler = handler;
    }

    public <T> void postSuccess(final IDataCallBackUseLogin<T> callBack, final T result) {
        // Checked on the calling thread, so no Runnable is queued for a callback that is not
        // there.
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    public <T> void postError(final int code, final String message, final IDataCallBackUseLogin<T> callBack) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(code, message);
            }
        });
    }
}
