/*
 * Delivers an error to the owning ExpiredFileCleaner's listener; it dereferences listener, so it
 * is posted only when one exists.
 */
package app.archive;

public class FailureNotifier implements Runnable {
    public final ExpiredFileCleaner owner;
    public final Throwable error;

    public FailureNotifier(ExpiredFileCleaner owner, Throwable throwable) {
        this.owner = owner;
        this.error = throwable;
    }

    @Override
    public void run() {
        this.owner.listener.onFailure(error);
    }
}
