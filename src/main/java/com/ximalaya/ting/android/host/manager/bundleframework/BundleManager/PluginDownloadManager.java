/*
 * Process-wide singleton that starts plugin APK downloads and version lookups, and keeps a fixed
 * table from package name to display name. Version checks go to CommonRequestM, with the caller's
 * callback wrapped in CheckVersionCallbackAdapter. A download is queued on DownloadManager as a
 * PluginDownloadTask only after the model's busy flag has been claimed. Download listeners sit in
 * a list without duplicates, which release() empties along with the singleton.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginDownloadManager {
    private static final String TAG = "PluginManager";
    private static PluginDownloadManager mInstance;
    /**
     * Keyed by full package name and filled in the constructor with two entries, so a lookup for
     * any other package misses.
     */
    public Map<String, PluginEntry> pluginMap;
    private Handler mainHandler;
    /**
     * Listeners in the order they were added; add and remove below keep each listener in the list
     * at most once.
     */
    private List<DownloadCallback> mDownloadCallbacks;

    private class PluginEntry {
        String name;
        String displayName;
        int status;
        boolean loaded;

        PluginEntry(String name, String displayName) {
            this.loaded = false;
            this.name = name;
            this.displayName = displayName;
        }
    }

    public PluginDownloadManager() {
        this.pluginMap = new HashMap();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mDownloadCallbacks = new ArrayList();
        this.pluginMap.put("com.ximalaya.ting.android.smartdevice", new PluginEntry("smartdevice", "智能硬件"));
        this.pluginMap.put("com.ximalaya.ting.android.watch", new PluginEntry("watch", "华为手表"));
    }

    /**
     * Double-checked locking: the unlocked null test skips the monitor once the instance exists,
     * and the second test under the class lock stops two racing threads from each building one.
     */
    public static PluginDownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (PluginDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new PluginDownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Empties the listener list and drops the singleton, so the next getInstance() builds a fresh
     * manager with a new map and a new callback list.
     */
    public void release() {
        this.mDownloadCallbacks.clear();
        if (mInstance != null) {
            mInstance = null;
        }
    }

    public void checkLatestPluginInfo(String pluginPackage, @NonNull CheckVersionCallback callback) {
        Map<String, String> param = new HashMap();
        param.put("packageName", pluginPackage);
        CommonRequestM.getInstanse().getLastestPluginInfoList(param, new CheckVersionCallbackAdapter(this, callback));
    }

    public void downloadPluginApk(Context context, BundleModel bundleModel, boolean version) {
        // The flag is tested once outside and once inside the model's monitor, and set before the
        // task is queued. A repeat call for the same model while it is marked downloading
        // therefore does nothing.
        if (!bundleModel.isDownloading) {
            synchronized (bundleModel) {
                if (!bundleModel.isDownloading) {
                    bundleModel.isDownloading = true;
                    DownloadManager.getInstance().download(new PluginDownloadTask(context, bundleModel, version), false);
                }
            }
        }
    }

    public void addDownloadCallback(DownloadCallback downloadCallback) {
        if (!this.mDownloadCallbacks.contains(downloadCallback)) {
            this.mDownloadCallbacks.add(downloadCallback);
        }
    }

    public void removeDownloadCallback(DownloadCallback downloadCallback) {
        if (this.mDownloadCallbacks.contains(downloadCallback)) {
            this.mDownloadCallbacks.remove(downloadCallback);
        }
    }

    /**
     * A package not in the map yields an empty string rather than null.
     */
    public String getPluginDisplayName(String packageName) {
        PluginEntry pluginEntry = this.pluginMap.get(packageName);
        return pluginEntry != null ? pluginEntry.displayName : "";
    }

    public interface DownloadCallback {
        void onDownloadError(String str);

        void onDownloadFail();

        void onDownloadProgress(int i);

        void onDownloadStart();

        void onDownloadSuccess();
    }

    public interface CheckVersionCallback {
        void onCheckVersionFail(String str);

        void onCheckVersionSuccess(PluginInfoModel pluginInfoModel);
    }
}
