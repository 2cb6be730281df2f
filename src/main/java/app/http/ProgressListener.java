/*
 * Receives progress through onProgress(current, total). HttpRequest.cancel sets the flag that
 * isCanceled reports, and nothing resets it.
 */
package app.http;

public abstract class ProgressListener {

    private boolean canceled;

    public abstract void onProgress(long current, long total);

    void cancel() {
        this.canceled = true;
    }

    public boolean isCanceled() {
        return this.canceled;
    }
}
