package com.ximalaya.ting.android.apm;

import android.content.Context;
import android.content.SharedPreferences;

import com.ximalaya.ting.android.apm.data.ApmInitConfig;
import com.ximalaya.ting.android.apm.data.PersonalEvent;
import com.ximalaya.ting.android.apm.upload.UploadTask;

import java.io.File;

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

    private Context context;
    private ApmInitConfig config;
    private volatile boolean configSynced;
    private volatile boolean running;

    public static XmApm getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, ApmInitConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        running = true;
    }

    public ApmInitConfig getConfig() {
        return config;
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
        UploadTask task = new UploadTask(null, uploadKey, isForceUpload, file, config);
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
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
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
