/*
 * Keeps the firework module's cached strings and flags in one private SharedPreferences file. The
 * file shares its name with the older plain cache file. getData moves content out of that older
 * file into preferences the first time preferences have none, then deletes the file. clearAll
 * undoes both stores and also clears the database. Writes go through apply(), so a value is
 * visible in memory at once and reaches disk later. saveData, setDebug, saveMap and isDebug catch
 * exceptions, print them and report them to LogAspect; the other methods let exceptions propagate.
 */
package com.ximalaya.ting.android.firework;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ximalaya.ting.android.firework.db.FireworkDbManager;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FireworkCache {
    public static final String DATA_CONTENT_KEY = "firework_data_content";
    public static final String EVENT_FIREWORK_KEY = "event_firework";
    public static final String DEBUG_KEY = "is_debug";
    public static final String EARN_START_KEY = "earn_start_info";
    public static final String EARN_PLAY_START_KEY = "earn_play_start";
    public static final String CACHE_FILE_NAME = "firework_cache.cache";
    // join points of the printStackTrace() calls, handed to the remote log aspect
    private static JoinPoint.StaticPart saveDataPart = null;
    private static JoinPoint.StaticPart setDebugPart = null;
    private static JoinPoint.StaticPart isDebugPart = null;
    private static JoinPoint.StaticPart saveMapPart = null;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static initializer, so every static part exists before any catch block
     * passes it to Factory.makeJP. Each part describes a call to Exception.printStackTrace.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("FireworkCacheUtils.java", FireworkCache.class);
        saveDataPart = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 52);
        setDebugPart = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 74);
        isDebugPart = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 84);
        saveMapPart = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 97);
    }

    /**
     * Reads the literal "is_debug", which has the same text as DEBUG_KEY. It returns false both
     * when the flag was never set and when reading throws.
     */
    public static boolean isDebug(Context context) {
        try {
            return getPreferences(context).getBoolean("is_debug", false);
        } catch (Exception ex) {
            // The enclosing method is static, so the join point has no this object (null).
            JoinPoint makeJP = Factory.makeJP(isDebugPart, null, ex);

            try {
                ex.printStackTrace();
                return false;
            } finally {
                // Placed in finally so LogAspect is told after the trace is printed, even though
                // the try block returns false.
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    /**
     * Stores under the literal key with the same text as DATA_CONTENT_KEY, so renaming the
     * constant alone would not move the stored value.
     */
    public static void saveData(Context context, String str) {
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString("firework_data_content", str);
            editor.apply();
        } catch (Exception ex) {
            JoinPoint makeJP = Factory.makeJP(saveDataPart, null, ex);

            try {
                ex.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    /**
     * Example: preferences hold nothing and the cache file holds "X". Then "X" is saved to
     * preferences, the file is deleted and "X" is returned, and later calls read "X" from
     * preferences. If preferences already hold a value, the file is never consulted.
     */
    public static String getData(Context context) {
        String results = getPreferences(context).getString("firework_data_content", null);
        if (results == null) {
            String checkCacheFile = FireworkUtils.readCacheFileText(CACHE_FILE_NAME);
            if (checkCacheFile != null) {
                // Saving before deleting means the content is only dropped once it is in
                // preferences' memory.
                saveData(context, checkCacheFile);
                FireworkUtils.deleteCacheFile(CACHE_FILE_NAME);
                return checkCacheFile;
            }
        }
        return results;
    }

    /**
     * Returns null when absent. saveMap writes a JSON map under this key when it is given
     * EARN_START_KEY.
     */
    public static String getEarnStartInfo(Context context) {
        return getPreferences(context).getString("earn_start_info", null);
    }

    /**
     * Each call looks the file up by name in private mode, so all methods share one preferences
     * instance.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes only the content and event keys. The debug flag and keys written by saveMap stay.
     */
    public static void clearAll(Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.remove("firework_data_content");
        editor.remove("event_firework");
        editor.apply();
        // Without this, the next getData would find preferences empty and restore the old content
        // from the file.
        FireworkUtils.deleteCacheFile(CACHE_FILE_NAME);
        FireworkDbManager.getInstance(context).clearAll();
    }

    /**
     * No try/catch, so a failure here reaches the caller, unlike saveData.
     */
    public static void saveEventFirework(Context context, String str) {
        getPreferences(context).edit().putString("event_firework", str).apply();
    }

    public static String getEventFirework(Context context) {
        return getPreferences(context).getString("event_firework", null);
    }

    public static void setDebug(Context context, boolean isDebug) {
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putBoolean("is_debug", isDebug);
            editor.apply();
        } catch (Exception ex) {
            JoinPoint makeJP = Factory.makeJP(setDebugPart, null, ex);

            try {
                ex.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    /**
     * Gson serializes the map outside the try, so a serialization failure propagates. Only the
     * preferences write is caught.
     */
    public static void saveMap(Context context, String str, Map<String, String> map) {
        String json = new Gson().toJson(map);
        try {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(str, json);
            editor.apply();
        } catch (Exception ex) {
            JoinPoint makeJP = Factory.makeJP(saveMapPart, null, ex);

            try {
                ex.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    /**
     * Removes any key, including those written by saveMap, without catching errors.
     */
    public static void removeValue(Context context, String str) {
        getPreferences(context).edit().remove(str).apply();
    }
}
