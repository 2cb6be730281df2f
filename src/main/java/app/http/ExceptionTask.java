/*
 * Runnable that, when run, hands the stored exception to the callback's dispatchError, which calls
 * onError.
 */
package app.http;

class ExceptionTask implements Runnable {
    final HttpClient dispatcher;
    final HttpCallback callback;
    final Exception error;
    ExceptionTask(HttpClient dispatcher, HttpCallback callback, Exception error) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.dispatchError(error);
    }
}
