/*
 * Singleton that coordinates bundle lookup and syncing across four stores: a SQLite-backed local
 * store, the preset assets store, a remote store filled from the fetched server config, and a
 * debug store that exists only in debug builds. Construction takes the application from
 * ReactNativeSettings and reconciles the saved base bundle with the preset one. Both register and
 * setListener start a remote config fetch, which reports back through onResult. On success, the
 * "data" array is parsed into a BundleConfig, recorded in the remote store, and every bundle is
 * enqueued on BundleSyncExecutor. installBundle writes installed bundles back, saving the record
 * and pruning old version directories.
 */
package com.ximalaya.reactnative.manager;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ximalaya.reactnative.BundleInfo;
import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.bundle.FileBundle;
import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.bundlemanager.sync.BundleAssembler;
import com.ximalaya.reactnative.bundlemanager.sync.BundleSyncExecutor;
import com.ximalaya.reactnative.bundlemanager.sync.SyncResult;
import com.ximalaya.reactnative.store.AssetBundleStore;
import com.ximalaya.reactnative.manager.exception.BundleStoreException;
import com.ximalaya.reactnative.store.BundleStoreImpl;
import com.ximalaya.reactnative.store.DebugBundleStore;
import com.ximalaya.reactnative.store.SqliteBundleStore;
import com.ximalaya.reactnative.config.RemoteConfigManager;
import com.ximalaya.reactnative.config.RequestCallback;
import com.ximalaya.reactnative.utils.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * bundle业务逻辑控制，同步、资源管理
 */
public class BundleManager implements RequestCallback {

    private Context context;

    private BundleStore localStore;
    private BundleStore assetStore;
    private BundleStore remoteStore;
    private BundleStore debugStore;
    private MemoryBundleCache memoryCache;

    private RequestCallback listener;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * rules make that lazy and thread-safe.
     */
    private static class SingletonHolder {
        private static final BundleManager INSTANCE = new BundleManager();
    }

    public static BundleManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * ReactNativeSettings must already hold the application here, since every store is built from
     * this context.
     */
    private BundleManager() {
        context = ReactNativeSettings.getApplication();
        localStore = new SqliteBundleStore(context);
        assetStore = new AssetBundleStore(context);
        remoteStore = new BundleStoreImpl();
        if (ReactNativeSettings.isDebug()) {
            debugStore = new DebugBundleStore();
        }
        memoryCache = new MemoryBundleCache();
        // Runs once per process, because the singleton constructor runs once.
        cleanupBaseBundle();
    }

    /**
     * 拉取远程配置，成功后同步bundle
     */
    public void register() {
        RemoteConfigManager.getInstance().fetchConfig(this, false);
    }

    /**
     * 确定基础bundle是否需要替换
     */
    private void cleanupBaseBundle() {
        RNBaseBundle localBase = localStore.getBaseBundle();
        RNBaseBundle assetBase = assetStore.getBaseBundle();

        RNBaseBundle usingBase = null;

        // The saved local base is kept only if it is downloaded and the preset base is not both
        // downloaded and newer. For example, a downloaded local base that the asset base
        // isNewerThan yields null. When localBase is null, usingBase stays null either way.
        if (localBase == null || (localBase.isDownloaded() && !(assetBase.isDownloaded() && assetBase.isNewerThan(localBase)))) {
            usingBase = localBase;//本地是新的，用本地的
        }

        // Storing null clears the saved base, so getBaseBundle falls back to the asset base.
        localStore.setBaseBundle(usingBase);
    }

    /**
     * 判定bundle是否处于缓存中
     */
    public boolean hasBundle(String key) {
        // Checks only the memory cache, not the database; a name appears here only after
        // cacheBundle.
        return memoryCache.contains(key);
    }

    /**
     * 通知pkg再缓存中保存以供后续使用
     */
    public void cacheBundle(RNBundle bundle) {
        memoryCache.add(bundle);
    }

    /**
     * 保存bundle配置，基础bundle单独保存
     */
    public boolean saveBundle(RNBundle bundle) throws BundleStoreException {
        // Base bundles skip the database and go through setBaseBundle, and true is returned
        // without any storage check.
        if (bundle != null && bundle instanceof RNBaseBundle) {
            localStore.setBaseBundle((RNBaseBundle) bundle);
            return true;
        }
        return localStore.saveBundle(bundle);
    }

    /**
     * 把旧的文件删除
     */
    public void cleanOldFiles(RNBundle newBundle) {
        // On the local store this removes on-disk version directories other than this bundle's
        // version and the memory-cached one; the database row is left as is.
        localStore.deleteBundle(newBundle);
    }

    /**
     * 在缓存中取bundle的信息
     */
    public RNBundle getLocalBundle(String name) {
        // Reads only the memory cache, so this returns null until cacheBundle has been called for
        // that name.
        return memoryCache.get(name);
    }

    /**
     * 从assets里取bundle的信息
     */
    public RNBundle getAssetBundle(String name) {
        return assetStore.getBundle(name);
    }

    public RNBundle getRemoteBundle(String name) {
        return remoteStore.getBundle(name);
    }

    /**
     * 获取本地列表信息
     */
    public List<RNBundle> getLocalBundles() {
        return localStore.getBundles();
    }

    /**
     * 取基础bundle
     */
    public RNBaseBundle getBaseBundle() {
        // Lookup order is the debug store, then a downloaded local base, then the preset base from
        // assets.
        RNBaseBundle base;
        if (debugStore != null) {
            base = debugStore.getBaseBundle();
            if (base != null) return base;
        }
        base = localStore.getBaseBundle();
        if (base == null || !base.isDownloaded()) {
            base = assetStore.getBaseBundle();
        }
        return base;
    }

