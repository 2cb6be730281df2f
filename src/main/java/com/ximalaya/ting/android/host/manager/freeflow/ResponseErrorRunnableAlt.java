/*
 * Does the same as ResponseErrorRunnable, but reports the status code and exception message
 * through the callBack field of a MainThreadHttpCallBack.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;

class ResponseErrorRunnableAlt implements Runnable {
    final MainThreadHttpCallBack outer;
    final BaseResponse response;
    final Exception exception;

    ResponseErrorRunnableAlt(MainThreadHttpCallBack callback, BaseResponse response, Exception exception) {
        this.outer = callback;
        this.response = response;
        this.exception = exception;
    }

    @Override
    public void run() {
        outer.callBack.onError(response.getStatusCode(), exception.getMessage());
    }
}
