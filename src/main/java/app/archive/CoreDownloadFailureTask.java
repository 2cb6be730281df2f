/*
 * Runnable that reports a failed core download to the listeners waiting on one task key. It takes
 * that key's listener list out of the downloader's shared pendingListeners map and then calls
 * onDownloadFailure on each listener with the stored error.
 */
package app.archive;

import com.cocos.game.CocosGameCoreManager;

import java.util.List;

// 核心包下载失败任务
public class CoreDownloadFailureTask implements Runnable {

    final public CoreDownloader manager;
    final public String taskKey;
    final public Throwable error;

    public CoreDownloadFailureTask(CoreDownloader manager, String taskKey, Throwable error) {
        this.manager = manager;
        this.taskKey = taskKey;
        this.error = error;
    }

    @Override
    public void run() {
        final CoreDownloader manager = this.manager;
        final String taskKey = this.taskKey;
        final Throwable error = this.error;

        // The list is removed before the loop, so each registered listener is told at most once. A
        // null list means the key was already cleared, and then nobody is notified.
        final List<CocosGameCoreManager.CoreDownloadListener> listeners = manager.pendingListeners.get(taskKey);
        manager.pendingListeners.remove(taskKey);

        if (listeners != null) {
            for (CocosGameCoreManager.CoreDownloadListener listener : listeners) {
                listener.onDownloadFailure(error);
            }
        }
    }
}
