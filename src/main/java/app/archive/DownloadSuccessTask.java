/*
 * Delivers the finished path to every listener registered under key and drops the key from
 * pendingListeners, so each listener hears of success once.
 */
package app.archive;

import com.cocos.game.CocosGameCoreManager;

import java.util.List;

public class DownloadSuccessTask implements Runnable {

    public final String key;
    public final String path;
    public final CoreDownloader manager;

    public DownloadSuccessTask(CoreDownloader manager, String key, String path) {
        this.manager = manager;
        this.key = key;
        this.path = path;
    }

    @Override
    public void run() {
        List<CocosGameCoreManager.CoreDownloadListener> requests = this.manager.pendingListeners.get(this.key);
        // Removal comes before the callbacks, so progress posted later for this key reaches no
        // listener.
        this.manager.pendingListeners.remove(this.key);
        if (requests != null) {
            for (CocosGameCoreManager.CoreDownloadListener request : requests) {
                request.onDownloadSuccess(path);
            }
        }
    }
}
