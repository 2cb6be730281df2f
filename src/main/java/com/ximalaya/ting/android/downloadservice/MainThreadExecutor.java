/*
 * Executor that posts each runnable to the Handler it was built with, so the runnable runs on that
 * Handler's looper thread.
 */
package com.ximalaya.ting.android.downloadservice;

import android.os.Handler;

import java.util.concurrent.Executor;

class MainThreadExecutor implements Executor {
    final Handler handler;
    final ExecutorDelivery delivery;

    MainThreadExecutor(ExecutorDelivery delivery, Handler handler) {
        this.delivery = delivery;
        this.handler = handler;
    }

    public void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
