/*
 * Calls onInstallStart on the listener field of the given CoreInstallTask, reading that field when
 * run executes.
 */
package app.archive;

public class InstallStartNotifier implements Runnable {
    public final CoreInstallTask listener;

    public InstallStartNotifier(CoreInstallTask task) {
        this.listener = task;
    }

    @Override
    public void run() {
        listener.listener.onInstallStart();
    }
}
