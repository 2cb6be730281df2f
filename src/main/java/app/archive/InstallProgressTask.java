/*
 * Carries one progress value and passes it to the core installer's listener when run, so progress
 * reports can be queued as Runnables.
 */
package app.archive;

// 安装进度任务
public class InstallProgressTask implements Runnable {

    final public CoreInstallTask installer;
    final public float progress;

    public InstallProgressTask(CoreInstallTask installer, float progress) {
        this.installer = installer;
        this.progress = progress;
    }

    @Override
    public void run() {
        installer.listener.onInstallProgress(progress);
    }
}
