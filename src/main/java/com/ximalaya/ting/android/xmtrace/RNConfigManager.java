/*
 * Keeps per-bundle RNInfo entries in memory, persists each bundle's config version as a
 * SharedPreferences entry, and asks ConfigFileManager to fetch configs. The first registration
 * fills rnInfos from the persisted versions and sends one bulk config request three seconds later.
 * Later registrations, and RN version changes, request only the bundles they affect.
 * updateConfigVersion enqueues a config file download when a bundle's version changes.
 * findConfigForRn and getConfigId read the results back, and findConfigForRn pairs the config id
 * with the path stored by putBundlePath.
 */
package com.ximalaya.ting.android.xmtrace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;
import com.ximalaya.ting.android.xmtrace.model.RNInfo;
import com.ximalaya.ting.android.xmtrace.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicIntegerArray;

public class RNConfigManager {

    /**
     * Maps each bundle name to its RNInfo; the background load, clear and upload tasks all iterate
     * this map.
     */
    ConcurrentMap<String, RNInfo> rnInfos = new ConcurrentHashMap<>();
    /**
     * Maps each bundle name to the path stored by putBundlePath; a bundle with no entry gives a
     * null path from findConfigForRn.
     */
    Map<String, String> bundlePaths = new HashMap<>();
    /**
     * Two int flags: markInitialized sets index 1 to 1, and updateConfigVersion reads index 0.
     */
    AtomicIntegerArray states = new AtomicIntegerArray(2);

    public Object lock = new Object();
    private List<ConfigInfo.VersionInfo> versionInfos;

    @SuppressLint("StaticFieldLeak")
    final void loadConfigsAsync() {
        ConfigLoadTask task = new ConfigLoadTask(this);
        task.execute();
    }

    public static final String CONFIG_FILE_NAME = "rn_trace_config.cfg";
    public static final String RN_CONFIG_SUFFIX = "_rn_config.cfg";

    /**
     * Unknown bundles and a null version are ignored. Otherwise the incoming version is compared
     * with the stored one through VersionInfo.equals, and a difference is stored before the config
     * file is requested.
     */
    public void updateConfigVersion(String bundle, ConfigInfo.VersionInfo vi) {
        if (rnInfos == null || vi == null) {
            return;
        }

        RNInfo ri = rnInfos.get(bundle);
        if (ri == null) {
            return;
        }

        if (!vi.equals(ri.getConfigVersion())) {
            ri.setConfigVersion(vi);
            uploadConfigVersion(ri);
        } else {
            // The versions are equal, so the file is requested again only when flag 0 is 1 and
            // this bundle has no recorded path.
            if (states.get(0) == 1) {
                String v = bundlePaths.get(bundle);
                if (v == null) {
                    ri.setConfigVersion(vi);
                    uploadConfigVersion(ri);
                }
            }
        }
    }

    public void markInitialized() {
        states.set(1, 1);
    }

    private void uploadConfigVersion(RNInfo ri) {
        // The version was already stored by the caller, so when this returns early a later call
        // with the same version takes the equal-version branch instead.
        if (!ViewUtils.isNetworkAvailable(XMTraceApi.getInstance().getContext())) {
            return;
        }

        String value = ri.getConfigVersion().versionValue;
        if (TextUtils.isEmpty(value)) {
            return;
        }

        // The target file is the bundle name plus RN_CONFIG_SUFFIX, so bundle home gives
        // home_rn_config.cfg; clearAllConfigs deletes a file with the same name from the cache
        // directory.
        ConfigFileManager.DownloadRequest req = new ConfigFileManager.DownloadRequest(ri.getConfigVersion(),
                getVersionValue(ri.getConfigVersion()),
                ri.getRnBundleName() + RN_CONFIG_SUFFIX, true);

        ConfigFileManager.enqueueDownload(req);
    }

    private String getVersionValue(ConfigInfo.VersionInfo versionInfo) {
        return versionInfo.versionValue;
    }

    public static RNConfigManager getInstance() {
        return RNConfigHolder.instance;
    }

    public static class RNConfigHolder {
        /**
         * Created by the holder's static initializer the first time getInstance reads it.
         */
        public static RNConfigManager instance = new RNConfigManager();
    }

