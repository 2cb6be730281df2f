package com.ximalaya.ting.android.xmlymmkv.broadcasthelper.trigger;

import android.content.Context;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The keys whose changes are broadcast between processes: this process's own sets by kind of
 * change, and the sets of all processes (merged by the refresh broadcast) as last read.
 */
public class KeySets {
    /**
     * 本进程监听保存、删除、更新的key
     */
    public static final HashSet<String> saveKeys = new HashSet<>();
    public static final HashSet<String> deleteKeys = new HashSet<>();
    public static final HashSet<String> updateKeys = new HashSet<>();

    /**
     * All processes' keys by kind ("key_save", "key_delete", "key_update").
     */
    public static final Map<String, HashSet<String>> keyCache = new ConcurrentHashMap<>();

    private static volatile int refreshType;

    /**
     * Takes the merged sets of all processes into keyCache and records when and how (type) the
     * refresh was made.
     */
    public static void setRefreshType(Context context, int type) {
        refreshType = type;
        TriggerMMKV trigger = TriggerMMKV.getInstance(context);
        keyCache.put("key_save", trigger.getGlobalKeys("key_save"));
        keyCache.put("key_delete", trigger.getGlobalKeys("key_delete"));
        keyCache.put("key_update", trigger.getGlobalKeys("key_update"));
        trigger.setLastRefreshTime(System.currentTimeMillis());
    }

    public static int getRefreshType() {
        return refreshType;
    }
}
