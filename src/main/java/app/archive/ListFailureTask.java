/*
 * Runnable that passes a listing error to the CoreListTask's listener on whichever thread runs it.
 */
package app.archive;

public class ListFailureTask implements Runnable {
    public final Throwable error;
    public final CoreListTask manager;

    public ListFailureTask(CoreListTask manager, Throwable error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public void run() {
        manager.listener.onListFailure(error);
    }
}
