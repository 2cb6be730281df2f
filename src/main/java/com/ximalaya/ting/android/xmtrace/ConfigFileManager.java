/*
 * Downloads, stores, decodes and loads the trace configuration, and reports failures through the
 * parameter provider's log channel. Downloads run one at a time on a private executor. Each
 * DownloadRequest carries its inputs in and its status, error text and parsed model out, and is
 * then posted to the API's event handler as message 48. Stored and bundled files share one
 * decoding path: decrypt with TraceConfig.signKey, decompress if the bytes are compressed or else
 * read them as UTF-8, then map the JSON with Gson into ConfigDataModel. Loading prefers the file
 * in TraceConfig.cacheDir and falls back to the "trace.cfg" asset.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ximalaya.ting.android.xmtrace.exception.ApiException2;
import com.ximalaya.ting.android.xmtrace.exception.ConfigException;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;
import com.ximalaya.ting.android.xmtrace.utils.ConfigCrypto;
import com.ximalaya.ting.android.xmtrace.utils.ContextHolder;
import com.ximalaya.ting.android.xmtrace.utils.FileUtils2;
import com.ximalaya.ting.android.xmtrace.utils.HttpClient;
import com.ximalaya.ting.android.xmtrace.utils.Logger2;
import com.ximalaya.ting.android.xmtrace.utils.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConfigFileManager {

    public static final String TAG = "TraceConfigFileManager";
    private static ThreadPoolExecutor executor;
    /**
     * Upper bound in bytes: 1024 * 1024 * 4 = 4,194,304. A 5,000,000-byte payload gets
     * STATUS_TOO_LARGE with errorMessage "5000000".
     */
    private static final int MAX_CONFIG_SIZE = 1024 * 1024 * 4;

    static {
        // One core and one maximum thread with an unbounded queue, so tasks run strictly one after
        // another in submission order and are never rejected. The 0 keep-alive has no effect
        // because the pool never grows past its core thread.
        executor = new ThreadPoolExecutor(1, 1, 0,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ConfigThreadFactory());
    }

    /**
     * A null request is dropped before it is queued, so DownloadTask can read its polling flag
     * without a check.
     */
    public static void enqueueDownload(DownloadRequest request) {
        if (request == null) {
            return;
        }
        executor.execute(new DownloadTask(request));
    }

    /**
     * Sends polling requests to pollConfig (bundle configs passed to callbacks) and all other
     * requests to downloadConfig (the main model).
     */
    static class DownloadTask implements Runnable {
        DownloadRequest request;

        DownloadTask(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            if (request.polling) {
                pollConfig(request);
            } else {
                downloadConfig(request);
            }
        }
    }

    /**
     * Shares the download executor, so a debug fetch waits behind any downloads already queued.
     */
    public static void enqueueDebugDownload(String url) {
        executor.execute(new DownloadDebugTask(url));
    }

    static class DownloadDebugTask implements Runnable {
        public String url;

        public DownloadDebugTask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // These bytes go straight to UTF-8 and Gson without the decrypt and decompress
                // steps the other paths use, so the debug URL must serve plain JSON. No status is
                // kept and all failures are swallowed.
                byte[] bytes = HttpClient.download(url
                        , XMTraceApi.getInstance().getTraceConfig().getParamProvider());
                if (bytes != null) {
                    String configString = new String(bytes, "UTF-8");
                    ConfigDataModel configModel = new Gson().fromJson(configString, ConfigDataModel.class);
                    if (configModel != null && XMTraceApi.getInstance().getEventHandler() != null) {
                        // message 2: debug config downloaded
                        Message msg = XMTraceApi.getInstance().getEventHandler()
                                .obtainMessage(2, configModel);
                        XMTraceApi.getInstance().getEventHandler().sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                // failures of the debug download are ignored
            }
        }
    }

    /**
     * Input fields are url, fileName, polling and versionInfo. Output fields are status,
     * errorMessage and configModel, written by the worker and read by whoever handles message 48.
     */
    public static class DownloadRequest {
        String url;
        String fileName;
        ConfigDataModel configModel;
        boolean polling;
        /**
         * Stays 0 unless a failure path sets one of the STATUS_ codes below, so 0 is how receivers
         * tell a run with no recorded failure.
         */
        int status = 0;
        String errorMessage;
        ConfigInfo.VersionInfo versionInfo;

        public DownloadRequest(ConfigInfo.VersionInfo versionInfo, String url, String fileName, boolean polling) {
            this.versionInfo = versionInfo;
            this.url = url;
            this.polling = polling;
            this.fileName = fileName;
        }

        public static final int STATUS_URL_EMPTY = 20; //url为空
        public static final int STATUS_IO_ERROR = 21; //io错误
        public static final int STATUS_JSON_ERROR = 22; //json错误
        public static final int STATUS_CONFIG_ERROR = 23; //数据错误
        public static final int STATUS_STRING_NULL = 24; //字符串null
        public static final int STATUS_DOWNLOAD_FAILED = 25; //下载失败
        public static final int STATUS_MODEL_NULL = 26; //数据模型为null
        public static final int STATUS_ENCODING_ERROR = 27; // 编码错误
        public static final int STATUS_TOO_LARGE = 28; // 数据过大
    }

    /**
     * The two early returns before the try send no message at all. Every return inside the try
     * still passes through the finally, so message 48 is always posted once the URL check is
     * reached.
     */
    private static void downloadConfig(DownloadRequest request) {
        XMTraceApi api = XMTraceApi.getInstance();

        if (request == null) {
            return;
        }

        if (api.getTraceConfig() == null) {
            return;
        }
        ConfigDataModel model = null;
        try {
            Logger2.info("downLoadAppConfig", "download config file url: " + request.url);
            if (TextUtils.isEmpty(request.url)) {
                request.status = DownloadRequest.STATUS_URL_EMPTY;
                return;
            }
            byte[] bytes = HttpClient.download(request.url,
                    XMTraceApi.getInstance().getTraceConfig().getParamProvider());
            if (bytes == null) {
                request.status = DownloadRequest.STATUS_DOWNLOAD_FAILED;
                return;
            }
            // The stored file keeps the bytes as downloaded, before decryption; every reader below
            // decrypts after reading. A failed save is logged and reported inside saveConfigFile,
            // and parsing carries on.
            saveConfigFile(request.fileName, bytes);
            // The return value is not used; the same array is then tested for compression and
            // decoded.
            ConfigCrypto.decrypt(bytes, TraceConfig.signKey);
            // Here the size is checked after the file has been written, so an oversized payload is
            // already on disk when the request is marked too large.
            if (bytes.length > MAX_CONFIG_SIZE) {
                request.status = DownloadRequest.STATUS_TOO_LARGE;
                request.errorMessage = bytes.length + "";
                return;
            }
            String configString;
            if (ViewUtils.isCompressed(bytes)) {
                configString = ViewUtils.decompress(bytes, "UTF-8");
            } else {
                configString = new String(bytes, "UTF-8");
            }
            if (configString == null) {
                request.status = DownloadRequest.STATUS_STRING_NULL;
                return;
            }

            // Gson returns null for empty input, which lands in STATUS_MODEL_NULL rather than a
            // JSON error.
            model = new Gson().fromJson(configString, ConfigDataModel.class);
            if (model == null) {
                request.status = DownloadRequest.STATUS_MODEL_NULL;
                return;
            }
        } catch (UnsupportedEncodingException e) {
            request.status = DownloadRequest.STATUS_ENCODING_ERROR;
            request.errorMessage = ViewUtils.formatMessage(e.getMessage());
        } catch (IOException e) {
            request.status = DownloadRequest.STATUS_IO_ERROR;
            request.errorMessage = ViewUtils.formatMessage(e.getMessage());
        } catch (ConfigException e) {
            request.status = DownloadRequest.STATUS_CONFIG_ERROR;
            request.errorMessage = ViewUtils.formatMessage(e.getMessage());
        } catch (ApiException2 e) {
            request.status = DownloadRequest.STATUS_DOWNLOAD_FAILED;
            request.errorMessage = ViewUtils.formatMessage(e.getMessage());
        } catch (JsonSyntaxException e) {
            request.status = DownloadRequest.STATUS_JSON_ERROR;
            request.errorMessage = ViewUtils.formatMessage(e.getMessage());
        } catch (Exception e) {
            request.status = DownloadRequest.STATUS_DOWNLOAD_FAILED;
            request.errorMessage = ViewUtils.formatMessage(e.getMessage());
        } finally {
            // On any failure model is still null here, so configModel is non-null only after a
            // successful parse.
            request.configModel = model;
            // message 48: config download finished
            if (api.getEventHandler() != null) {
                api.getEventHandler()
                        .sendMessage(api.getEventHandler()
                                .obtainMessage(48, request));
            }
        }
    }

    /**
     * Handles bundle-level configs. No model is built: the decoded string goes to the RN fetch
     * callback and into RNConfigManager, keyed by bundle and bundleVersion. request.versionInfo is
     * dereferenced without a check and must be set.
     */
    private static void pollConfig(DownloadRequest request) {
        XMTraceApi api = XMTraceApi.getInstance();

        if (api == null) {
            return;
        }
        if (request == null) {
            return;
        }

        if (api.getTraceConfig() == null) {
            return;
        }
        try {
            Logger2.info("PollingThread", "download config file url: " + request.url);
            if (TextUtils.isEmpty(request.url)) {
                request.status = DownloadRequest.STATUS_URL_EMPTY;
                return;
            }
            byte[] bytes = HttpClient.download(request.url,
                    XMTraceApi.getInstance().getTraceConfig().getParamProvider());
            if (bytes == null) {
                request.status = DownloadRequest.STATUS_DOWNLOAD_FAILED;
                return;
            }
            // Unlike downloadConfig, the size is checked before saving, so an oversized payload is
            // never written to disk.
            if (bytes.length > MAX_CONFIG_SIZE) {
                request.status = DownloadRequest.STATUS_TOO_LARGE;
                request.errorMessage = bytes.length + "";
                return;
            }
            saveConfigFile(request.fileName, bytes);
            ConfigCrypto.decrypt(bytes, TraceConfig.signKey);
            String configString;
            if (ViewUtils.isCompressed(bytes)) {
                configString = ViewUtils.decompress(bytes, "UTF-8");
            } else {
                configString = new String(bytes, "UTF-8");
            }
            // The callback gets the string even when decompression produced null; status then
            // stays 0, so the finally block does not call it a second time.
            if (api.getRnConfigFetchCallback() != null) {
                api.getRnConfigFetchCallback().onConfigData(request.versionInfo.getBundle(), request.versionInfo.bundleVersion,
                        configString, request.versionInfo.cid);
            }
            // Only a non-null string is registered with RNConfigManager.
            if (configString != null) {
                RNConfigManager.getInstance().putBundlePath(request.versionInfo.getBundle(), request.versionInfo.bundleVersion,
                        configString);
            }
        } catch (UnsupportedEncodingException e) {
            request.status = DownloadRequest.STATUS_ENCODING_ERROR;
            request.errorMessage = ViewUtils.formatMessage(e.getMessage());
        } catch (IOException e) {
            request.status = DownloadRequest.STATUS_IO_ERROR;
            request.errorMessage = ViewUtils.formatMessage(e.getMessage());
        } catch (ConfigException e) {
            request.status = DownloadRequest.STATUS_CONFIG_ERROR;
            request.errorMessage = ViewUtils.formatMessage(e.getMessage());
        } catch (ApiException2 e) {
            request.status = DownloadRequest.STATUS_DOWNLOAD_FAILED;
            request.errorMessage = ViewUtils.formatMessage(e.getMessage());
        } catch (JsonSyntaxException e) {
            request.status = DownloadRequest.STATUS_JSON_ERROR;
            request.errorMessage = ViewUtils.formatMessage(e.getMessage());
        } catch (Exception e) {
            request.status = DownloadRequest.STATUS_DOWNLOAD_FAILED;
            request.errorMessage = ViewUtils.formatMessage(e.getMessage());
        } finally {
            // Any recorded failure triggers the callback with null data, so the listener hears
            // about failures as well as successes.
            if (request.status != 0) {
                if (api.getRnConfigFetchCallback() != null) {
                    api.getRnConfigFetchCallback().onConfigData(request.versionInfo.getBundle(), request.versionInfo.bundleVersion,
                            null, request.versionInfo.cid);
                }
            }
            // message 48: config download finished
            if (api.getEventHandler() != null) {
                api.getEventHandler()
                        .sendMessage(api.getEventHandler()
                                .obtainMessage(48, request));
            }
        }
    }

    /**
     * Returns true only when the file existed and was removed; false covers both a missing file
     * and a failed delete.
     */
    private static boolean deleteConfigFile(String fileName) {
        File file = new File(TraceConfig.cacheDir, fileName);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * The old file is removed first so a shorter payload never leaves old bytes behind. On a write
     * error the partial file is deleted and a report is posted with "result" and "errMsg". No
     * exception escapes to the download flow.
     */
    private static void saveConfigFile(String fileName, byte[] bytes) {
        deleteConfigFile(fileName);
        FileOutputStream fos = null;
        try {
            File file = new File(TraceConfig.cacheDir, fileName);
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (Exception e) {
            ViewUtils.logException(e);
            deleteConfigFile(fileName);
            Map<String, Object> map = new HashMap<>();
            map.put("result", "saveToFile config exception path : " + fileName);
            map.put("errMsg", "" + ViewUtils.formatMessage(e.getMessage()));
            reportDownloadLog(XMTraceApi.getInstance().getTraceConfig(), map);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    ViewUtils.logException(e);
                }
            }
        }
    }

    /**
     * Tries the stored download first and returns it if it parses to a non-null model. A missing
     * file, undecodable bytes or any exception, which is reported, falls through to the bundled
     * asset. Returns null if both fail, and shows a hint when debug warnings are on.
     */
    @Nullable
    public static ConfigDataModel loadConfig(TraceConfig traceConfig, Context context) {
        ConfigDataModel configModel = null;
        try {
            configModel = loadDownloadedConfig(traceConfig);
            if (configModel != null) {
                return configModel;
            }
        } catch (Exception e) {
            Map<String, Object> map = new HashMap<>();
            map.put("errMsg", "" + ViewUtils.formatMessage(e.getMessage()));
            reportDownloadLog(traceConfig, map);
        }

        try {
            configModel = loadAssetConfig(context, traceConfig);
        } catch (Exception e) {
            Map<String, Object> map = new HashMap<>();
            map.put("errMsg", "" + ViewUtils.formatMessage(e.getMessage()));
            reportDownloadLog(traceConfig, map);
            if (XMTraceApi.getInstance().isDebugWarnings()) {
                ContextHolder.showMessage(XMTraceApi.getInstance().getContext(),
                        "请检查asset目录是否有默认埋点配置文件trace.cfg");
            }
        }
        return configModel;
    }

    /**
     * Unlike loadConfig, a read error on the stored file returns null at once with no asset
     * fallback. The asset is tried only when the stored file is absent or decodes to null. A parse
     * error is logged and also gives null.
     */
    @Nullable
    public static ConfigDataModel loadLocalConfig(TraceConfig traceConfig, Context context) {
        byte[] bytes = null;
        try {
            File file = new File(TraceConfig.cacheDir, traceConfig.getTraceFileName());
            if (file.exists()) {
                bytes = FileUtils2.readFile(file);
            }
        } catch (Throwable e) {
            ViewUtils.logException(e);
            Logger2.error(TAG, "读取本地配置文件失败");
            return null;
        }
        try {
            String configString = null;
            if (bytes != null) {
                ConfigCrypto.decrypt(bytes, TraceConfig.signKey);
                if (ViewUtils.isCompressed(bytes)) {
                    configString = ViewUtils.decompress(bytes, "UTF-8");
                } else {
                    configString = new String(bytes, "UTF-8");
                }
            }

            if (configString == null) {
                // An empty asset leaves configString null, so the method returns null.
                bytes = FileUtils2.readStream(context.getResources().getAssets().open("trace.cfg"));
                if (bytes != null && bytes.length > 0) {
                    ConfigCrypto.decrypt(bytes, TraceConfig.signKey);
                    if (ViewUtils.isCompressed(bytes)) {
                        configString = ViewUtils.decompress(bytes, "UTF-8");
                    } else {
                        configString = new String(bytes, "UTF-8");
                    }
                }
            }

            if (configString != null) {
                return new Gson().fromJson(configString, ConfigDataModel.class);
            } else {
                return null;
            }
        } catch (Throwable e) {
            ViewUtils.logException(e);
        }
        Logger2.error(TAG, "读取本地配置文件失败");
        return null;
    }

    /**
     * Adds "localCid" to the caller's map, so the map is changed. Returns false and sends nothing
     * when the config, the map or the provider is null.
     */
    public static boolean reportDownloadLog(TraceConfig traceConfig, Map<String, Object> params) {
        if (traceConfig == null || params == null || traceConfig.getParamProvider() == null) {
            return false;
        }
        params.put("localCid", traceConfig.getCid());
        traceConfig.getParamProvider().postLog("download", "traceConfig", params);
        return true;
    }

    /**
     * Uses the same decode steps as the main config. Returns null for a missing file, for any
     * exception, or when decompression yields null.
     */
    public static String readRnConfigFile(String fileName) {
        String configString = null;
        try {
            File file = new File(TraceConfig.cacheDir, fileName);
            byte[] bytes = null;
            if (file.exists()) {
                bytes = FileUtils2.readFile(file);
            }
            if (bytes != null) {
                ConfigCrypto.decrypt(bytes, TraceConfig.signKey);
                if (ViewUtils.isCompressed(bytes)) {
                    configString = ViewUtils.decompress(bytes, "UTF-8");
                } else {
                    configString = new String(bytes, "UTF-8");
                }
            }

            return configString;
        } catch (Exception e) {
            Logger2.error(TAG, "读取RN 本地配置文件失败");
            return null;
        }
    }

    /**
     * A missing file is reported only when the trace config has a cid above 0. Read and Gson
     * exceptions are not caught here and reach loadConfig's handler.
     */
    private static ConfigDataModel loadDownloadedConfig(TraceConfig traceConfig) {
        ConfigDataModel configModel = null;
        File file = new File(TraceConfig.cacheDir, traceConfig.getTraceFileName());
        byte[] bytes = null;

        if (file.exists()) {
            bytes = FileUtils2.readFile(file);
        } else {
            // With cid 0 or below, a missing file passes silently.
            if (traceConfig.getCid() > 0) {
                String msg = "readConfigFromDownloadPath file not exists, path : " + file.getAbsolutePath();
                Map<String, Object> map = new HashMap<>();
                map.put("errMsg", msg);
                reportDownloadLog(traceConfig, map);
            }
        }

        String configString = decodeConfig(traceConfig, bytes);
        if (configString != null) {
            configModel = new Gson().fromJson(configString, ConfigDataModel.class);
        }
        return configModel;
    }

    /**
     * The array passed in is changed by decryption, so callers must not reuse it expecting the raw
     * bytes. Null input gives null. Any decode failure is printed, reported and also gives null.
     */
    public static String decodeConfig(TraceConfig traceConfig, byte[] bytes) {
        String configString = null;
        if (bytes == null) {
            return null;
        }
        try {
            ConfigCrypto.decrypt(bytes, TraceConfig.signKey);
            if (ViewUtils.isCompressed(bytes)) {
                configString = ViewUtils.decompress(bytes, "UTF-8");
            } else {
                configString = new String(bytes, "UTF-8");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Map<String, Object> map = new HashMap<>();
            map.put("errMsg", "" + ViewUtils.formatMessage(e.getMessage()));
            reportDownloadLog(traceConfig, map);
        }

        return configString;
    }

    /**
     * An IOException from opening the asset goes up to loadConfig, which reports it and may show
     * the debug hint.
     */
    private static ConfigDataModel loadAssetConfig(Context context, TraceConfig traceConfig) throws IOException {
        String configString =
                decodeConfig(traceConfig, FileUtils2.readStream(context.getResources().getAssets().open("trace.cfg")));
        if (configString != null) {
            return new Gson().fromJson(configString, ConfigDataModel.class);
        } else {
            return null;
        }
    }

    /**
     * Gives back exactly what FileUtils2.readText returns, null included.
     */
    @Nullable
    private static String readFileText(@NonNull File file) {
        String text = FileUtils2.readText(file);
        if (text == null) {
            return null;
        }
        return text;
    }

    /**
     * Requires getTraceConfig() to be non-null; otherwise this throws before any file check.
     */
    public static boolean isConfigFileExists() {
        File file = new File(TraceConfig.cacheDir, XMTraceApi.getInstance().getTraceConfig().getTraceFileName());
        return file.exists();
    }

    /**
     * Posts a "checkV" log under the "download" category with the given tag and message, with no
     * null checks on the config or the provider.
     */
    static void reportVersionCheck(String msg, String tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag", tag);
        params.put("msg", msg);
        XMTraceApi.getInstance().getTraceConfig().getParamProvider().postLog(
                "download", "checkV", params);
    }

    /**
     * A null or empty list returns without creating a task. Otherwise the list is handed to
     * ConfigFetchTask both when it is built and when it is executed.
     */
    public static void downloadOsConfigs(String url, String deviceId, String netType,
                                         List<ConfigInfo.OsInfo> osList) {
        if (osList == null || osList.size() == 0) {
            return;
        }
        new ConfigFetchTask(url, deviceId, netType, osList).execute(osList);
    }

}
