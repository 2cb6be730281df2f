/*
 * Implements the Cocos game core manager: it downloads a core from a URL, and installs, lists and
 * removes cores under coreDir. Downloads go through a single lazily created CoreDownloader, which
 * callers asking for the same URL share. Install, list and remove run as tasks on the executor,
 * and each task is recorded with its Future under a string key. cancelCoreRequest uses those maps
 * to cancel all work in flight and to notify the listeners whose tasks never began, while
 * getCoreInfo reads a core's detail.json directly.
 */
package app.archive;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGameCoreManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;

public class GameCoreManager implements CocosGameCoreManager {

    public final File coreDir;
    public final File tempDir;
    public final ResourceDownloader downloadService;
    public final ExecutorService executor;
    /**
     * These maps use weak keys, so an entry can drop out once its key string is no longer
     * referenced anywhere else.
     */
    public final WeakHashMap<String, CoreInstallTask> installTasks = new WeakHashMap<>();
    public final WeakHashMap<String, CoreListTask> listTasks = new WeakHashMap<>();
    public final WeakHashMap<String, CoreRemoveTask> removeTasks = new WeakHashMap<>();
    public final WeakHashMap<String, Future<?>> installFutures = new WeakHashMap<>();
    public final WeakHashMap<String, Future<?>> listFutures = new WeakHashMap<>();
    public final WeakHashMap<String, Future<?>> removeFutures = new WeakHashMap<>();
    public CoreDownloader downloader;

    public GameCoreManager(ResourceDownloader downloadService, ExecutorService executor, File coreDir, File tempDir) {
        this.downloadService = downloadService;
        this.executor = executor;
        this.coreDir = coreDir;
        this.tempDir = tempDir;
    }

    @Override
    public void cancelCoreRequest() {
        CoreDownloader downloader = this.downloader;
        if (downloader != null) {
            downloader.pendingListeners.clear();
            // Cancels every request the service made under the core download tag.
            downloader.service.client.cancel("rt_core_download", true);
        }
        for (Map.Entry<String, Future<?>> entry : installFutures.entrySet()) {
            Future<?> future = entry.getValue();
            boolean cancel = future.cancel(true);
            // A failure callback goes only to a task whose Future was cancelled and that had not
            // yet started; a task that had started gets no callback here.
            if (cancel) {
                CoreInstallTask task = installTasks.get(entry.getKey());
                if (task != null && !task.started) {
                    task.listener.onInstallFailure(new Throwable("installation cancelled"));
                }
            }
        }
        // The maps are emptied whether or not each cancel succeeded.
        installFutures.clear();
        installTasks.clear();

        for (Map.Entry<String, Future<?>> entry : removeFutures.entrySet()) {
            Future<?> future = entry.getValue();
            boolean cancel = future.cancel(true);
            if (cancel) {
                CoreRemoveTask task = removeTasks.get(entry.getKey());
                if (task != null && !task.running) {
                    task.listener.onRemoveFailure(new Throwable("core removing cancelled"));
                }
            }
        }
        removeFutures.clear();
        removeTasks.clear();

        for (Map.Entry<String, Future<?>> entry : listFutures.entrySet()) {
            Future<?> future = entry.getValue();
            boolean cancel = future.cancel(true);
            if (cancel) {
                CoreListTask task = listTasks.get(entry.getKey());
                if (task != null && !task.started) {
                    task.listener.onListFailure(new Throwable("listing cancelled"));
                }
            }
        }
        listFutures.clear();
        listTasks.clear();
    }

