/*
 * Manages plugin packages under one directory, handling download, install, listing, uninstall and
 * cancellation. Each kind of operation keeps its in-flight requests in a map under a derived key.
 * A repeat request with the same key only appends its listener, so one background job serves all
 * callers. Completion callbacks look up the entry, remove it and notify every listener.
 * cancelPluginRequest empties the maps first, so callbacks that arrive later find nothing and
 * notify no one. On disk a plugin is "<provider>" or "<provider>_<version>", with a sibling file
 * that adds ".detail.json".
 */
package app.archive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cocos.game.CocosGamePluginManagerV2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Cocos Game 插件管理器
 * - 列出所有插件信息
 * - 安装、卸载、下载插件
 */
public class PluginManager implements CocosGamePluginManagerV2 {

    /**
     * Install, list and uninstall tasks run on this executor, while downloads go through
     * downloader instead.
     */
    public final ExecutorService executor;
    public final ResourceDownloader downloader;

    /**
     * getDetailFile and getPluginFile resolve every plugin path against this directory.
     */
    public final File pluginDir;

    /**
     * 存储活跃的下载任务
     * map_info = {
     *     "pluginInfo": Bundle,
     *     "listeners": List<CocosGamePluginManagerV2.PluginDownloadListener>
     * }
     */
    public final Map<String, Map<String, Object>> downloadTasks = new HashMap<>();

    /**
     * 存储活跃的安装任务
     * map_info = {
     *     "task": PluginInstallTask,
     *     "listeners": List<CocosGamePluginManagerV2.PluginInstallListener>,
     *     "future": Future
     * }
     */
    public final Map<String, Map<String, Object>> installTasks = new HashMap<>();

    /**
     * 存储活跃的列出任务
     * map_info = {
     *     "task": PluginListTask,
     *     "listeners": List<CocosGamePluginManagerV2.PluginListListener>,
     *     "future": Future
     * }
     */
    public final Map<String, Object> listTask = new HashMap<>();

    /**
     * 存储活跃的卸载任务
     * map_info = {
     *     "task": CoreDirCleaner,
     *     "listeners": List<CocosGamePluginManagerV2.PluginUninstallListener>,
     *     "future": Future
     * }
     */
    public final Map<String, Map<String, Object>> uninstallTasks = new HashMap<>();

