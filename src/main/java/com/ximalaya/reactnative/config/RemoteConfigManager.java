/*
 * Fetches a JSON config from a remote endpoint, caches it on disk and in memory, and tells key
 * listeners when values change. fetchConfig queues callbacks and runs at most one request at a
 * time. requestConfig posts device, app and local bundle details, and the HTTP client then calls
 * onSuccess or onError on this object. A successful response is written to a temp file, renamed
 * over the config file and then swapped into memory. getConfig loads the file lazily on first read
 * and falls back to an empty object.
 */
package com.ximalaya.reactnative.config;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.SuccessCallback;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.network.HttpClient;
import com.ximalaya.reactnative.network.ParsedResponse;
import com.ximalaya.reactnative.network.ResponseListener;
import com.ximalaya.reactnative.statistics.StatisticsManager;
import com.ximalaya.reactnative.manager.BundleManager;
import com.ximalaya.reactnative.utils.AppUtils;
import com.ximalaya.reactnative.utils.IoUtils;
import com.ximalaya.reactnative.utils.Logger2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfigManager implements ResponseListener {
    /**
     * Returns the single instance that InstanceHolder builds on first access.
     */
    public static RemoteConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 发起请求的时间
     */
    private long requestTime = -1;

    /**
     * 配置项
     */
    protected JsonObject config;

    /**
     * 以字符串形式存储的config
     */
    protected String configStr;

    /**
     * 等待请求结果的队列
     */
    private final List<RequestCallback> pendingCallbacks = new CopyOnWriteArrayList<>();

    /**
     * 请求中
     */
    private volatile boolean loading;

    /**
     * Maps a top-level config key to the listeners that updateConfig calls when that key's value
     * changes.
     */
    private final ConcurrentHashMap<String, ArrayList<ConfigListener>> listeners = new ConcurrentHashMap<String, ArrayList<ConfigListener>>();

    /**
     * Called after a successful fetch, once callbacks and stats are done.
     */
    private SuccessCallback successListener;

    /**
     * Time of the last HTTP 200 response, or -1; fetchConfig skips the network for one hour after
     * it.
     */
    private long lastSuccessTime = -1;

    /**
     * Reads and parses the cached file and also fills configStr. Returns null when the file is
     * missing, larger than 1,000,000 bytes as reported by available(), unreadable or not a JSON
     * object.
     */
    private JsonObject readConfigFromFile() {
        File file = getConfigFile();

        FileInputStream fis = null;

        if (file.exists()) {
            try {
                fis = new FileInputStream(file);

                // The oversize case throws so it lands in the same catch as any read or parse
                // error and ends with null.
                if (fis.available() > 1000 * 1000) { //大于1M则不读取
                    throw new IOException();
                }

                String buf = IoUtils.readString(fis);
                configStr = buf;
                Logger2.info("read configStr " + configStr);
                return new JsonParser().parse(buf).getAsJsonObject();
            } catch (Exception e) {
            } finally {
                // Closes the stream on every path, including the size check and parse failures.
                IoUtils.close((Closeable) fis);
            }
        }
        return null;
    }

    /**
     * Builds the request URL and JSON body, then posts the body asynchronously with this object as
     * the response listener.
     */
    private void requestConfig() {
        requestTime = System.currentTimeMillis();
        // Fills the two placeholders of the check URL: the bundle type with 6 and the timestamp
        // with requestTime.
        final String url = ReactNativeSettings
                .getCheckUrl()
                .replace(
                        "{$bundleType}",
                        String.valueOf(6)
                ).replace(
                        "{$ts}",
                        String.valueOf(requestTime)
                );

        String body = "";
        try {
            final JSONObject device = new JSONObject();
            device.put("deviceId", ReactNativeSettings.getDeviceChannel());
            device.put("os", "android");
            device.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));

            final JSONObject app = new JSONObject();
            app.put("version", AppUtils.getVersionName(ReactNativeSettings.getApplication()));
            app.put("packageName", ReactNativeSettings.getApplication().getPackageName());
            final String channel = ReactNativeSettings.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                app.put("channel", channel);
            }

            final JSONObject params = new JSONObject();
            params.put("rnVersion", ReactNativeSettings.getVersion());
            params.put("deviceInfo", device);
            params.put("appInfo", app);

            // Only downloaded bundles are reported. An id is sent only when it is positive, and
            // bundleList is left out when no bundle qualifies.
            final List<RNBundle> localBundles = BundleManager.getInstance().getLocalBundles();
            if (localBundles != null && localBundles.size() > 0) {
                JSONArray bundleList = new JSONArray();
                for (RNBundle bundle : localBundles) {
                    if (bundle.isDownloaded()) {
                        JSONObject info = new JSONObject();
                        if (bundle.getId() > 0) {
                            info.put("id", bundle.getId());
                        }
                        info.put("bundleName", bundle.getBundleName());
                        info.put("version", bundle.getVersion());
                        bundleList.put(info);
                    }
                }

                if (bundleList.length() > 0) {
                    params.put("bundleList", bundleList);
                }
            }
            body = params.toString();
        } catch (Exception e) {
            // Reports the failure through onError so loading is cleared and queued callbacks get
            // false; nothing is sent.
            onError(e);
            return;
        }
        HttpClient.getInstance().postJsonAsync(url, body, null, null, this);
    }

    /**
     * post请求
     *
     * @param callback     异步回调
     * @param forceRequest 不论缓存状态如何,再次发起请求
     */
    public void fetchConfig(RequestCallback callback, boolean forceRequest) {
        // Answers true at once, with no request, when no request is running, debug is off, the
        // call is not forced and the last 200 came less than 3,600,000 ms ago. For example, a last
        // success 1,000,000 ms ago returns the cached result, while one 4,000,000 ms ago
        // refetches.
        if (!loading && !ReactNativeSettings.isDebug() && lastSuccessTime > 0
                && System.currentTimeMillis() - lastSuccessTime < (60 * 60 * 1000) && !forceRequest) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        // Otherwise the callback waits in the queue; the same callback object is queued only once.
        if (callback != null && !pendingCallbacks.contains(callback)) {
            pendingCallbacks.add(callback);
        }

        // Only the first caller starts a request; later callers wait on the same one.
        if (!loading) {
            loading = true;
            requestConfig();
        }
    }

    /**
     * The cache file is named config inside getConfigDir.
     */
    protected File getConfigFile() {
        return new File(getConfigDir(), "config");
    }

    protected JsonObject getConfig() {
        // Loads lazily on first access; a missing or unreadable file gives an empty object, so
        // this never returns null.
        if (config == null) {
            JsonObject temp =readConfigFromFile();

            if (temp == null) {
                temp = new JsonObject();
            }

            // Checks again so that a config set by updateConfig during the file read is kept
            // rather than replaced.
            if (null == config) {
                config = temp; //读取本地缓存
            }
        }
        return config;
    }

    private RemoteConfigManager() {

    }

    /**
     * Ends the request as failed: clears loading, answers every queued callback with false,
     * empties the queue and records a requestConfig event with the error message.
     */
    @Override
    public void onError(Exception e) {
        loading = false;
        for (RequestCallback callback : pendingCallbacks) {
            callback.onResult(false);
        }

        pendingCallbacks.clear();

        HashMap<String, Object> params = new HashMap<>();
        params.put("suc", false);
        params.put("errormsg", e.getMessage());
        StatisticsManager.getInstance().trackEvent("requestConfig", params);
    }

    /**
     * Only HTTP 200 with ret 0 in the JSON body counts as success. A null response, another code,
     * a non-zero ret (with msg as the error text) or a parse failure reports false.
     */
    @Override
    public void onSuccess(ParsedResponse response) {

        boolean result = false;
        Exception exception = null;
        if (response != null && response.getCode() == 200) {

            String body = (String) response.getBody();

            try {
                JsonElement jsonElement = new JsonParser().parse(body);
                JsonObject json = jsonElement.getAsJsonObject();

                int ret = json.get("ret").getAsInt();

                if (ret == 0) {
                    result = true;
                } else {
                    result = false;
                }

                if (!result) {
                    throw new Exception(json.get("msg").getAsString());
                }

                // The whole response object, ret included, becomes the stored config.
                JsonObject data = jsonElement.getAsJsonObject();
                updateConfig(data);
            } catch (Exception e) {
                exception = e;
                Logger2.error("request config error", null);
            }

            // Set for every 200 response, so the one-hour window in fetchConfig starts even when
            // ret or parsing failed.
            lastSuccessTime = System.currentTimeMillis();

        } else {
            exception = new Exception(response == null ? "response is null" : "errorCode:" + response.getCode());
        }

        // Loading is cleared before callbacks run; on success they already see the new config.
        loading = false;
        for (RequestCallback callback : pendingCallbacks) {
            callback.onResult(result);
        }

        pendingCallbacks.clear();

        //stat
        HashMap<String, Object> params = new HashMap<>();
        params.put("suc", result);
        if (result) {
            // runloop is the time in ms from requestConfig to this response.
            params.put("runloop", System.currentTimeMillis() - requestTime);
        } else {
            // When result is false, exception was set either by the catch or by the non-200
            // branch.
            params.put("errormsg", exception.getMessage());
        }
        StatisticsManager.getInstance().trackEvent("requestConfig", params);

        // Runs last, and only for successful fetches.
        if (result && successListener != null) {
            successListener.onSuccess();
        }
    }

    public void setSuccessListener(SuccessCallback listener) {
        this.successListener = listener;
    }

    /**
     * 可被子类重写
     *
     * @return bundle根目录
     */
    protected File getConfigDir() {
        // If the bundle root is a file or missing, any file there is deleted and the directory
        // tree is created before it is returned.
        File file = ReactNativeSettings.getBundleRoot();

        if (!file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }
        return file;
    }

    /**
     * Writes the JSON text in the platform default charset and returns false on any write error;
     * the stream is closed either way.
     */
    private boolean writeConfigFile(JsonObject data, File tempFile) {
        FileOutputStream fout = null;

        try {
            fout = new FileOutputStream(tempFile);
            fout.write(data.toString().getBytes());
            fout.flush();
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.close(fout);
        }
        return true;
    }

    /**
     * 更新配置config
     * 先将配置原封不动存入本地文件,再快速解析更新数据
     */
    private void updateConfig(JsonObject data) {
        // A null payload is ignored, leaving the config and listeners untouched.
        if (data == null) {
            return;
        }

        final File configDir = getConfigDir();

        // The temp file sits in the same directory as the target, named by a random int seeded
        // from the clock. The rename then replaces the config file in one step, so a partial write
        // never becomes the cache.
        File tempFile = new File(configDir, new Random(System.currentTimeMillis()).nextInt() + ".tmp");

        // On a failed write or rename the method returns before touching memory, so the old config
        // stays in use and no listener fires.
        if (!writeConfigFile(data, tempFile)) {
            Logger2.warn("fail to write config to " + tempFile);
            return;
        }

        if (!tempFile.renameTo(getConfigFile())) {
            Logger2.warn("fail to move config file " + tempFile);
            return;
        }

        // old holds what getConfig loaded or the previous update; each key's before value is read
        // from it below.
        JsonObject old = this.config;
        this.config = data;
        final String configTxt = this.config.toString();
        this.configStr = configTxt;

        Iterator<Map.Entry<String, ArrayList<ConfigListener>>> iterator = listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<ConfigListener>> entry = iterator.next();
            final String configKey = entry.getKey();
            ArrayList<ConfigListener> configListeners = entry.getValue();
            // Keys with no listeners are skipped.
            if (configListeners.size() == 0) {
                continue;
            }

            JsonElement oldValue = old.get(configKey);
            JsonElement newValue = data.get(configKey);
            // Fires when the key was absent from the old config or its old value differs from the
            // new one; a key removed by the update fires with null as newValue.
            if (oldValue == null ^ newValue == null || oldValue == null || !oldValue.equals(newValue)) {
                for (ConfigListener listener : configListeners) {
                    listener.onConfigChanged(oldValue, newValue);
                }
            }
        }
    }

    /**
     * Returns the array under key, or null when the key is missing or its value is not an array,
     * because the cast failure is caught.
     */
    public JsonArray getJsonArray(String key) {
        try {
            return getConfig().getAsJsonArray(key);
        } catch (Exception ignore) {
        }

        return null;
    }

    /**
     * Holder class: the JVM creates the instance on the first getInstance call, and class
     * initialization runs only once even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final RemoteConfigManager instance = new RemoteConfigManager();
    }
}
