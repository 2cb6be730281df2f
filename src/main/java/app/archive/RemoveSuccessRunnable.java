/*
 * Runnable that reports a completed removal to a CoreRemoveTask's listener through
 * onRemoveSuccess.
 */
package app.archive;

public class RemoveSuccessRunnable implements Runnable {

    public final CoreRemoveTask task;

    public RemoveSuccessRunnable(CoreRemoveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onRemoveSuccess();
    }
}
