/*
 * Hands out one MmkvUtil per store name for the process. registerContext must run first to record
 * the application context. getOrCreateInstance then builds or reuses a BaseMmkv through the
 * inherited cache, binds it to a new MmkvUtil and keeps that object in the instances map for later
 * calls.
 */
package com.ximalaya.ting.android.xmlymmkv.base;

import android.content.Context;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.xmlymmkv.BaseMmkv;
import com.ximalaya.ting.android.xmlymmkv.BaseMmkvException;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MmkvUtil extends ContextMmkvUtil {

    private static final String TAG13 = "XmMMKV_MMKVUtil";
    private static Context appContext;
    protected static Map<String, MmkvUtil> instances = new ConcurrentHashMap<>(); //缓存MMKVUtil的实例,保证进程单例

    private MmkvUtil(Context context) {
        super(context);
    }

    private void setMmkv(BaseMmkv mmkv){
        this.mmkv = mmkv;
    }

    /**
     * Keeps the application context, falling back to the given context only when
     * getApplicationContext returns null, and replaces it only when it differs. EncryptUtil is
     * initialized on every non-null call. A null context is only logged, since the exception is
     * caught at once.
     */
    public static void registerContext(Context context) {
        if (context != null) {
            if (appContext == null || !appContext.equals(context.getApplicationContext())) {
                if (context.getApplicationContext() != null) {
                    appContext = context.getApplicationContext();
                } else {
                    appContext = context;
                }
            }
            EncryptUtil.getInstance(appContext).init(appContext);
        } else {
            try {
                throw new BaseMmkvException("MMKVUtil hasn't been initialized, the context in method \"initialize\" is null.");
            } catch (BaseMmkvException e) {
                XmLogger2.log(TAG13, "Method: initialize. Exception Message: " + e.getMessage());
            }
        }
    }

    //有key
    public static MmkvUtil getDefault() {
        return getInstance("mDefault_ting_data2");
    }

    //无key
    public static MmkvUtil getDefaultWithoutKey() {
        return getInstanceWithoutKey("mDefault_ting_data");
    }

    //有key
    public static MmkvUtil getInstance(String easyName) {
        return getOrCreateInstance(easyName, "mmkv_key");
    }

    //无key
    public static MmkvUtil getInstanceWithoutKey(String easyName) {
        return getOrCreateInstance(easyName, null);
    }


    /**
     * @param easyKey 当easyKey为null时，则该mmkv无密钥
     */
    private static  MmkvUtil getOrCreateInstance(String easyName, String easyKey){
        if (appContext == null){
            try {
                throw new BaseMmkvException("MMKVUtil hasn't been initialized, call MMKVUtil.initialize() first!");
            } catch (BaseMmkvException e) {
                XmLogger2.log(TAG13, "Method: getInstance. Exception Message: " + e.getMessage());
            }
        }
        // The first call for a name fixes its store: getInstance("a") followed by
        // getInstanceWithoutKey("a") returns the same object, still backed by the keyed store. A
        // store already in mmkvCache is reused and easyKey is ignored.
        if (!instances.containsKey(easyName)) {
            if (!mmkvCache.containsKey(easyName) || mmkvCache.get(easyName) == null)
                putMmkvInstance(appContext, easyName, easyKey);
            if (appContext == null) {
                try {
                    throw new BaseMmkvException("MMKVUtil hasn't been initialized, call MMKVUtil.initialize() first!");
                } catch (BaseMmkvException e) {
                    XmLogger2.log(TAG13, "Method: getInstance. Exception Message: " + e.getMessage());
                }
            }
            // appContext normally holds an application context, so the superclass constructor's
            // equality check passes and initializes the component manager.
            MmkvUtil mmkv = new MmkvUtil(appContext);
            mmkv.setMmkv(mmkvCache.get(easyName));
            instances.put(easyName, mmkv);
        }
        return  instances.get(easyName);
    }


}
