/*
 * Runnable that calls finish on the held HttpCallback; HttpClient schedules it once a failed call
 * has been handled.
 */
package app.http;

class CompleteTask implements Runnable {

    final HttpClient.OkCallback callback;
    final HttpCallback owner;

    CompleteTask(HttpClient.OkCallback callback, HttpCallback owner) {
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.finish();
    }


}
