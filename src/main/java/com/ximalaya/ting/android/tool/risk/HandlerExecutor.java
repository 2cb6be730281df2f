/*
 * Executor that runs each command by posting it to the given Handler, so commands run on that
 * Handler's thread in the order they were posted.
 */
package com.ximalaya.ting.android.tool.risk;

import android.os.Handler;

import java.util.concurrent.Executor;

class HandlerExecutor implements Executor {

    final Handler handler;
    final ResponseDelivery delivery;

    HandlerExecutor(ResponseDelivery delivery, Handler handler) {
        this.delivery = delivery;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
