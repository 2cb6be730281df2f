/*
 * Runnable whose run only calls onInstallSuccess on the listener held by the given installer.
 */
package app.archive;

public class InstallSuccessTask implements Runnable {

    public final CoreInstallTask installer;

    public InstallSuccessTask(CoreInstallTask installer) {
        this.installer = installer;
    }

    @Override
    public void run() {
        installer.listener.onInstallSuccess();
    }
}
