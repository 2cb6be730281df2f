/*
 * Runnable that hands the stored IOException to the HttpCallback's dispatchError, so HttpClient's
 * failure path can route the error through the request's scheduler.
 */
package app.http;

import java.io.IOException;

class FailureTask implements Runnable {
    final HttpClient.OkCallback owner;
    final HttpCallback callback;
    final IOException exception;

    FailureTask(HttpClient.OkCallback owner, HttpCallback callback, IOException e) {
        this.owner = owner;
        this.callback = callback;
        this.exception = e;
    }

    @Override
    public void run() {
        callback.dispatchError(exception);
    }
}
