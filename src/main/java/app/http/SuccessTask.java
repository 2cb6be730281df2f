/*
 * Runnable that, when run, gives the stored status code and payload to the callback's
 * dispatchSuccess, which calls onSuccess with the payload as the result.
 */
package app.http;

class SuccessTask implements Runnable {
    final HttpClient dispatcher;
    final HttpCallback callback;
    final int statusCode;
    final Object payload;
    SuccessTask(HttpClient dispatcher, HttpCallback callback, int statusCode, Object payload) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.statusCode = statusCode;
        this.payload = payload;
    }

    @Override
    public void run() {
        callback.dispatchSuccess(statusCode, payload);
    }
}
