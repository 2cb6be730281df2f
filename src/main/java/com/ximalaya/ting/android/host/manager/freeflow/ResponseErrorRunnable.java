/*
 * HttpCallbackAdapter posts this to the main thread when reading the body fails. It reports the
 * response status code and the exception message to the adapter's callback.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;

class ResponseErrorRunnable implements Runnable {
    final HttpCallbackAdapter outer;
    final BaseResponse response;
    final Exception exception;

    ResponseErrorRunnable(HttpCallbackAdapter callback, BaseResponse response, Exception exception) {
        this.outer = callback;
        this.response = response;
        this.exception = exception;
    }

    @Override
    public void run() {
        outer.callback.onError(response.getStatusCode(), exception.getMessage());
    }
}
