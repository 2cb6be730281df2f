/*
 * Turns risk-verification results into callback calls that run through an executor posting to the
 * Handler given at construction. As a result, onSuccess and onFail fire on that Handler's thread,
 * not the caller's. Each post wraps the result in a runnable that picks the callback method from a
 * result type.
 */
package com.ximalaya.ting.android.tool.risk;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ResponseDelivery {
    private final Executor executor;

    public ResponseDelivery(Handler handler) {
        executor = new HandlerExecutor(this, handler);
    }

    /**
     * 成功
     */
    public <T> void postSuccess(IRiskVerifyCallback callback, String data) {
        // Type 0 marks success; code and message keep their defaults.
        executor.execute(new ResponseDeliveryRunnable(0, data, callback));
    }

    /**
     * 失败
     */
    public <T> void postFailure(int code, String message, IRiskVerifyCallback callback) {
        // Type 1 marks failure, and data is always null here.
        executor.execute(new ResponseDeliveryRunnable(1, code, message, null, callback));
    }

    private class ResponseDeliveryRunnable implements Runnable {
        private int resultType; // 0表示成功，1表示失败
        private int code;
        private String data;
        private String message;
        private IRiskVerifyCallback callback;

        public ResponseDeliveryRunnable(int type, String data, IRiskVerifyCallback callback) {
            this.resultType = type;
            this.callback = callback;
            this.data = data;
        }

        public ResponseDeliveryRunnable(int type, int code, String message, String data, IRiskVerifyCallback callback) {
            this.resultType = type;
            this.code = code;
            this.message = message;
            this.callback = callback;
            this.data = data;
        }

        @Override
        public void run() {
            // A null callback turns the post into a no-op, and result types other than 0 and 1 are
            // ignored.
            if (callback != null) {
                if (resultType == 0) {
                    callback.onSuccess(data);
                } else {
                    if (resultType == 1) {
                        callback.onFail(code, message);
                    }
                }
            }
        }
    }
}
