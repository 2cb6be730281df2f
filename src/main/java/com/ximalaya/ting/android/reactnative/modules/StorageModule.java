/*
 * Gives React Native code a small key-value store in which every entry is scoped to the bundle of
 * the current activity. The methods save, get and delete each read the bundle name through
 * RNUtils. If the bundle name or key is empty they reject the promise. Otherwise they pass a
 * column map of "_key", "bundle_name" and, for save, "content" to the BundleDao singleton.
 * getBundleData returns every stored row for that bundle. When the host is destroyed, the store is
 * trimmed if BundleDao reports it is over its size limit.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.reactnative.cache.BundleDao;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ReactModule(name = StorageModule.NAME ,canOverrideExistingModule = true)
public class StorageModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public static final String NAME = "Storage";
    /**
     * Promise results are the strings "true" and "false", not booleans. Success resolves with
     * "true", and every rejection uses "false" as its error code.
     */
    private static final String PROMISE_RESULT_SUCCESS = String.valueOf(true);
    private static final String PROMISE_RESULT_FAIL = String.valueOf(false);

    private static final String  TAG = StorageModule.class.getSimpleName();


    public StorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The module registers itself here so that onHostDestroy is called and can trim the store.
        reactContext.addLifecycleEventListener(this);
    }

    @ReactMethod
    public void save(ReadableMap param, Promise promise){
        String key = RNUtils.getStringValue(param, "key");
        String value = RNUtils.getStringValue(param, "value");
        // The bundle comes from whichever activity is current when the call arrives. With no
        // usable bundle name, the call is rejected as a parameter error, like an empty key or
        // value.
        String bundleName = RNUtils.getCurrentBundleName(getCurrentActivity());
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || TextUtils.isEmpty(bundleName)) {
            promise.reject(PROMISE_RESULT_FAIL, "param error");
            return;
        }
        Map<String, String> values = new HashMap<>();
        values.put("_key", key);
        values.put("content", value);
        values.put("bundle_name", bundleName);

        // An id of -1 is the only result treated as a failed insert.
        long id = BundleDao.getInstance(getReactApplicationContext()).insert(values);
        if (id == -1) {
            promise.reject(PROMISE_RESULT_FAIL, "database error");
            return;
        }
        promise.resolve(PROMISE_RESULT_SUCCESS);

    }

    @ReactMethod
    public void get(String key, Promise promise){
        String bundleName = RNUtils.getCurrentBundleName(getCurrentActivity());
        if ( TextUtils.isEmpty(key) || TextUtils.isEmpty(bundleName)) {
            promise.reject(PROMISE_RESULT_FAIL, "param error");
            return;
        }

        Map<String, String> values = new HashMap<>();
        values.put("_key", key);
        values.put("bundle_name", bundleName);

        String result = BundleDao.getInstance(getReactApplicationContext()).queryContent(values);
        // Only null rejects with "get failed"; an empty string is still resolved as a stored
        // value.
        if (result == null) {
            promise.reject(PROMISE_RESULT_FAIL, "get failed");
            return;
        }
        promise.resolve(result);
    }

    @ReactMethod
    public void delete(String key, Promise promise) {
        String bundleName = RNUtils.getCurrentBundleName(getCurrentActivity());
        if ( TextUtils.isEmpty(key) || TextUtils.isEmpty(bundleName)) {
            promise.reject(PROMISE_RESULT_FAIL, "param error");
            return;
        }
        Map<String, String> values = new HashMap<>();
        values.put("_key", key);
        values.put("bundle_name", bundleName);
        // Only -1 counts as failure, so any other count, including 0, resolves with "true".
        long number = BundleDao.getInstance(getReactApplicationContext()).delete(values);
        if (number == -1) {
            promise.reject(PROMISE_RESULT_FAIL, "database error");
            return;
        }
        promise.resolve(PROMISE_RESULT_SUCCESS);
    }

    @ReactMethod
    public void getBundleData(Promise promise){
        String bundleName = RNUtils.getCurrentBundleName(getCurrentActivity());
        if (TextUtils.isEmpty(bundleName)) {
            promise.reject(PROMISE_RESULT_FAIL, "param error");
            return;
        }
        // The DAO list becomes a JS array through Arguments.fromList. No failure check is made on
        // the result, so after the bundle check this call only resolves.
        List result = BundleDao.getInstance(getReactApplicationContext()).queryByBundleName(bundleName);
        promise.resolve(Arguments.fromList(result));
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        Log.i(TAG,"onHostDestroy: " );
        // Both calls fetch the same singleton, and trim runs only when the size check reports the
        // store is over its limit.
        if (BundleDao.getInstance(getReactApplicationContext()).isOverSizeLimit()) {
            BundleDao.getInstance(getReactApplicationContext()).trim();
        }
    }
}
