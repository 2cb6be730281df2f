/*
 * Passes one progress update to every listener registered under key in the downloader's
 * pendingListeners, leaving the registration in place for later updates.
 */
package app.archive;

import com.cocos.game.CocosGameCoreManager;

import java.util.List;

public class DownloadProgressTask implements Runnable {

    public final String key;
    public final long downloaded;
    public final long total;
    public final CoreDownloader manager;

    public DownloadProgressTask(CoreDownloader manager, String key, long downloaded, long total) {
        this.manager = manager;
        this.key = key;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        List<CocosGameCoreManager.CoreDownloadListener> requests = this.manager.pendingListeners.get(this.key);
        // A key already removed by a success task is ignored.
        if (requests != null) {
            for (CocosGameCoreManager.CoreDownloadListener request : requests) {
                request.onDownloadProgress(downloaded, total);
            }
        }
    }
}
