/*
 * Holds the tracer's settings in three kinds of storage: final values copied from the Builder,
 * volatile fields changed later from any thread (upload switch, batch size, service type, upload
 * type, config versions), and flags in a private preferences file that outlive the process.
 * Construction has side effects: it creates the xmtrace folder under the app's files dir,
 * publishes that path and the sign key through static fields, and restores the saved service type
 * and config version. A config version then moves through setLocalVersion in memory,
 * saveVersionInfo on disk, and clearCachedConfig, which drops both together with the config file.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The settings of the tracer, built by the app (see Builder) and handed to XMTraceApi.attach: who
 * the app is, where configs are fetched and events sent, which trace features are on, and the
 * version of the loaded config. Small flags are kept in the tracer's preferences.
 */
public class TraceConfig {
    /**
     * Values stored under KEY_SERVICE_TYPE and returned by getEnvironment; SERVICE_TYPE_DEFAULT is
     * used whenever none was saved.
     */
    public static final int SERVICE_TYPE_UAT = 1;
    public static final int SERVICE_TYPE_DEFAULT = 2;
    public static final int SERVICE_TYPE_TEST = 3;

    /**
     * Has source retention only, so it guides lint on int arguments and leaves nothing to check at
     * runtime; isValidServiceType does that check.
     */
    @IntDef({SERVICE_TYPE_UAT, SERVICE_TYPE_DEFAULT, SERVICE_TYPE_TEST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TraceService {
    }

    /**
     * A single private preferences file holds every key below, shared by all instances and by the
     * static helpers.
     */
    private static final String PREF_NAME = "xm_trace_config";
    private static final String KEY_TRACE_ACTIVE = "trace_active";
    private static final String KEY_SERVICE_TYPE = "trace_service_type";
    private static final String KEY_AUTO_TRACE = "auto_trace_enabled";
    private static final String KEY_XLOG_ENV = "xlog_environment";
    private static final String KEY_VERSION_INFO = "trace_version_info";

    /** Folder of the downloaded config files. */
    public static String cacheDir;
    /** Key the downloaded config files are decrypted with. */
    public static String signKey;

    private final IParamProvider paramProvider;
    private final String appId;
    private final String appName;
    private final String appVersion;
    private final String channel;
    private final String deviceId;
    private final String cdnTracksUrl;
    private final String debugTracksUrl;
    private final String debugTrackNameUrl;
    private final String traceFileName;
    private final boolean debugMode;
    private final boolean exposureEnabled;
    private final boolean scrollEnabled;
    private final boolean sessionEnabled;
    private final boolean hotLoadEnabled;
    private final boolean regressionEnabled;
    private final boolean pageLogicEnabled;
    private final long logSampleRate;
    /**
     * The volatile fields are changed after construction; volatile makes each write visible to
     * other threads without a lock.
     */
    private volatile long userId;
    private volatile boolean uploadAllowed;
    /**
     * Events sent per upload batch: 30 until setOneTimeUploadNum changes it.
     */
    private volatile int oneTimeUploadNum = 30;
    private volatile int serviceType;
    public static final int UPLOAD_TYPE_API = 0;
    private volatile int uploadType = UPLOAD_TYPE_API;
    /**
     * Version of the config held on disk; null until restored from preferences or set.
     */
    private volatile ConfigInfo.VersionInfo localVersion;
    private volatile ConfigInfo.VersionInfo remoteVersion;
    private volatile java.util.Set<String> enabledTracks;

    private TraceConfig(Builder builder) {
        // Uses the application context when there is one, else the given context, for the folder
        // and preference reads below.
        Context context = builder.context.getApplicationContext() != null
                ? builder.context.getApplicationContext() : builder.context;
        this.paramProvider = builder.paramProvider;
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.appVersion = builder.appVersion;
        this.channel = builder.channel;
        this.deviceId = builder.deviceId;
        this.cdnTracksUrl = builder.cdnTracksUrl;
        this.debugTracksUrl = builder.debugTracksUrl;
        this.debugTrackNameUrl = builder.debugTrackNameUrl;
        this.traceFileName = builder.traceFileName;
        this.debugMode = builder.debugMode;
        this.exposureEnabled = builder.exposureEnabled;
        this.scrollEnabled = builder.scrollEnabled;
        this.sessionEnabled = builder.sessionEnabled;
        this.hotLoadEnabled = builder.hotLoadEnabled;
        this.regressionEnabled = builder.regressionEnabled;
        this.pageLogicEnabled = builder.pageLogicEnabled;
        this.logSampleRate = builder.logSampleRate;
        this.userId = builder.userId;
        this.enabledTracks = builder.enabledTracks;
        // signKey and cacheDir are static, so the last TraceConfig built sets them for every
        // reader.
        signKey = builder.signKey;
        // mkdirs runs only when the folder is missing, and cacheDir takes the absolute path either
        // way.
        File dir = new File(context.getFilesDir(), "xmtrace");
        if (!dir.exists()) dir.mkdirs();
        cacheDir = dir.getAbsolutePath();
        // A type saved by saveServiceType comes back here after a restart; with none saved it is
        // SERVICE_TYPE_DEFAULT (2).
        this.serviceType = getPrefs(context).getInt(KEY_SERVICE_TYPE, SERVICE_TYPE_DEFAULT);
        // saveVersionInfo stores the version as Gson JSON; a missing or empty string leaves
        // localVersion null.
        String version = getPrefString(context, KEY_VERSION_INFO, null);
        if (!TextUtils.isEmpty(version)) {
            try {
                // JSON that fails to parse is dropped, so getVersionInfo returns null and getCid
                // 0, as if nothing had been saved.
                localVersion = new Gson().fromJson(version, ConfigInfo.VersionInfo.class);
            } catch (Exception ignored) {
                localVersion = null;
            }
        }
    }

    /**
     * Only context and paramProvider are required; each setter returns the builder. Unset strings
     * stay null, the config file name defaults to trace_config.dat, exposure, scroll, session, hot
     * load and page logic start on, debug mode and regression start off, and the sample rate
     * starts at ScrollViewListenerManager.SCROLL_INTERVAL_MS.
     */
    public static class Builder {
        private final Context context;
        private final IParamProvider paramProvider;
        private String appId;
        private String appName;
        private String appVersion;
        private String channel;
        private String deviceId;
        private String cdnTracksUrl;
        private String debugTracksUrl;
        private String debugTrackNameUrl;
        private String traceFileName = "trace_config.dat";
        private String signKey;
        private boolean debugMode;
        private boolean exposureEnabled = true;
        private boolean scrollEnabled = true;
        private boolean sessionEnabled = true;
        private boolean hotLoadEnabled = true;
        private boolean regressionEnabled;
        private boolean pageLogicEnabled = true;
        private long logSampleRate = ScrollViewListenerManager.SCROLL_INTERVAL_MS;
        private long userId;
        private java.util.Set<String> enabledTracks;

        public Builder(Context context, IParamProvider paramProvider) {
            this.context = context;
            this.paramProvider = paramProvider;
        }

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder appName(String appName) { this.appName = appName; return this; }
        public Builder appVersion(String appVersion) { this.appVersion = appVersion; return this; }
        public Builder channel(String channel) { this.channel = channel; return this; }
        public Builder deviceId(String deviceId) { this.deviceId = deviceId; return this; }
        public Builder cdnTracksUrl(String url) { this.cdnTracksUrl = url; return this; }
        public Builder debugTracksUrl(String url) { this.debugTracksUrl = url; return this; }
        public Builder debugTrackNameUrl(String url) { this.debugTrackNameUrl = url; return this; }
        public Builder traceFileName(String name) { this.traceFileName = name; return this; }
        public Builder signKey(String key) { this.signKey = key; return this; }
        public Builder debugMode(boolean on) { this.debugMode = on; return this; }
        public Builder exposureEnabled(boolean on) { this.exposureEnabled = on; return this; }
        public Builder scrollEnabled(boolean on) { this.scrollEnabled = on; return this; }
        public Builder sessionEnabled(boolean on) { this.sessionEnabled = on; return this; }
        public Builder hotLoadEnabled(boolean on) { this.hotLoadEnabled = on; return this; }
        public Builder regressionEnabled(boolean on) { this.regressionEnabled = on; return this; }
        public Builder pageLogicEnabled(boolean on) { this.pageLogicEnabled = on; return this; }
        public Builder logSampleRate(long ms) { this.logSampleRate = ms; return this; }
        public Builder userId(long userId) { this.userId = userId; return this; }
        public Builder enabledTracks(java.util.Set<String> tracks) { this.enabledTracks = tracks; return this; }

        /**
         * Each call builds a new instance and repeats the constructor's side effects, including
         * overwriting the static cacheDir and signKey.
         */
        public TraceConfig build() {
            return new TraceConfig(this);
        }
    }

    public IParamProvider getParamProvider() { return paramProvider; }
    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public String getAppVersion() { return appVersion; }
    /**
     * Returns appVersion, the same as getAppVersion.
     */
    public String getVersion() { return appVersion; }
    public String getChannel() { return channel; }
    /** The app as the trace server's statistics (the heat chart) name it: its app id. */
    public String getTypeId() { return appId; }
    /** The trace code reads the app version under this name (the config requests' and OsInfo's version). */
    public String getDeviceId() { return appVersion; }
    public long getUserId() { return userId; }
    /** The trace code reads the device id under this name (the config requests' and the query's deviceId). */
    public String getBaseUrl() { return deviceId; }
    public String getCdnTracksUrl() { return cdnTracksUrl; }
    public String getDebugTracksUrl() { return debugTracksUrl; }
    public String getDebugTrackNameUrl() { return debugTrackNameUrl; }
    public String getTraceFileName() { return traceFileName; }
    public boolean isDebugMode() { return debugMode; }
    public boolean isExposureEnabled() { return exposureEnabled; }
    public boolean isScrollEnabled() { return scrollEnabled; }
    public boolean isSessionEnabled() { return sessionEnabled; }
    public boolean isHotLoadEnabled() { return hotLoadEnabled; }
    public boolean isRegressionEnabled() { return regressionEnabled; }
    public boolean isPageLogicEnabled() { return pageLogicEnabled; }
    public long getLogSampleRate() { return logSampleRate; }
    public int getServiceType() { return serviceType; }

    /** Tracing is on when the app sampled this device in (see setDebugUpload). */
    public boolean isTraceEnabled() {
        // Reads the same flag as isUploadAllowed; it is false until setDebugUpload sets it.
        return uploadAllowed;
    }

    public boolean isUploadAllowed() {
        return uploadAllowed;
    }

    public void setDebugUpload(boolean allowed) {
        this.uploadAllowed = allowed;
    }

    public void setOneTimeUploadNum(int num) {
        this.oneTimeUploadNum = num;
    }

    public int getOneTimeUploadNum() {
        return oneTimeUploadNum;
    }

    /**
     * How events go up: 0 (the default) through the trace api, 1 through the log uploader (the
     * config center's "ubt_use_xlog_config_open").
     */
    public void setUploadType(int uploadType) {
        // Any value is accepted; anything other than UPLOAD_TYPE_API makes isDefaultUploadType
        // false.
        this.uploadType = uploadType;
    }

    public boolean isDefaultUploadType() {
        return uploadType == UPLOAD_TYPE_API;
    }

    /**
     * The environment events go to: the service type (1 UAT, 2 online, 3 test).
     */
    public int getEnvironment() {
        // Reads the in-memory field, which saveServiceType keeps equal to the saved value.
        return serviceType;
    }

    /**
     * saveServiceType stores whatever it is given, so callers can use this to reject other ints
     * first.
     */
    public boolean isValidServiceType(int type) {
        return type == SERVICE_TYPE_DEFAULT || type == SERVICE_TYPE_TEST || type == SERVICE_TYPE_UAT;
    }

    public void saveServiceType(Context context, int type) {
        // The field changes at once; apply writes the preference in the background, and the
        // constructor reads it back on the next start.
        this.serviceType = type;
        getPrefs(context).edit().putInt(KEY_SERVICE_TYPE, type).apply();
    }

    /** Without a list of tracks from the app, every track is on. */
    public boolean isTrackEnabled(String track) {
        java.util.Set<String> tracks = enabledTracks;
        // With tracks {"play"}, isTrackEnabled("play") is true and isTrackEnabled("share") is
        // false; an empty set turns every track off.
        return tracks == null || tracks.contains(track);
    }

    /**
     * Static and preference-backed, so it works before any TraceConfig exists; a null context
     * makes it a no-op.
     */
    public static void setAutoTraceEnabled(Context context, boolean enabled) {
        putPrefBoolean(context, KEY_AUTO_TRACE, enabled);
    }

    /**
     * The trace's main switch as last read from the config center; off until it was read.
     */
    public static boolean isAutoTraceEnabled(Context context) {
        return getPrefBoolean(context, KEY_AUTO_TRACE, false);
    }

    public int getXlogEnvironment(Context context) {
        // Falls back to the current serviceType until setXlogEnvironment stores a value: after
        // saveServiceType(context, 3), with nothing stored here, this returns 3.
        return getPrefs(context).getInt(KEY_XLOG_ENV, serviceType);
    }

    public void setXlogEnvironment(Context context, int env) {
        getPrefs(context).edit().putInt(KEY_XLOG_ENV, env).apply();
    }

    public int getCid() {
        // Copied to a local first, since localVersion is volatile and may be replaced between the
        // null check and the read.
        ConfigInfo.VersionInfo info = localVersion;
        return info != null ? info.cid : 0;
    }

    public ConfigInfo.VersionInfo getVersionInfo() {
        return localVersion;
    }

    public void setLocalVersion(ConfigInfo.VersionInfo info) {
        this.localVersion = info;
    }

    public void setRemoteVersion(ConfigInfo.VersionInfo info) {
        this.remoteVersion = info;
    }

    public void saveVersionInfo(Context context, ConfigInfo.VersionInfo info) {
        // A null info writes null, which SharedPreferences treats as removing the key, so the
        // constructor restores no version.
        putPrefString(context, KEY_VERSION_INFO, info == null ? null : new Gson().toJson(info));
    }

    /** Forgets the downloaded config and its version, so the next check downloads it again. */
    public void clearCachedConfig(Context context) {
        // The in-memory versions and the saved JSON are dropped before the file, so the version is
        // gone even if the file cannot be deleted.
        localVersion = null;
        remoteVersion = null;
        putPrefString(context, KEY_VERSION_INFO, null);
        // The path is built from the static cacheDir, so it is the folder of the last TraceConfig
        // built.
        if (cacheDir != null && traceFileName != null) {
            File file = new File(cacheDir, traceFileName);
            if (file.exists()) file.delete();
        }
    }

    public static void saveTraceActive(Context context, boolean active) {
        putPrefBoolean(context, KEY_TRACE_ACTIVE, active);
    }

    /**
     * Every preference read and write in the class goes through here; MODE_PRIVATE keeps the file
     * to this app.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        // A null context yields the default; the put helpers likewise do nothing for a null
        // context.
        if (context == null) return defValue;
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putPrefBoolean(Context context, String key, boolean value) {
        if (context == null) return;
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getPrefString(Context context, String key, String defValue) {
        if (context == null) return defValue;
        return getPrefs(context).getString(key, defValue);
    }

    public static void putPrefString(Context context, String key, String value) {
        // apply updates memory at once and writes the file in the background, so a read right
        // after sees the new value.
        if (context == null) return;
        getPrefs(context).edit().putString(key, value).apply();
    }
}
