/*
 * Passes the body string read by HttpCallbackAdapter to its callback's onSuccess. It runs on the
 * main thread because the adapter posts it there.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

class ResponseSuccessRunnable implements Runnable {
    final HttpCallbackAdapter outer;
    final String responseBody;

    ResponseSuccessRunnable(HttpCallbackAdapter callback, String responseBody) {
        this.outer = callback;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        outer.callback.onSuccess(responseBody);
    }
}
