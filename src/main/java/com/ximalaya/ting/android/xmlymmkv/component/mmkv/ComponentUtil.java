/*
 * Keeps one shared multi-process MMKV store and uses it for two jobs: an alive flag for the centre
 * service process, and JSON-encoded string sets stored under caller-chosen keys. Every reader and
 * writer goes through getMmkv, which lazily initializes MMKV with a bounded retry and caches the
 * opened instance in a static field. Services are started and stopped through explicit intents
 * built against the application context, and postTask runs work on a shared pool of ten named
 * threads.
 */
package com.ximalaya.ting.android.xmlymmkv.component.mmkv;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.ximalaya.ting.android.xmlymmkv.component.MmkvValueInfoCentreService;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ComponentUtil {
    //region 变量
    private static final String CENTRE_ALIVE_KEY = "is_centre_service_alive";
    /**
     * Appended to the package name to form the process name that isCentreServiceAlive looks for
     * among running processes.
     */
    private static final String MMKV_PROCESS_SUFFIX = ":mmkvInfo";
    private static final String INTEREST_ITEM_MMKV_ID = "XmMMKV_TriggerMMKV_Interest_Item";
    /**
     * Ten worker threads shared by all postTask callers; tasks beyond ten wait in the pool's queue
     * until a thread frees up.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(10, new MmkvThreadFactory());

    private static MMKV mmkvInstance = null;
    /**
     * Counts initialize calls across the whole process and is never reset, so it caps retries for
     * the lifetime of the process.
     */
    private static int initAttempts = 0;
    //endregion

    private static final class MmkvThreadFactory implements ThreadFactory {
        private static final String THREAD_NAME_PREFIX = "Thread_XmMmkv_";
        private static final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            String name = THREAD_NAME_PREFIX + threadCounter.getAndIncrement();
            return new Thread(r, name);
        }
    }

    public static boolean stopCentreService(Context context, Class<? extends MmkvValueInfoCentreService> clazz) {
        if (context == null || clazz == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), clazz);
        // Returns what stopService reports, so false also covers a service that was not running.
        return context.stopService(intent);
    }

    public static final void markCentreServiceStopped(Context context) {
        if (context == null) {
            return;
        }
        MMKV mmkv = getMmkv(context);
        if (mmkv != null) {
            mmkv.encode(CENTRE_ALIVE_KEY, false);
        }
    }

    /**
     * Returns the cached store, or opens it in multi-process mode under a fixed ID in files/mmkv
     * so the app's processes can share it.
     */
    private static MMKV getMmkv(Context context) {
        if (mmkvInstance != null) {
            return mmkvInstance;
        }
        if (context == null) {
            return null;
        }
        // 初始化失败时递归重试，最多尝试有限次数
        int maxAttempts = 4;
        // The counter starts at 0 and the bound is inclusive, so initialize can run at most five
        // times; after that, with no cached instance, callers get null.
        if (initAttempts <= maxAttempts) {
            MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/mmkv", new MmkvLibLoader(context));
            initAttempts++;
            try {
                MMKV mmkv = MMKV.mmkvWithID(INTEREST_ITEM_MMKV_ID, MMKV.MULTI_PROCESS_MODE, null);
                if (mmkv != null) {
                    mmkvInstance = mmkv;
                }
                return mmkv;
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while opening recurses and re-runs initialize with a bumped
                // counter, so a persistent failure ends in null after the fifth attempt.
                MMKV mmkv = getMmkv(context);
                return mmkv;
            }
        }
        return null;
    }

    /**
     * Resolves a class by name and returns it only if it is a MmkvValueInfoCentreService subtype;
     * unknown names and unrelated classes both yield null.
     */
    public static <T extends MmkvValueInfoCentreService> Class<T> loadServiceClass(String name) {
        if (name == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(name);
            if (clazz != null && (MmkvValueInfoCentreService.class.isAssignableFrom(clazz))) {
                return (Class<T>) clazz;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final void markCentreServiceAlive(Context context) {
        if (context == null) {
            return;
        }
        MMKV mmkv = getMmkv(context);
        if (mmkv != null) {
            mmkv.encode(CENTRE_ALIVE_KEY, true);
        }
    }

    public static boolean startCentreService(Context context, Class<? extends MmkvValueInfoCentreService> clazz) {
        if (context == null || clazz == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), clazz);
        // Returns true once the start is requested; it does not report whether the service
        // actually started.
        context.startService(intent);
        return true;
    }

    public static final void postTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        executor.execute(runnable);
    }

    /**
     * Reads the alive flag only while a process named package plus :mmkvInfo is running, so a
     * leftover true from a process that has died reads as false.
     */
    public static final boolean isCentreServiceAlive(Context context) {
        boolean isCenterServiceAlive = false;
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String name = context.getPackageName() + MMKV_PROCESS_SUFFIX;
        List<ActivityManager.RunningAppProcessInfo> processInfoList = myManager.getRunningAppProcesses();
        if (processInfoList != null && processInfoList.size() != 0) {
            for (int i = 0; i < processInfoList.size(); i++) {
                if (processInfoList.get(i) != null && name.equals(processInfoList.get(i).processName)) {
                    MMKV mmkv = getMmkv(context);
                    if (mmkv != null) {
                        isCenterServiceAlive = mmkv.decodeBool(CENTRE_ALIVE_KEY, false);
                    }
                    return isCenterServiceAlive;
                }
            }
        }
        return isCenterServiceAlive;
    }

    //region xmlymmkv
    public static boolean saveStringSet(Context context, String key, Set<String> set) {
        if (context == null || key == null) {
            return false;
        }
        MMKV kv = getMmkv(context);
        if (kv == null) {
            return false;
        }
        // A null or empty set deletes the key instead of storing an empty list, and still counts
        // as success.
        if (set == null || set.size() == 0) {
            kv.removeValueForKey(key);
            return true;
        }
        List<String> list = new ArrayList<>(set);
        String json = toJson2(list);
        if (json != null) {
            kv.encode(key, json);
        }
        return true;
    }

    /**
     * Side effect: every stored key not in keys is deleted first, except the alive flag, so this
     * call is also the cleanup pass for stale keys. It then unions the lists stored under each
     * requested key; for keys a and b holding [x,y] and [y,z] the result is {x,y,z}, and null
     * means none of them held a value.
     */
    public static Set<String> loadStringSet(Context context, List<String> keys) {
        if (context == null || keys == null || keys.size() == 0) {
            return null;
        }
        MMKV kv = getMmkv(context);
        if (kv == null) {
            return null;
        }
        String allKeys[] = kv.allKeys();
        if (allKeys != null && allKeys.length != 0) {
            for (String key : allKeys) {
                if (key == null) {
                    continue;
                }
                if (keys.contains(key)) {
                    continue;
                }
                if (!CENTRE_ALIVE_KEY.equals(key)) {
                    kv.removeValueForKey(key);
                }
            }
        }
        Set<String> set = null;
        for (String key : keys) {
            set = appendDecodedSet(set, kv.decodeString(key, null));
        }
        return set;
    }

    /**
     * Adds the parsed entries to dst, creating the set on the first non-null input; a parse
     * failure is logged and leaves the set as it was.
     */
    private static Set<String> appendDecodedSet(Set<String> dst, String json) {
        if (json == null) {
            return dst;
        }
        Set<String> set = dst;
        if (set == null) {
            set = new HashSet<>();
        }
        try {
            List<String> list = fromJsonList(json, String.class);
            if (list != null) {
                set.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.logException(e);
        }
        return set;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> classOfT) {
        if (json == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, new StringListTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.logException(e);
        }
        return null;
    }

    /**
     * Returns null for a null or empty list, which saveStringSet treats as nothing to write.
     */
    public static String toJson2(List list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.toJson(list);
        } catch (Exception e) {
            e.printStackTrace();
            XmLogger2.logException(e);
        }
        return null;
    }
    //endregion

}
