/*
 * Runnable with the same effect as ResponseDeliveryTask: run hands the stored request to the
 * client's enqueue2.
 */
package app.http;

class ResponseRetryTask implements Runnable {
    final HttpClient dispatcher;
    final HttpRequest response;
    ResponseRetryTask(HttpClient dispatcher, HttpRequest response) {
        this.dispatcher = dispatcher;
        this.response = response;
    }

    @Override
    public void run() {
        dispatcher.enqueue2(response);
    }
}
