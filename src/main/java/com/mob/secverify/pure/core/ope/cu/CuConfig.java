/*
 * Keeps the CU operator's config key, config secret, ctc value and cache info as strings in the
 * inherited store, with one static getter and setter per entry. Getters return "" for a missing or
 * empty entry, and setters delete the entry when given null or empty. As a result a stored entry
 * is never empty and callers never receive null.
 */
package com.mob.secverify.pure.core.ope.cu;

import android.text.TextUtils;

import com.mob.secverify.pure.operator.ConfigStore;

public class CuConfig extends ConfigStore {

    static {
        // Runs once, when the class is first used, so the store is set up under this name before
        // any getter or setter below touches it.
        store.init("Sec_Pure_Cu", 1);
    }

    public static String getConfigKey() {
        String key = store.get("cu_config_key");
        return TextUtils.isEmpty(key) ? "" : key;
    }

    public static String getConfigSecret() {
        String sec = store.get("cu_config_secret");
        return TextUtils.isEmpty(sec) ? "" : sec;
    }

    public static String getCtc() {
        String ctc = store.get("ctc");
        return TextUtils.isEmpty(ctc) ? "" : ctc;
    }

    public static String getCacheInfo() {
        String cacheInfo = store.get("cu_cache_info");
        return TextUtils.isEmpty(cacheInfo) ? "" : cacheInfo;
    }

    public static void setConfigKey(String key) {
        if (TextUtils.isEmpty(key)) {
            store.remove("cu_config_key");
        } else {
            store.put("cu_config_key", key);
        }
    }

    public static void setConfigSecret(String secret) {
        if (TextUtils.isEmpty(secret)) {
            store.remove("cu_config_secret");
        } else {
            store.put("cu_config_secret", secret);
        }
    }

    public static void setCtc(String ctc) {
        if (TextUtils.isEmpty(ctc)) {
            store.remove("ctc");
        } else {
            store.put("ctc", ctc);
        }
    }

    public static void setCacheInfo(String cacheInfo) {
        if (TextUtils.isEmpty(cacheInfo)) {
            store.remove("cu_cache_info");
        } else {
            store.put("cu_cache_info", cacheInfo);
        }
    }
}
