/*
 * Holds the per-module APM configuration as a process-wide singleton. The configuration is filled
 * from a built-in JSON default, from the copy kept in SharedPreferences under module_config_list,
 * or by a server request whose reply goes to ConfigResponseCallback. getModuleConfig, the locked
 * putAll merges and uploadConfig all share the manager's monitor. Device details from
 * ApmInitConfig become the JSON body posted for config sync and, in the main process only, to the
 * log upload URL. A single-thread scheduler runs ConfigSyncTask later when a retry is scheduled,
 * and decodeConfig turns a gzipped, XOR-keyed payload back into text.
 */
package com.ximalaya.ting.android.apm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apm.data.ApmInitConfig;
import com.ximalaya.ting.android.apm.ApmUrls;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.json.JSONObject;

import org.aspectj.runtime.reflect.Factory;

public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static final int MAX_RETRY_COUNT = 3;
    private static final int RETRY_DELAY_MINUTES = 30;

    /**
     * Maps module name to config. This class only adds or replaces entries through putAll, so a
     * name that no loaded source contained returns null from getModuleConfig.
     */
    final Map<String, ModuleConfig> moduleConfigs = new ConcurrentHashMap<>();
    /**
     * The SharedPreferences methods and the main-process check read this field, and they do
     * nothing while it is null.
     */
    Context context;
    private ICustomOkhttpFactory okhttpFactory;
    /**
     * The pool has a single thread, so scheduled sync retries never run at the same time.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Holds the pending retry; scheduleRetry cancels it before it schedules a new one.
     */
    ScheduledFuture retryFuture = null;
    private static StaticPart loadConfigPoint;
    private static StaticPart saveConfigPoint;
    private static StaticPart buildJsonPoint;
    private static StaticPart decryptKeyPoint;
    private static StaticPart closeGzipStreamPoint;
    private static StaticPart closeOutputPoint;
    private static StaticPart closeInputStreamPoint;
    private static StaticPart closeBytesOutputPoint;
    private static StaticPart decodeErrorPoint;
    private static StaticPart closeGzipErrorPoint;
    private static StaticPart closeOutputErrorPoint;
    private static StaticPart closeGzipFinalPoint;
    private static StaticPart closeOutputFinalPoint;

    /**
     * Stops all monitoring through XmApm, then schedules a config sync 50 to 69 minutes later.
     */
    final void restartWithDelay() {
        XmApm.getInstance().stopAll();
        scheduleRetry(randomDelayMinutes());
    }

    final int randomDelayMinutes() {
        Random n = new Random(System.currentTimeMillis());
        // nextInt(20) yields 0 to 19, so the delay is 50 to 69 minutes; for example, a draw of 7
        // gives 57.
        int result = n.nextInt(20) + 50;
        return result;
    }

    /**
     * Lazy holder: the instance is created the first time getInstance touches this class, and
     * class initialization guarantees a single instance across threads.
     */
    private static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ConfigManager() {}

    void setContext(Context context) {
        this.context = context;
    }
    /**
     * Merges the built-in defaults into moduleConfigs and overwrites any module of the same name
     * already present. It then reports success with false, whereas loadCachedConfig passes true.
     * The defaults enable every module, use a one-hour submit interval under all, and set
     * per-module sample intervals and thresholds.
     */
    void loadDefaultConfig() {
        String defaultStr = "{\"all\":{\"needUploadLocalFile\":false,\"sampleRate\":1,\"submitInterval\":3600000,\"isEnable\":true},\"memory\":{\"exception\":{\"ioLeakThreshold\":\"20\",\"usageRate\":0.5,\"size\":\"400\",\"dump\":\"{\\\"isEnable\\\" : true,\\\"rate\\\" : 0.01, \\\"leakCountThreshold\\\" : 10, \\\"thresholdIncrement\\\" : 15}\"},\"sampleInterval\":120000,\"preSample\":false,\"sampleRate\":1,\"isPreSample\":false,\"isEnable\":true},\"io\":{\"sampleInterval\":\"10000\",\"preSample\":false,\"sampleRate\":1,\"isEnable\":true},\"fps\":{\"exception\":{\"skippedCount\":\"40\"},\"sampleInterval\":60000,\"preSample\":false,\"isPreSample\":false,\"sampleRate\":1,\"isEnable\":true},\"cpu\":{\"sampleInterval\":60000,\"preSample\":false,\"sampleRate\":1,\"isPreSample\":false,\"isEnable\":true},\"filesize\":{\"sampleInterval\":\"10000\",\"preSample\":false,\"sampleRate\":1,\"isEnable\":true},\"network\":{\"sampleInterval\":10000,\"preSample\":true,\"sampleRate\":1,\"isPreSample\":true,\"isEnable\":true},\"networkerror\":{\"sampleInterval\":\"10000\",\"preSample\":false,\"sampleRate\":1,\"isEnable\":true},\"evilmethod\":{\"sampleInterval\":10000,\"preSample\":true,\"sampleRate\":1,\"isPreSample\":true,\"isEnable\":true},\"pages\":{\"sampleInterval\":10000,\"preSample\":false,\"sampleRate\":1,\"isPreSample\":false,\"isEnable\":true},\"inflate\":{\"sampleInterval\":10000,\"preSample\":false,\"sampleRate\":1,\"isPreSample\":false,\"isEnable\":true},\"startup\":{\"sampleInterval\":10000,\"preSample\":false,\"sampleRate\":1,\"isPreSample\":false,\"isEnable\":true},\"flow\":{\"sampleInterval\":60000,\"preSample\":false,\"sampleRate\":1,\"isPreSample\":false,\"isEnable\":true},\"cdn\":{\"sampleInterval\":60000,\"preSample\":false,\"sampleRate\":1,\"isPreSample\":false,\"isEnable\":true},\"appData\":{\"sampleInterval\":60000,\"preSample\":false,\"sampleRate\":1,\"isPreSample\":false,\"isEnable\":true},\"imNetwork\":{\"sampleInterval\":60000,\"preSample\":false,\"sampleRate\":1,\"isPreSample\":false,\"isEnable\":true},\"objectMonitor\":{\"sampleInterval\":60000,\"preSample\":false,\"sampleRate\":1,\"isPreSample\":false,\"isEnable\":true}}";
        Type type = new ModuleConfigMapTokenThree(this).getType();
        Map<String, ModuleConfig> moduleConfigMap = (new Gson()).fromJson(defaultStr, type);
        // Locking on the manager makes getModuleConfig wait until the whole merge is done.
        synchronized (ConfigManager.this) {
            moduleConfigs.putAll(moduleConfigMap);
        }

        XmApm.getInstance().configSyncSuccess(false);
    }

    /**
     * Builds the JSON body for both requests from the init config's app and device fields.
     */
    private String buildRequestJson(ApmInitConfig config) {
        JSONObject apmJson = new JSONObject();
        try {
            apmJson.put("appId", config.appId);
            apmJson.put("channel", config.channel);
            apmJson.put("os", config.os);
            apmJson.put("version", config.version);
            apmJson.put("carrierOperator", config.carrierOperator);
            apmJson.put("deviceId", config.deviceId);
            apmJson.put("deviceName", config.deviceName);
            apmJson.put("deviceType", config.deviceType);
            apmJson.put("manufacturer", config.manufacturer);
            apmJson.put("networkMode", config.networkMode);
            // uid is sent only when it is positive, so 0 or a negative id leaves the key out.
            if (config.uid > 0L) {
                apmJson.put("uid", config.uid);
            }
            apmJson.put("nsup", config.nsup);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(buildJsonPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        return apmJson.toString();
    }

    /**
     * Restores the cached configuration into memory. A null context, a missing or empty stored
     * string, or JSON that fails to parse leaves moduleConfigs untouched and skips the success
     * report.
     */
    void loadCachedConfig() {
        if (this.context == null) {
            return;
        }
        SharedPreferences preferences = ApmPreferences.getPreferences(this.context);
        String jsonConfig = preferences.getString("module_config_list", "");
        if (TextUtils.isEmpty(jsonConfig)) {
            return;
        }
        try {
            Type type = new ModuleConfigMapTokenOne(this).getType();
            Map<String, ModuleConfig> moduleConfigMap = (new Gson()).fromJson(jsonConfig, type);
            synchronized (ConfigManager.this) {
                moduleConfigs.putAll(moduleConfigMap);
            }
            XmApm.getInstance().configSyncSuccess(true);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(loadConfigPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    void setOkhttpFactory(ICustomOkhttpFactory okhttpFactory) {
        this.okhttpFactory = okhttpFactory;
    }

    /**
     * Rewrites the stored configuration with the all module's needUploadLocalFile set to false.
     * The in-memory moduleConfigs is not changed.
     */
    void normalizeCachedConfig() {
        if (this.context == null) {
            return;
        }
        SharedPreferences preferences = ApmPreferences.getPreferences(this.context);
        String jsonConfig = preferences.getString("module_config_list", "");
        if (TextUtils.isEmpty(jsonConfig)) {
            return;
        }
        try {
            Type type = new ModuleConfigMapTokenTwo(this).getType();
            Map<String, ModuleConfig> moduleConfigMap = (new Gson()).fromJson(jsonConfig, type);
            ModuleConfig options = moduleConfigMap.get("all");
            // Without an all entry, the map is still written back after re-serialization but is
            // otherwise unchanged.
            if (options != null) {
                options.setNeedUploadLocalFile(false);
                moduleConfigMap.put("all", options);
            }
            String result = (new Gson()).toJson(moduleConfigMap);
            // apply() updates the preferences in memory at once and saves them to disk in the
            // background.
            preferences.edit().putString("module_config_list", result).apply();
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(saveConfigPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    /**
     * Posts the device JSON to the base config URL without blocking. ConfigResponseCallback
     * receives the outcome along with this manager.
     */
    synchronized void uploadConfig(ApmInitConfig config) {
        OkHttpClient customClient;
        // Uses a client supplied by the factory when there is one; otherwise it builds a default
        // OkHttpClient.
        if (this.okhttpFactory == null || this.okhttpFactory.getCustomOkhttpClient() == null) {
            customClient = new OkHttpClient();
        } else {
            customClient = this.okhttpFactory.getCustomOkhttpClient();
        }

        OkHttpClient okHttpClient = customClient == null ? new OkHttpClient() : customClient;
        String jsonBody = buildRequestJson(config);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApmUrls.getBaseUrl());
        MediaType mediaType = MediaType.parse("application/json");
        requestBuilder.post(RequestBody.create(mediaType, jsonBody));
        okHttpClient.newCall(requestBuilder.build()).enqueue(new ConfigResponseCallback(this));
    }

    /**
     * Uses the passed context rather than the stored field, and a null context does nothing.
     */
    void clearCachedConfig(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = ApmPreferences.getPreferences(context);
        sp.edit().remove("module_config_list").apply();
    }

    /**
     * Cancels any pending retry, interrupting it if it is already running, so only the latest
     * scheduled sync stays pending.
     */
    void scheduleRetry(int delayMinutes) {
        if (retryFuture != null) {
            retryFuture.cancel(true);
        }
        retryFuture = scheduler.schedule(new ConfigSyncTask(this), delayMinutes, TimeUnit.MINUTES);
    }

    /**
     * Returns null for a module name that no loaded source contained.
     */
    public synchronized ModuleConfig getModuleConfig(String moduleName) {
        ModuleConfig value = moduleConfigs.get(moduleName);
        return value;
    }

    /**
     * Reverses the payload encoding in three steps: it gunzips the bytes, XORs them with a key
     * obtained from EncryptUtil, and reads the result as UTF-8. Null input, an empty key or any
     * exception yields an empty string.
     */
    final String decodeConfig(Context context, byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        ByteArrayInputStream byteInput = null;
        ByteArrayOutputStream byteOutput = null;
        GZIPInputStream gzipInput = null;
        // Each exit path reports stream-closing failures with its own join point
        StaticPart gzipClosePoint = closeGzipFinalPoint;
        StaticPart outputClosePoint = closeOutputFinalPoint;
        try {
            byteInput = new ByteArrayInputStream(bytes);
            byteOutput = new ByteArrayOutputStream();
            gzipInput = new GZIPInputStream(byteInput);
            String encryptKey = "";
            try {
                // A failure to get the key is printed and reported. The key stays empty, so the
                // method then returns an empty string.
                encryptKey = EncryptUtil.getInstance(context).encryptString(context, "apm_key");
            } catch (Throwable throwable) {
                JoinPoint point = Factory.makeJP(decryptKeyPoint, this, throwable);

                try {
                    throwable.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }

            // This early return still runs the finally block, which closes the streams.
            if (TextUtils.isEmpty(encryptKey)) {
                gzipClosePoint = closeGzipStreamPoint;
                outputClosePoint = closeOutputPoint;
                return "";
            } else {
                byte[] encryptBytes = encryptKey.getBytes();
                byte[] buffer = new byte[256];
                // keyIdx is declared outside the read loop, so the key keeps cycling across buffer
                // refills. With a 3-byte key, after a 256-byte read it stands at 256 % 3 = 1, and
                // the next read starts with key byte 1.
                int keyIdx = 0;
                int len;
                // XOR the decompressed bytes with the key, cycling through the key
                while ((len = gzipInput.read(buffer, 0, buffer.length)) > 0) {
                    for (int i = 0; i < len; ++i) {
                        buffer[i] = (byte) (encryptBytes[keyIdx] ^ buffer[i]);
                        keyIdx = (keyIdx + 1) % encryptBytes.length;
                    }

                    // Only len bytes are written, because the last read may fill just part of the
                    // buffer.
                    byteOutput.write(buffer, 0, len);
                }

                // The string is built before the finally block closes the streams, and this value
                // is what the caller receives.
                String result = new String(byteOutput.toByteArray(), "UTF-8");
                gzipClosePoint = closeInputStreamPoint;
                outputClosePoint = closeBytesOutputPoint;
                return result;
            }
        } catch (Exception e) {
            // Any failure while decompressing or decoding is printed and reported. The method then
            // falls through to the empty-string return after cleanup.
            JoinPoint point = Factory.makeJP(decodeErrorPoint, this, e);

            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            gzipClosePoint = closeGzipErrorPoint;
            outputClosePoint = closeOutputErrorPoint;
        } finally {
            if (gzipInput != null) {
                try {
                    gzipInput.close();
                } catch (IOException e) {
                    // The join point chosen by the exit path tags this report, so the log shows
                    // which path was closing the stream.
                    JoinPoint point = Factory.makeJP(gzipClosePoint, this, e);

                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                }
            }
            if (byteInput != null) {
                try {
                    byteInput.close();
                } catch (IOException ignored) {
                }
            }
            if (byteOutput != null) {
                try {
                    byteOutput.close();
                } catch (IOException e) {
                    JoinPoint point = Factory.makeJP(outputClosePoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Sends the device JSON to the log upload URL only when the current process name equals the
     * package name, which is the app's main process. Other processes and a null context send
     * nothing.
     */
    void reportConfigForMainProcess(ApmInitConfig config) {
        if (this.context != null && TextUtils.equals(this.context.getPackageName(), ProcessNameUtil.getProcessName())) {
            OkHttpClient customClient;
            if (this.okhttpFactory == null || this.okhttpFactory.getCustomOkhttpClient() == null) {
                customClient = new OkHttpClient();
            } else {
                customClient = this.okhttpFactory.getCustomOkhttpClient();
            }
            OkHttpClient okHttpClient = customClient == null ? new OkHttpClient() : customClient;
            String jsonBody = this.buildRequestJson(config);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(ApmUrls.getLogUploadUrl());
            MediaType mediaType = MediaType.parse("application/json");
            requestBuilder.post(RequestBody.create(mediaType, jsonBody));
            okHttpClient.newCall(requestBuilder.build()).enqueue(new UploadConfigCallback(this));
        }
    }

    static {
        // Creates the join-point descriptions attached to each printStackTrace report sent to
        // LogAspect, one for each catch site in this class.
        Factory factory = new Factory("ConfigManager.java", ConfigManager.class);
        loadConfigPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 99);
        saveConfigPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 124);
        closeOutputErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 363);
        closeGzipFinalPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 350);
        closeOutputFinalPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 363);
        buildJsonPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 291);
        decryptKeyPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 325);
        closeGzipStreamPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 350);
        closeOutputPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 363);
        closeInputStreamPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 350);
        closeBytesOutputPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 363);
        decodeErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 344);
        closeGzipErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 350);
    }
}
