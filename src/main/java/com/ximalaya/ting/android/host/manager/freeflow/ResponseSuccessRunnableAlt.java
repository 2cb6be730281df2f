/*
 * Passes a response body string to the onSuccess of a MainThreadHttpCallBack's callBack field,
 * with no parsing.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

class ResponseSuccessRunnableAlt implements Runnable {
    final MainThreadHttpCallBack outer;
    final String responseBody;

    ResponseSuccessRunnableAlt(MainThreadHttpCallBack callback, String responseBody) {
        this.outer = callback;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        outer.callBack.onSuccess(responseBody);
    }
}
