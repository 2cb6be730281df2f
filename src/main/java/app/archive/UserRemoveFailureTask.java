/*
 * Unregisters the removal task's future through UserRemoveTask.removeFuture and then passes the
 * error to the task's listener, so the listener runs after removeFuture has run.
 */
package app.archive;

public class UserRemoveFailureTask implements Runnable {

    public final Throwable error;
    public final UserRemoveTask manager;

    public UserRemoveFailureTask(UserRemoveTask manager, Throwable error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public void run() {
        UserRemoveTask task = this.manager;
        UserRemoveTask.removeFuture(task, task.self);
        this.manager.listener.onFailure(error);
    }
}