    /**
     * 取业务bundle
     *
     * @param bundleName bundle包名
     */
    public RNBundle getBundle(String bundleName) {
        RNBundle bundle;
        if (debugStore != null) {
            bundle = debugStore.getBundle(bundleName);
            if (bundle != null) return bundle;
        }
        bundle = localStore.getBundle(bundleName);
        // A database record whose files are not downloaded is dropped from both the memory cache
        // and the database, and null is returned with no fallback to assets.
        if (bundle != null && !bundle.isDownloaded()) {
            removeBundle(bundleName);
            bundle = null;
        }
        return bundle;
    }

    /**
     * 根据名字移除缓存和数据库中的bundle
     */
    public void removeBundle(String bundleName) {
        memoryCache.remove(bundleName);
        localStore.removeBundle(bundleName);
    }

    /**
     * asset里的bundle在本地没有或比本地新时，加入同步队列
     */
    public void updateFromAssets() {
        List<RNBundle> assetBundles = assetStore.getBundles();
        if (assetBundles == null) return;
        RNBundle local;
        for (RNBundle bundle : assetBundles) {
            if (bundle == null) continue;
            local = localStore.getBundle(bundle.getBundleName());
            // Each preset bundle that is missing locally or newer than the local copy is queued
            // with no callback; the cast relies on the preset store parsing in preset mode, which
            // builds FileBundle instances.
            if (local == null || bundle.isNewerThan(local)) {
                BundleSyncExecutor.getInstance().enqueue((FileBundle) bundle, null, false);
            }
        }
    }

    /**
     * 返回本地bundle的名称和版本
     */
    public List<BundleInfo> getBundleInfos() {
        List<RNBundle> bundles = getLocalBundles();
        // Null rather than an empty list is returned when no local bundles exist.
        List<BundleInfo> infos = null;
        if (bundles != null && bundles.size() > 0) {
            infos = new ArrayList<>();
            for (RNBundle bundle : bundles) {
                infos.add(new BundleInfo(bundle.getBundleName(), bundle.getVersion()));
            }
        }
        return infos;
    }

    public List<BundleInfo> getRemoteBundleInfos() {
        List<RNBundle> bundles = remoteStore.getBundles();
        List<BundleInfo> infos = null;
        if (bundles != null && bundles.size() > 0) {
            infos = new ArrayList<>();
            for (RNBundle bundle : bundles) {
                infos.add(new BundleInfo(bundle.getBundleName(), bundle.getVersion()));
            }
        }
        return infos;
    }

    /**
     * 根据assets里的配置同步指定bundle
     */
    public void syncBundle(String bundleName, SyncCallback callback) {
        // The lookup uses the asset config, so only preset bundles can be synced this way. An
        // unknown name completes at once with success false.
        RNBundle bundle = assetStore.getBundle(bundleName);

        if (bundle == null) {
            if (callback != null) callback.onComplete(bundleName, false, new SyncResult(6));
            return;
        }

        BundleSyncExecutor.getInstance().enqueue((FileBundle) bundle, callback, true);
    }

    private void applyConfig(BundleConfig config) {
        RNBaseBundle baseBundle = config.getBaseBundle();
        List<RNBundle> businessBundles = config.getBusinessBundles();
        // Replaces the remote store's base with whatever the config carries, including null.
        remoteStore.setBaseBundle(baseBundle);
        remoteStore.saveBundles(businessBundles);
    }

    private void syncServerBundles() {
        JsonArray bundlesJson = RemoteConfigManager.getInstance().getJsonArray("data");
        try {
            JsonObject json = new JsonObject();
            // Only a "business" key is written, so remoteConfig has no base bundle and only
            // business bundles are enqueued below.
            json.add("business", bundlesJson);

            BundleConfig remoteConfig = new BundleConfig(json.toString());
            // 本地保存远程配置，实现动态同步
            applyConfig(remoteConfig);

            RNBaseBundle baseBundle = remoteConfig.getBaseBundle();
            List<RNBundle> bundles = new ArrayList<>();
            if (baseBundle != null) {
                bundles.add(baseBundle);
            }
            if (remoteConfig.getBusinessBundles() != null)
                bundles.addAll(remoteConfig.getBusinessBundles());
            if (bundles.size() > 0)
                BundleSyncExecutor.getInstance().enqueueAll(bundles);
        } catch (Exception e) {
            // Any exception from parsing, applying or enqueueing is only logged, and the rest of
            // the sync is abandoned.
            Logger2.error("---syncServerBundles---error---", e);
        }
    }

    /**
     * 安装bundle文件并保存配置
     *
     * @param file        bundle路径
     * @param localBundle 本地bundle
     * @return 是否安装成功
     */
    public boolean installBundle(File file, RNBundle localBundle) throws Exception {
        BundleAssembler assembler = new BundleAssembler(context);
        // The record is saved only after the assembler succeeds, and old files are pruned only
        // after the save succeeds, so a failed save leaves existing versions on disk.
        boolean success = assembler.installBundle(file, localBundle);

        if (success && saveBundle(localBundle)) {
            cleanOldFiles(localBundle);
            return true;
        }

        return false;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            syncServerBundles();
        }

        // The listener is one-shot: it is cleared after its first result, so later fetch results
        // are not forwarded unless setListener is called again.
        if (listener != null) {
            listener.onResult(success);
            listener = null;
        }
    }

    /**
     * 清理内存缓存
     */
    public void clearCache() {
        // After clearing, hasBundle returns false and getLocalBundle returns null until bundles
        // are cached again; the database is untouched.
        memoryCache.clear();
    }


    /**
     * Setting a listener also starts a fetch, passing true where register passes false.
     */
    public void setListener(RequestCallback listener) {
        this.listener = listener;
        RemoteConfigManager.getInstance().fetchConfig(this, true);
    }
}