    /**
     * Returns {bundlePath, configId} only when the bundle is known and its stored RN version
     * equals rnVersion, otherwise null. Example: path /a with cid 7 gives {"/a", "7"}; with no
     * config version the id is "0", and with no recorded path the first element is null.
     */
    public String[] findConfigForRn(String rnVersion, String bundle) {
        RNInfo info = rnInfos.get(bundle);
        if (info == null || info.getRnVersion() == null) {
            return null;
        } else {
            if (!info.getRnVersion().equals(rnVersion)) {
                return null;
            }
            int id = info.getConfigVersion() == null ? 0 : info.getConfigVersion().cid;
            String path = bundlePaths.get(bundle);
            return new String[]{path, "" + id};
        }
    }

    /**
     * A bundle not seen before gets its persisted config version and is added. A known bundle only
     * has its RN version replaced, and only when it differs; that comparison needs a non-null
     * incoming version. Both cases are collected for upload.
     */
    public synchronized void registerRnInfos(RNInfo... infoArray) {
        if (infoArray == null || infoArray.length == 0) {
            return;
        }

        // This is computed before the loop adds anything, so it is true only when nothing was
        // registered yet.
        final boolean firstLaunch = rnInfos == null || rnInfos.size() == 0;
        Map<String, RNInfo> missingRN = new HashMap<>();

        for (RNInfo info : infoArray) {
            RNInfo old = rnInfos.get(info.getRnBundleName());
            if (old == null) {
                ConfigInfo.VersionInfo vi = loadConfigVersion(info.getRnBundleName());
                info.setConfigVersion(vi);
                rnInfos.put(info.getRnBundleName(), info);
                missingRN.put(info.getRnBundleName(), info);
            } else {
                if (!info.getRnVersion().equals(old.getRnVersion())) {
                    old.setRnVersion(info.getRnVersion());
                    missingRN.put(info.getRnBundleName(), info);
                }
            }
        }

        // On the first registration the collected map is not used; a timer uploads the whole
        // registry after 3000 ms.
        if (firstLaunch) {
            Timer timer = new Timer();
            timer.schedule(new RnInfoUploadTask(this), 3 * 1000L);
        } else if (missingRN.size() > 0) {
            uploadRnInfos(missingRN);
        }

    }

    /**
     * Returns the cid of the bundle's config version, or 0 when the bundle or its version is
     * unknown.
     */
    public int getConfigId(String bundle) {
        RNInfo info = rnInfos.get(bundle);
        if (info == null || info.getConfigVersion() == null) {
            return 0;
        }
        return info.getConfigVersion().cid;
    }

    /**
     * Sends one OsInfo per entry, plus the device id and URLs from the trace config.
     * RnInfoUploadTask checks that config for null before calling this.
     */
    private void uploadRnInfos(Map<String, RNInfo> infos) {
        List<ConfigInfo.OsInfo> req = new ArrayList<>();
        for (Map.Entry<String, RNInfo> _e : infos.entrySet()) {
            req.add(new ConfigInfo.OsInfo(_e.getValue()));
        }

        ConfigFileManager.downloadOsConfigs(XMTraceApi.getInstance().getTraceConfig().getDeviceId(),
                XMTraceApi.getInstance().getTraceConfig().getBaseUrl(),
                XMTraceApi.getInstance().getTraceConfig().getCdnTracksUrl(),
                req);
    }

    private void uploadRnInfo(RNInfo info) {
        List<ConfigInfo.OsInfo> req = new ArrayList<>();
        req.add(new ConfigInfo.OsInfo(info));
        ConfigFileManager.downloadOsConfigs(XMTraceApi.getInstance().getTraceConfig().getDeviceId(),
                XMTraceApi.getInstance().getTraceConfig().getBaseUrl(),
                XMTraceApi.getInstance().getTraceConfig().getCdnTracksUrl(),
                req);
    }

    /**
     * An existing entry is changed in place and is not re-put. The single-bundle request is sent
     * every time, even when nothing changed.
     */
    public synchronized void updateRnVersion(String bundle, String rnVersion) {
        if (rnInfos == null) {
            rnInfos = new ConcurrentHashMap<>();
        }
        RNInfo old = rnInfos.get(bundle);
        if (old == null) {
            old = new RNInfo(rnVersion, bundle);
            rnInfos.put(bundle, old);
        } else {
            if (!old.getRnVersion().equals(rnVersion)) {
                old.setRnVersion(rnVersion);
            }
        }
        uploadRnInfo(old);
    }

    /**
     * Unlike updateRnVersion, this always writes rnVersion and re-puts the entry before requesting
     * this bundle's config.
     */
    public synchronized void saveRnVersion(String bundle, String rnVersion) {
        if (rnInfos == null) {
            rnInfos = new ConcurrentHashMap<>();
        }
        RNInfo ri = rnInfos.get(bundle);
        if (ri == null) {
            ri = new RNInfo(rnVersion, bundle);
        } else {
            ri.setRnVersion(rnVersion);
        }

        rnInfos.put(bundle, ri);
        uploadRnInfo(ri);
    }