    @Override
    public void downloadCore(@NonNull Bundle bundle, final @NonNull CoreDownloadListener listener) {
        // Created on first use and reused afterwards, so pendingListeners persists across calls.
        if (downloader == null) {
            downloader = new CoreDownloader(coreDir.getAbsolutePath(), tempDir.getAbsolutePath(), downloadService);
        }
        CoreDownloader downloader = this.downloader;
        String url = bundle.getString("rt_core_url", null);
        if (TextUtils.isEmpty(url)) {
            listener.onDownloadFailure(new IllegalArgumentException("KEY_CORE_URL is not set"));
            return;
        }
        List<CoreDownloadListener> listeners = downloader.pendingListeners.get(url);

        // A download for this URL is already pending, so the new listener joins it and gets its
        // own start callback. A listener already in the list is ignored, and no second download
        // starts.
        if (listeners != null) {
            if (!listeners.contains(listener)) {
                listener.onDownloadStart();
                listeners.add(listener);
            }
            return;
        }
        listeners = new ArrayList<>();
        listeners.add(listener);
        downloader.pendingListeners.put(url, listeners);

        CoreDownloader.DownloadTask task = downloader.new DownloadTask();
        String md5 = bundle.getString("rt_core_hash", null);
        task.url = url;
        // Each URL gets its own work directory, tempDir/core_<md5 of url>/, so repeated requests
        // for the same URL land in the same place.
        task.coreDir = downloader.tempDir + "/core_" + Md5Util.md5String(task.url) + "/";
        File taskDir = new File(task.coreDir);
        if (!taskDir.exists()) {
            boolean mkdirs = taskDir.mkdirs();
            if (!mkdirs) {
                IllegalAccessException exception = new IllegalAccessException("no permission to make dirs at" + downloader.tempDir);
                downloader.handler.post(new CoreDownloadFailureTask(downloader, url, exception));
                return;
            }
        }

        File detailFile = new File(task.coreDir, "detail.json");
        // A cached detail.json is kept only if a hash was supplied and it matches the file's MD5.
        // With no hash supplied, the file is always deleted and fetched again.
        if (detailFile.exists()) {
            if (!TextUtils.isEmpty(md5)) {
                if (!md5.equals(Md5Util.md5File(detailFile))) {
                    boolean delete = detailFile.delete();
                    String message = "detail.json hash error delete ret=" + delete;
                }
            } else {
                boolean delete = detailFile.delete();
                String message = "detail.json delete ret=" + delete;
            }
        }

        // The start callback is sent to every listener registered for the URL.
        List<CoreDownloadListener> downloadListeners = downloader.pendingListeners.get(url);
        if (downloadListeners != null) {
            for (CoreDownloadListener downloadListener : downloadListeners) {
                downloadListener.onDownloadStart();
            }
        }

        // With a valid cached detail the file downloads begin at once; otherwise detail.json is
        // fetched first and checked against md5.
        if (detailFile.exists()) {
            task.startDownload(detailFile.getPath());
        } else {
            String detailPath = detailFile.getAbsolutePath();
            downloader.service.download("rt_core_download", url, md5, detailPath, new DownloadErrorListener(task, url, md5, detailPath));
        }
    }

    @Override
    public void installCore(@NonNull Bundle bundle, final @NonNull CoreInstallListener listener) {
        // Keyed by rt_core_path, so a second install for the same path replaces the recorded task
        // and Future while the first task is still on the executor.
        CoreInstallTask task = new CoreInstallTask(coreDir.getAbsolutePath(), bundle, listener);
        String corePath = bundle.getString("rt_core_path");
        installTasks.put(corePath, task);
        installFutures.put(corePath, executor.submit(task));
    }

    @Override
    public void listCore(@NonNull CoreListListener listener) {
        // A nanoTime string gives each listing its own key.
        String key = System.nanoTime() + "";
        CoreListTask task = new CoreListTask(coreDir.getAbsolutePath(), listener);
        listTasks.put(key, task);
        listFutures.put(key, executor.submit(task));
    }

    @Override
    public void removeCore(@NonNull String corePath, @NonNull final CoreRemoveListener listener) {
        // Only the newest remove task keeps checkLinks set, so every earlier task still recorded
        // is switched off first.
        for (Map.Entry<String, CoreRemoveTask> entry : removeTasks.entrySet()) {
            CoreRemoveTask task = entry.getValue();
            if (task != null) {
                task.checkLinks = false;
            }
        }
        CoreRemoveTask task = new CoreRemoveTask(coreDir.getAbsolutePath(), corePath, listener);
        task.checkLinks = true;
        removeTasks.put(corePath, task);
        removeFutures.put(corePath, executor.submit(task));
    }

    @Override
    public Bundle getCoreInfo(String coreName) {
        // core path.
        File coreFile = new File(coreDir, coreName);
        if (!coreFile.exists()) {
            return null;
        }

        File detailFile = new File(coreFile, "detail.json");
        if (!detailFile.exists()) {
            return null;
        }

        String detailPath = detailFile.getAbsolutePath();
        JSONArray detail = TextUtils.isEmpty(detailPath) ? null : FileUtils2.getJSONArrayFromFile(detailPath);

        Bundle bundle = new Bundle();
        bundle.putString("rt_core_path", coreFile.getAbsolutePath());

        String coreVersion = null;
        if (detail != null) {
            try {
                // The version and description come from positions 1 and 5 of the detail array.
                // Either one stays null if the array is unreadable or lacks that entry.
                coreVersion = detail.getString(1);
            } catch (JSONException e) {
                Log.e("a", e.toString());
            }
        }
        bundle.putString("rt_core_version", coreVersion);

        String coreVersionDesc = null;
        if (detail != null) {
            try {
                coreVersionDesc = detail.getString(5);
            } catch (JSONException e) {
                Log.e("a", e.toString());
            }
        }
        bundle.putString("rt_core_version_desc", coreVersionDesc);
        return bundle;
    }
}
