/*
 * Runnable that, when run, passes the stored request back to the client's enqueue2.
 */
package app.http;

class ResponseDeliveryTask implements Runnable {
    final HttpClient dispatcher;
    final HttpRequest response;
    ResponseDeliveryTask(HttpClient dispatcher, HttpRequest response) {
        this.dispatcher = dispatcher;
        this.response = response;
    }

    @Override
    public void run() {
        dispatcher.enqueue2(response);
    }
}
