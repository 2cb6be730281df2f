/*
 * Keeps trigger key sets in two BaseMmkv stores, a global one and a local one, behind a lazily
 * created singleton. Each set is stored as a JSON array string under its key and read back into a
 * HashSet, and the global store also holds the last refresh time. clearLocalKeys wipes the whole
 * local store, while clearGlobalKeys removes only the save, delete and update entries.
 */
package com.ximalaya.ting.android.xmlymmkv.broadcasthelper.trigger;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmlymmkv.BaseMmkv;

import java.util.HashSet;

import org.json.JSONArray;

public class TriggerMMKV {

    private static final String TAG = "XmMMKV_" + TriggerMMKV.class.getSimpleName();

    private static final String localFileName = "xmly_trigger_file_local";

    private static final String globalFileName = "xmly_trigger_file_global";

    private static final String lastRefreshTimeKey = "last_refresh_time";

    private static volatile TriggerMMKV instance = null;

    private BaseMmkv localStore;

    private BaseMmkv globalStore;

    private TriggerMMKV(Context context) {
        this.globalStore = new BaseMmkv(context, "xmly_trigger_file_global", new GlobalTriggerListener(this));
        this.localStore = new BaseMmkv(context, "xmly_trigger_file_local", new LocalTriggerListener(this));
    }

    /**
     * Uses double-checked locking on a volatile field; only the context from the first call is
     * used, and later ones are ignored.
     */
    public static TriggerMMKV getInstance(Context context) {
        if (instance != null)
            return instance;
        synchronized (TriggerMMKV.class) {
            if (instance == null)
                instance = new TriggerMMKV(context);
        }
        return instance;
    }

    public void clearGlobalKeys() {
        this.globalStore.remove("key_save");
        this.globalStore.remove("key_delete");
        this.globalStore.remove("key_update");
    }

    public void clearLocalKeys() {
        this.localStore.clear();
    }

    /**
     * A missing key reads as "[]" and yields an empty set; on a parse error the message is logged
     * and the elements added before it are returned.
     */
    public HashSet<String> getGlobalKeys(String key) {
        HashSet<String> hashSet = new HashSet();
        String str = this.globalStore.queryString(key, "[]");
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i = 0; i < jSONArray.length(); i++)
                hashSet.add(jSONArray.getString(i));
        } catch (Exception exception) {
            Log.e(TAG, "Method: getTriggerKeys. Exception Message: " + exception.getMessage());
        }
        return hashSet;
    }

    /**
     * Returns 0 until setLastRefreshTime has stored a value.
     */
    public long getLastRefreshTime() {
        return this.globalStore.queryLong("last_refresh_time", 0L);
    }

    public String[] getLocalStoreKeys() {
        return this.localStore.allKeys();
    }

    /**
     * Works like getGlobalKeys on the local store, and also logs the raw stored string.
     */
    public HashSet<String> getLocalTriggerKeys(String key) {
        HashSet<String> hashSet = new HashSet();
        String str = this.localStore.queryString(key, "[]");
        Log.i(TAG, "key: " + key + " keyString: " + str);
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i = 0; i < jSONArray.length(); i++)
                hashSet.add(jSONArray.getString(i));
        } catch (Exception exception) {
            Log.e(TAG, "Method: getTriggerLocalKeys. Exception Message: " + exception.getMessage());
        }
        return hashSet;
    }

    /**
     * Gson writes the set as a JSON array, the format the get methods parse back; element order is
     * not kept.
     */
    public void saveGlobalKeys(String key, HashSet<String> keys) {
        this.globalStore.saveString(key, (new Gson()).toJson(keys));
    }

    public void saveLocalKeys(String key, HashSet<String> keys) {
        this.localStore.saveString(key, (new Gson()).toJson(keys));
    }

    public void setLastRefreshTime(long time) {
        this.globalStore.saveLong("last_refresh_time", time);
    }
}
