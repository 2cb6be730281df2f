/*
 * Runnable whose run calls the callback's finish, which ends in onFinish.
 */
package app.http;

class FinishTask implements Runnable {
    final HttpClient dispatcher;
    final HttpCallback callback;
    FinishTask(HttpClient dispatcher, HttpCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.finish();
    }
}
