/*
 * Runnable that delivers a stored error to a CoreRemoveTask's listener through onRemoveFailure
 * whenever it is run.
 */
package app.archive;

public class RemoveFailureRunnable implements Runnable {

    public final CoreRemoveTask task;
    public final Throwable error;

    public RemoveFailureRunnable(CoreRemoveTask task, Throwable error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        task.listener.onRemoveFailure(error);
    }
}
