/*
 * Adapts an Android Handler to Executor so that ExecutorDelivery's runnables run on the handler's
 * thread.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.os.Handler;

import java.util.concurrent.Executor;

/*package*/ class HandlerExecutor implements Executor {

    final ExecutorDelivery delivery;
    final Handler handler;

    HandlerExecutor(ExecutorDelivery executorDelivery, Handler handler) {
        this.delivery = executorDelivery;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable runnable) {
        // post only queues the runnable; it runs later on the handler's looper, not inside
        // execute.
        handler.post(runnable);
    }
}