    /**
     * The in-memory version is updated only for a registered bundle, but it is persisted for any
     * bundle, so loadConfigVersion finds it when the bundle registers later.
     */
    public void setConfigVersion(ConfigInfo.VersionInfo info) {
        if (info == null || info.getBundle() == null) {
            return;
        }
        RNInfo ri = rnInfos.get(info.getBundle());
        if (ri != null) {
            ri.setConfigVersion(info);
        }

        saveConfigVersion(info.getBundle(),info);
    }

    /**
     * A stored JSON object, or a string without ':', is parsed with Gson. Any other string with ':'
     * that splits into exactly two parts uses the two-part constructor. Anything else, or any exception, returns a fresh
     * VersionInfo holding only the bundle.
     */
    public ConfigInfo.VersionInfo loadConfigVersion(String bundle) {
        ConfigInfo.VersionInfo vi = new ConfigInfo.VersionInfo();
        vi.setBundle(bundle);

        try {
            SharedPreferences sharedPreferences = XMTraceApi.getInstance().getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            String str = sharedPreferences.getString(bundle, null);
            if (str != null) {
                // Values written by saveConfigVersion start with "{" and go to Gson. "ab:cd"
                // splits into two parts and uses the two-part constructor with cid 0. "a:b:c"
                // splits into three parts and keeps the bundle-only default.
                if (str.contains(":") && !str.startsWith("{")) {
                    String[] arr = str.split(":");
                    if (arr.length == 2) {
                        vi = new ConfigInfo.VersionInfo(arr[0], bundle, arr[1], 0);
                    }
                } else {
                    // The Gson result replaces the default, so its bundle comes from the stored
                    // JSON and not from the argument.
                    vi = new Gson().fromJson(str, ConfigInfo.VersionInfo.class);
                }
            }
        } catch (Exception e) {}

        return vi;
    }

    /**
     * The middle argument is not used, and a repeat call for the same bundle replaces its path.
     */
    public synchronized void putBundlePath(String bundle, String xxx, String bundlePath) {
        bundlePaths.put(bundle,bundlePath);
    }

    /**
     * Only bundles currently in rnInfos are cleared; their in-memory entries and bundle paths
     * remain.
     */
    public void clearAllConfigs(Context context) {
        if (rnInfos == null) {
            return;
        }
        for (Map.Entry<String, RNInfo> _e : rnInfos.entrySet()) {
            removeConfigPref(context, _e.getKey());

            String cacheFileName = _e.getKey() + RN_CONFIG_SUFFIX;
            File file = new File(TraceConfig.cacheDir, cacheFileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void saveConfigVersion(String bundle, ConfigInfo.VersionInfo info) {
        try {
            SharedPreferences sharedPreferences = XMTraceApi.getInstance().getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The stored value is a Gson JSON object, which loadConfigVersion routes back through
            // Gson. Any exception is dropped.
            String json = new Gson().toJson(info);
            editor.putString(bundle, json);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public void removeConfigPref(Context context, String key) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /** Reads the persisted config version of every registered bundle. */
    static class ConfigLoadTask extends android.os.AsyncTask<Void, Void, Void> {
        final RNConfigManager manager;

        ConfigLoadTask(RNConfigManager manager) {
            this.manager = manager;
        }

        /**
         * Runs on AsyncTask's background thread; the collected list replaces versionInfos as a
         * whole.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            List<ConfigInfo.VersionInfo> list = new ArrayList<>();
            for (Map.Entry<String, RNInfo> e : manager.rnInfos.entrySet()) {
                ConfigInfo.VersionInfo vi = manager.loadConfigVersion(e.getKey());
                e.getValue().setConfigVersion(vi);
                list.add(vi);
            }
            manager.versionInfos = list;
            return null;
        }
    }

    /** The first registration's bundles are asked for their configs a little after start. */
    static class RnInfoUploadTask extends java.util.TimerTask {
        final RNConfigManager manager;

        RnInfoUploadTask(RNConfigManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            // Nothing is sent when the trace config is missing or no bundle is registered.
            if (XMTraceApi.getInstance().getTraceConfig() == null || manager.rnInfos.isEmpty()) {
                return;
            }
            // The map is copied when the task runs, so bundles registered during the delay are
            // included.
            manager.uploadRnInfos(new HashMap<>(manager.rnInfos));
        }
    }
}
