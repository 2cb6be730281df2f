package com.ximalaya.ting.android.apm;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.SharedPreferences;

import com.ximalaya.ting.android.apm.data.ApmInitConfig;
import com.ximalaya.ting.android.apm.data.PersonalEvent;
import com.ximalaya.ting.android.apm.config.ApmModuleRegistry;
import com.ximalaya.ting.android.apm.stat.StatisticsManager;
import com.ximalaya.ting.android.apm.upload.UploadTask;
import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.ModuleConfig;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The APM's entry point: who it reports for, whether its module settings came from the server, and
 * the last time a stored record was taken over for upload.
 */
public class XmApm {
    private static final String PREF_NAME = "xm_apm";
    private static final String KEY_LAST_TIMESTAMP = "last_timestamp";
    private static final String KEY_LAST_SESSION = "last_session";
    private static final XmApm INSTANCE = new XmApm();

    /**
     * Told how a dump of the stored records went.
     */
    public interface IDumpFileListener {
        void onSuccess();

        void onError(String error);
    }

    Context mContext;
    ApmInitConfig mApmInitConfig;
    boolean mIsDebuggable;
    /**
     * While a debugger is attached its callbacks take the records instead of the statistics.
     */
    final List<ApmDataCallback> mDebuggerCallbackList = new CopyOnWriteArrayList<>();
    final StatisticsManager mStatisticsManager = new StatisticsManager();
    /**
     * Per module, whether this process is in its sample (decided once).
     */
    private final Map<String, Boolean> sampledModules = new ConcurrentHashMap<>();
    private volatile boolean configSynced;
    private volatile boolean running;

    public static XmApm getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, ApmInitConfig config) {
        this.mContext = context.getApplicationContext();
        this.mApmInitConfig = config;
        this.mIsDebuggable = (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        running = true;
    }

    public ApmInitConfig getConfig() {
        return mApmInitConfig;
    }

    /**
     * Fetches the module settings for this app from the server.
     */
    void syncConfig() {
        if (mApmInitConfig != null) {
            ConfigManager.getInstance().uploadConfig(mApmInitConfig);
        }
    }

    /**
     * Whether the module's records are uploaded: the module is on in the settings and this process
     * falls in its sample rate.
     */
    public boolean checkModuleUpload(String moduleName) {
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleName);
        if (!running || moduleConfig == null || !moduleConfig.isEnable()) {
            return false;
        }
        Boolean sampled = sampledModules.get(moduleName);
        if (sampled == null) {
            sampled = Math.random() < moduleConfig.getSampleRate();
            sampledModules.put(moduleName, sampled);
        }
        return sampled;
    }

    /**
     * Stops a module whose records are not wanted.
     */
    public void releaseModuleByName(String moduleName) {
        IApmModule module = ApmModuleRegistry.getCachedModule(moduleName);
        if (module != null && mContext instanceof Application) {
            module.release((Application) mContext);
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Whether the module settings were fetched from the server (else the defaults apply).
     */
    public void configSyncSuccess(boolean success) {
        configSynced = success;
    }

    public boolean isConfigSynced() {
        return configSynced;
    }

    /**
     * Stops collecting until the settings are fetched again.
     */
    public void stopAll() {
        running = false;
    }

    /**
     * Uploads a packed file of records on a background thread and tells the listener how it went.
     */
    public void uploadZipFile(String uploadKey, boolean isForceUpload, File file, final IDumpFileListener listener) {
        UploadTask task = new UploadTask(null, uploadKey, isForceUpload, file, mApmInitConfig);
        task.setResultListener(new UploadTask.UploadResultListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
        new Thread(task, "xm_apm_upload").start();
    }

    /**
     * Keeps a personal event (its data and when it happened) in the event cache.
     */
    public void postPersonalEvent(PersonalEvent event, String data, long time) {
        DataCacheManager.getInstance().recordEventData(event, data, time, null);
    }

    public void saveLastTimestamp(long timestamp, long sessionId) {
        if (mContext == null) {
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(KEY_LAST_TIMESTAMP, timestamp).putLong(KEY_LAST_SESSION, sessionId).apply();
    }

    /** Forgets the module configs fetched from the server, so the next start fetches them again. */
    public void clearConfigCache(Context context) {
        if (context == null) {
            return;
        }
        ApmPreferences.getPreferences(context).edit().remove(ApmPreferences.MODULE_CONFIG_LIST_KEY).apply();
        configSynced = false;
    }
}