    /**
     * Every download callback posts to this main-thread handler before it reads or changes
     * downloadTasks. The handler is also passed to the install, list and uninstall tasks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PluginManager(@NonNull ExecutorService executor,
                         @NonNull ResourceDownloader downloader,
                         @NonNull File pluginDir) {
        this.executor = executor;
        this.pluginDir = pluginDir;
        this.downloader = downloader;
    }

    /**
     * After copying every entry, the source map is cleared. Callbacks that arrive late then find
     * no entry. Listeners that start new requests while the copy is being iterated change only the
     * live map, not the loop.
     */
    public final void moveEntries(@NonNull Map map, @NonNull Map map2) {
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry i = (Map.Entry) it.next();
            map2.put(i.getKey(), i.getValue());
        }
        map.clear();
    }

    public final File getDetailFile(@NonNull String provider,
                                    @Nullable String version) {
        // For example, provider "foo" with version "1.2" gives pluginDir/foo_1.2.detail.json, and
        // a null or empty version gives foo.detail.json.
        if (TextUtils.isEmpty(version)) {
            return new File(pluginDir, String.format("%s%s", provider, ".detail.json"));
        }
        return new File(pluginDir, String.format("%s%s%s%s", provider, "_", version, ".detail.json"));
    }

    public final File getPluginFile(@NonNull String provider,
                                    @Nullable String version) {
        // This uses the same naming without the suffix, so the results are "foo_1.2" or "foo".
        if (TextUtils.isEmpty(version)) {
            return new File(pluginDir, provider);
        }
        return new File(pluginDir, String.format("%s%s%s", provider, "_", version));
    }

    /**
     * The key each callback receives is the taskKey that downloadPluginPackage passed to
     * downloader.download.
     */
    public final DownloadCallback downloadCallback = new DownloadCallback() {

        @Override
        public void onDownloadStart(@NonNull final String key) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // A missing entry means cancelPluginRequest has already removed it and
                    // reported a cancellation, so nothing more is sent.
                    Map<String, Object> taskInfo = downloadTasks.get(key);
                    if (taskInfo != null) {
                        Bundle pluginInfo = (Bundle) taskInfo.get("pluginInfo");
                        List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) taskInfo.get("listeners");
                        for (PluginDownloadListener listener : listeners) {
                            listener.onPluginDownloadStart(pluginInfo);
                        }
                    } else {
                        String msg = "plugin download start but already cancelled, key: " + key;
                    }
                }
            });
        }

        @Override
        public void onDownloadProgress(@NonNull final String key,
                                       final long fileSize,
                                       final long downloadSize) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Progress and retry events leave the entry in place. Only success and failure
                    // remove it.
                    Map<String, Object> taskInfo = downloadTasks.get(key);
                    if (taskInfo != null) {
                        Bundle pluginInfo = (Bundle) taskInfo.get("pluginInfo");
                        List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) taskInfo.get("listeners");
                        for (PluginDownloadListener listener : listeners) {
                            listener.onPluginDownloadProgress(pluginInfo, fileSize, downloadSize);
                        }
                    }
                }
            });
        }

        @Override
        public void onDownloadSuccess(@NonNull final String key, @NonNull final String path) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    Map<String, Object> taskInfo = downloadTasks.get(key);
                    if (taskInfo != null) {
                        // The entry is removed before listeners run, so a listener that restarts
                        // the same download gets a new entry instead of joining a finished one.
                        downloadTasks.remove(key);
                        Bundle pluginInfo = (Bundle) taskInfo.get("pluginInfo");
                        List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) taskInfo.get("listeners");
                        for (PluginDownloadListener listener : listeners) {
                            listener.onPluginDownloadSuccess(pluginInfo, path);
                        }
                    } else {
                        String msg = "plugin download success but already cancelled, key: " + key;
                    }
                }
            });
        }

        @Override
        public void onDownloadRetry(@NonNull final String key, final int times) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    Map<String, Object> taskInfo = downloadTasks.get(key);
                    if (taskInfo != null) {
                        Bundle pluginInfo = (Bundle) taskInfo.get("pluginInfo");
                        List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) taskInfo.get("listeners");
                        for (PluginDownloadListener listener : listeners) {
                            listener.onPluginDownloadRetry(pluginInfo, times);
                        }
                    }
                }
            });
        }

        @Override
        public void onDownloadFailure(@NonNull final String key, @NonNull final Throwable error) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    Map<String, Object> taskInfo = downloadTasks.get(key);
                    if (taskInfo != null) {
                        // As with success, the entry is removed first, so a retry started from a
                        // listener creates a new task.
                        downloadTasks.remove(key);
                        Bundle pluginInfo = (Bundle) taskInfo.get("pluginInfo");
                        List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) taskInfo.get("listeners");
                        for (PluginDownloadListener listener : listeners) {
                            listener.onPluginDownloadFailure(pluginInfo, error);
                        }
                    } else {
                        String msg = "plugin download failure but already cancelled, key: " + key;
                    }
                }
            });
        }
    };

    /**
     * The install key is rebuilt from the provider and version in the Bundle the task returns.
     * These must match what installPluginPackage used, or the entry is never found and its
     * listeners are never told.
     */
    public final PluginInstallTask.InstallCallback installCallback = new PluginInstallTask.InstallCallback() {

        @Override
        public void onInstallSuccess(@NonNull Bundle pluginInfo) {
            // For example, provider "foo" with version "2" gives the key "foo_2", and a missing
            // version gives just "foo".
            String provider = pluginInfo.getString("provider");
            String version = pluginInfo.getString("version");
            if (!TextUtils.isEmpty(version)) {
                provider = provider + "_" + version;
            }
            Map<String, Object> taskInfo = installTasks.get(provider);
            if (taskInfo != null) {
                installTasks.remove(provider);
                List<PluginInstallListener> listeners = (List<PluginInstallListener>) taskInfo.get("listeners");
                for (PluginInstallListener listener : listeners) {
                    listener.onInstallSuccess(pluginInfo);
                }
            } else {
                String msg = "task info is empty, key: " + provider;
            }
        }
    };

    @Override
    public void installPluginPackage(@NonNull final Bundle pluginInfo,
                                     @NonNull PluginInstallListener listener) {
        // A validation failure is reported synchronously to this caller only, and no entry is
        // created.
        final String provider = pluginInfo.getString("provider", "");
        if (TextUtils.isEmpty(provider)) {
            IllegalArgumentException error =
                    new IllegalArgumentException("invalid parameter " + "GAME_" + "CONFIG_" + "PLUGIN_PROVIDER");
            listener.onInstallFailure(pluginInfo, error);
            return;
        }

        final String packagePath = pluginInfo.getString("rt_plugin_package_path", "");
        if (TextUtils.isEmpty(packagePath)) {
            IllegalArgumentException error =
                    new IllegalArgumentException("invalid parameter " + "KEY_PLUGIN_PACKAGE_PATH");
            listener.onInstallFailure(pluginInfo, error);
            return;
        }

        String version = pluginInfo.getString("version");
        // Unlike the download key, this one has no hash. Two installs of the same provider and
        // version therefore share one task, and the later caller's package path is ignored.
        String taskKey = provider;
        if (!TextUtils.isEmpty(version)) {
            taskKey = taskKey + "_" + version;
        }
        Map<String, Object> taskInfo = installTasks.get(taskKey);
        if (taskInfo == null) {
            // The task works on a copy, so the path keys added here never appear in the caller's
            // Bundle.
            Bundle realPluginInfo = new Bundle(pluginInfo);

            File pluginDetailFile = getDetailFile(provider, version);
            realPluginInfo.putString("plugin_detail_json_path", pluginDetailFile.getAbsolutePath());

            File pluginDir = getPluginFile(provider, version);
            realPluginInfo.putString("path", pluginDir.getAbsolutePath());

            // The task receives the detail-file path and the target plugin path computed just
            // above.
            PluginInstallTask task =
                    new PluginInstallTask(mainHandler, realPluginInfo, installCallback);

            taskInfo = new HashMap<>();
            taskInfo.put("task", task);
            taskInfo.put("listeners", new ArrayList<>(Collections.singletonList(listener)));
            // The future is kept so that cancelPluginRequest can cancel and interrupt the task.
            Future f = executor.submit(task);
            taskInfo.put("future", f);
            installTasks.put(taskKey, taskInfo);
        } else {
            // A joining caller adds only its listener. Its own pluginInfo is not used.
            List<PluginInstallListener> listeners = (List<PluginInstallListener>) taskInfo.get("listeners");
            listeners.add(listener);
        }
    }

    @Override
    public void downloadPluginPackage(@NonNull Bundle pluginInfo,
                                      @NonNull PluginDownloadListener listener) {
        // Both a package URL and a provider are required. Version and hash are optional parts of
        // the key.
        String packageUrl = pluginInfo.getString("rt_plugin_package_url", "");
        if (TextUtils.isEmpty(packageUrl)) {
            IllegalArgumentException error =
                    new IllegalArgumentException("invalid parameter " + "KEY_PLUGIN_PACKAGE_URL");
            listener.onPluginDownloadFailure(pluginInfo, error);
            return;
        }

        String provider = pluginInfo.getString("provider", "");
        if (TextUtils.isEmpty(provider)) {
            IllegalArgumentException error =
                    new IllegalArgumentException("invalid parameter GAME" + "_CONFIG_PLUGIN_PROVIDER");
            listener.onPluginDownloadFailure(pluginInfo, error);
            return;
        }

        String version = pluginInfo.getString("version");
        String taskKey = provider;
        if (!TextUtils.isEmpty(version)) {
            taskKey = taskKey + "_" + version;
        }
        // Adding the hash to the key makes different hashes of the same version separate
        // downloads. For example, "foo", "1.2" and "abc" give "foo_1.2_abc", and no version with
        // hash "abc" gives "foo_abc".
        String hash = pluginInfo.getString("rt_plugin_package_hash");
        if (!TextUtils.isEmpty(hash)) {
            taskKey = taskKey + "_" + hash;
        }

        Map<String, Object> taskInfo = downloadTasks.get(taskKey);
        if (taskInfo == null) {
            // 填充details JSON文件路径
            Bundle realPluginInfo = new Bundle(pluginInfo);
            File pluginDetailFile = getDetailFile(provider, version);
            realPluginInfo.putString("plugin_detail_json_path", pluginDetailFile.getAbsolutePath());

            // 填充插件实际路径
            File pluginDir = getPluginFile(provider, version);
            realPluginInfo.putString("path", pluginDir.getAbsolutePath());

            // 设置回调并开始下载
            taskInfo = new HashMap<>();
            // Every download listener receives this stored copy, which carries
            // plugin_detail_json_path and path.
            taskInfo.put("pluginInfo", new Bundle(realPluginInfo));
            taskInfo.put("listeners", new ArrayList<>(Collections.singletonList(listener)));
            // The entry is registered before the download starts, so the earliest posted callback
            // already finds it.
            downloadTasks.put(taskKey, taskInfo);
            // taskKey doubles as the downloader's identifier, and cancelPluginRequest passes the
            // same key to downloader.client.cancel.
            downloader.download(taskKey, packageUrl, hash, null, downloadCallback);
        } else {
            List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) taskInfo.get("listeners");
            listeners.add(listener);
        }
    }

    @Override
    public void cancelPluginRequest() {
        // All four kinds are cancelled in turn. Download, install and list listeners each receive
        // a CancellationException failure, while uninstall futures are cancelled and their entries
        // dropped without calling uninstall listeners.
        Map<String, Map<String, Object>> downloadCpy = new HashMap<>();
        moveEntries(downloadTasks, downloadCpy);
        Iterator it_download = downloadCpy.entrySet().iterator();
        while (it_download.hasNext()) {
            Map.Entry i = (Map.Entry) it_download.next();
            // The transfer is stopped under the same key it was started with.
            downloader.client.cancel(i.getKey(), true);
            Map<String, Object> taskInfo = (Map<String, Object>) i.getValue();
            Bundle pluginInfo = (Bundle) taskInfo.get("pluginInfo");
            List<PluginDownloadListener> listeners = (List<PluginDownloadListener>) taskInfo.get("listeners");
            for (PluginDownloadListener listener : listeners) {
                listener.onPluginDownloadFailure(
                        pluginInfo, new CancellationException("user cancel"));
            }
        }

        Map<String, Map<String, Object>> installCpy = new HashMap<>();
        moveEntries(installTasks, installCpy);
        Iterator it_install = installCpy.entrySet().iterator();
        while (it_install.hasNext()) {
            Map.Entry i = (Map.Entry) it_install.next();
            Map<String, Object> taskInfo = (Map<String, Object>) i.getValue();
            Future future = (Future) taskInfo.get("future");
            // cancel(true) may interrupt a running task. Listeners are failed either way, because
            // the entry has already been moved out and any later installCallback for it finds
            // nothing.
            future.cancel(true);
            PluginInstallTask installTask = (PluginInstallTask) taskInfo.get("task");
            // Failure reports carry the task's enriched Bundle, not the caller's original.
            Bundle pluginInfo = installTask.args;
            List<PluginInstallListener> listeners = (List<PluginInstallListener>) taskInfo.get("listeners");
            for (PluginInstallListener listener : listeners) {
                listener.onInstallFailure(pluginInfo, new CancellationException("user cancel"));
            }
        }

        // listTask holds at most one request, so it is moved as a whole. When idle the copy is
        // empty, both lookups below return null and nothing is notified.
        Map<String, Object> listCpy = new HashMap<>();
        moveEntries(listTask, listCpy);
        Future future = (Future) listCpy.get("future");
        if (future != null) {
            future.cancel(true);
        }
        List<PluginListListener> listeners = (List<PluginListListener>) listCpy.get("listeners");
        if (listeners != null) {
            for (PluginListListener listener : listeners) {
                listener.onListFailure(new CancellationException("user cancel"));
            }
        }

        // Uninstall entries are iterated in place and then cleared, so a later uninstallCallback
        // finds no entry.
        Iterator it_uninstall = uninstallTasks.entrySet().iterator();
        while (it_uninstall.hasNext()) {
            Map.Entry i = (Map.Entry) it_uninstall.next();
            Map<String, Object> taskInfo = (Map<String, Object>) i.getValue();
            Future f = (Future) taskInfo.get("future");
            f.cancel(true);
        }
        uninstallTasks.clear();
    }

    @Override
    public Bundle getPluginInfo(@NonNull Bundle pluginInfo) {
        // An empty provider returns null straight away.
        final String provider = pluginInfo.getString("provider", "");
        if (TextUtils.isEmpty(provider)) return null;

        String version = pluginInfo.getString("version");
        File pluginDetail = getDetailFile(provider, version);
        // If the detail file parses but has no non-empty rt_plugin_package_hash, the result is
        // null. If readJson gives null, the hash check is skipped and only the directory's
        // existence decides.
        JSONObject detailObj = FileUtils2.readJson(pluginDetail);
        if (detailObj != null) {
            String hash = detailObj.optString("rt_plugin_package_hash");
            if (TextUtils.isEmpty(hash)) {
                return null;
            }
        }

        File pluginDir = getPluginFile(provider, version);
        // The result is a copy of the input with rt_plugin_package_path added, which is the key
        // installPluginPackage reads.
        if (pluginDir.exists()) {
            Bundle info = new Bundle(pluginInfo);
            info.putString("rt_plugin_package_path", pluginDir.getAbsolutePath());
            return info;
        }

        return null;
    }

    /**
     * listTask is cleared before listeners run, so a listener that calls listPlugin starts a new
     * scan. Null listeners means the list was already cancelled.
     */
    public final PluginListListener listCallback = new PluginListListener() {

        @Override
        public void onListSuccess(@NonNull Bundle[] plugins) {
            List<PluginListListener> listeners = (List<PluginListListener>) listTask.get("listeners");
            if (listeners != null) {
                listTask.clear();
                for (PluginListListener listener : listeners) {
                    listener.onListSuccess(plugins);
                }
            }
        }

        @Override
        public void onListFailure(@NonNull Throwable error) {
            List<PluginListListener> listeners = (List<PluginListListener>) listTask.get("listeners");
            if (listeners != null) {
                listTask.clear();
                for (PluginListListener listener : listeners) {
                    listener.onListFailure(error);
                }
            }
        }
    };

    @Override
    public void listPlugin(@NonNull PluginListListener listener) {
        // The absence of a listener list means no scan is in flight.
        List<PluginListListener> listeners = (List<PluginListListener>) listTask.get("listeners");
        if (listeners == null) {
            // One scan of pluginDir is shared by every caller that arrives before it completes.
            PluginListTask task = new PluginListTask(mainHandler, pluginDir, listCallback);
            listTask.put("task", task);
            listTask.put("listeners", new ArrayList<>(Collections.singletonList(listener)));
            Future f = executor.submit(task);
            listTask.put("future", f);
        } else {
            listeners.add(listener);
        }
    }

    /**
     * Uninstalls are keyed by the plugin directory's absolute path. A null error counts as success
     * and a non-null one fails every waiting listener.
     */
    public final CoreDirCleaner.CleanCallback uninstallCallback = new CoreDirCleaner.CleanCallback() {

        @Override
        public void onCleanComplete(@NonNull final File file, @Nullable Throwable error) {
            String path = file.getAbsolutePath();
            Map<String, Object> taskInfo = uninstallTasks.get(path);
            if (taskInfo != null) {
                uninstallTasks.remove(path);
                List<PluginUninstallListener> listeners = (List<PluginUninstallListener>) taskInfo.get("listeners");
                if (error == null) {
                    for (PluginUninstallListener listener : listeners) {
                        listener.onUninstallSuccess();
                    }
                } else {
                    for (PluginUninstallListener listener : listeners) {
                        listener.onUninstallFailure(error);
                    }
                }
            } else {
                String msg = "plugin uninstall complete but already cancel, key: " + path;
            }
        }
    };

    @Override
    public void uninstallPluginPackage(@NonNull Bundle pluginInfo,
                                       @NonNull PluginUninstallListener listener) {
        String provider = pluginInfo.getString("provider", "");
        if (TextUtils.isEmpty(provider)) {
            IllegalArgumentException error =
                    new IllegalArgumentException("invalid parameter " + "GAME_" + "CONFIG_" + "PLUGIN_PROVIDER");
            listener.onUninstallFailure(error);
            return;
        }

        String version = pluginInfo.getString("version");
        // Requests that resolve to the same directory share one cleaner.
        File pluginDir = getPluginFile(provider, version);
        String path = pluginDir.getAbsolutePath();
        Map<String, Object> taskInfo = uninstallTasks.get(path);
        if (taskInfo == null) {
            File pluginDetailFile = getDetailFile(provider, version);
            // The cleaner is given both the plugin directory and its detail file, and reports back
            // through uninstallCallback with the directory.
            final CoreDirCleaner task = new CoreDirCleaner(mainHandler,
                    pluginDir,
                    pluginDetailFile,
                    uninstallCallback);

            taskInfo = new HashMap<>();
            taskInfo.put("task", task);
            taskInfo.put("listeners", new ArrayList<>(Collections.singletonList(listener)));
            Future future = executor.submit(task);
            taskInfo.put("future", future);
            uninstallTasks.put(path, taskInfo);
        } else {
            List<PluginUninstallListener> listeners = (List<PluginUninstallListener>) taskInfo.get("listeners");
            listeners.add(listener);
        }
    }
}
