/*
 * Clears the installer's pendingFutures and installTasks entries for its gameId, then passes the
 * unwrapped cause of the error to the install listener.
 */
package app.archive;

// 安装失败任务
public class InstallFailureTask implements Runnable {

    final public PackageInstallTask installer;
    final public Throwable error;

    public InstallFailureTask(PackageInstallTask installer, Throwable error) {
        this.installer = installer;
        this.error = error;
    }

    @Override
    public void run() {
        installer.pendingFutures.remove(installer.gameId);
        installer.installTasks.remove(installer.gameId);
        // getCause() hands over the wrapped error, not the error itself; if the error has no
        // cause, the listener receives null.
        installer.installListener.onInstallFailure(error.getCause());
    }
}
