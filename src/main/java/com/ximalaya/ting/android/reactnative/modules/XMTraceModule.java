/*
 * Bridges tracing calls from React Native JavaScript into the native trace and XDCS reporting
 * APIs. Event maps from JS are converted to Java maps and passed on to TraceUtils or XMTraceApi,
 * tagged with the bundle name and version read from the React context's app data where the method
 * adds them. getConfig starts an asynchronous fetch through TraceConfigFetcher and settles the JS
 * promise from a callback that adds previous-page details and the cid to the parsed config.
 * Problems in sendStaEvent are reported as "rnTrackerError" XDCS events rather than thrown back to
 * JS.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.reactnative.trace.TraceConfigFetcher;
import com.ximalaya.ting.android.reactnative.util.RNUtils;
import com.ximalaya.ting.android.reactnative.util.TraceUtils;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@ReactModule(name = XMTraceModule.NAME)
public class XMTraceModule extends ReactContextBaseJavaModule {

    /**
     * Name JS uses to look this module up; the annotation and getName both return it, so they stay
     * in step.
     */
    public static final String NAME = "XMTrace";

    public XMTraceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Holds a bundle name and version; getBundleInfo builds one only when both strings are
     * non-empty.
     */
    private static class BundleInfo {

        public String bundle;
        public String version;

        public BundleInfo(String bundle, String version) {
            this.bundle = bundle;
            this.version = version;
        }
    }


    /**
     * Returns null when app data is absent or either "bundle" or "version" is null or empty.
     * Callers differ on null: sendStaEvent logs and drops the event, getConfig rejects, and
     * sendConfig sends without bundle keys.
     */
    private BundleInfo getBundleInfo() {
        Bundle bundle1 = getReactApplicationContext().getAppData();
        if (bundle1 == null) {
            return null;
        }
        String bundle = bundle1.getString("bundle");
        String version = bundle1.getString("version");
        if (!TextUtils.isEmpty(bundle) && !TextUtils.isEmpty(version)) {
            return new BundleInfo(bundle, version);
        }
        return null;
    }

    /**
     * 上报数据
     */
    @ReactMethod
    public void sendStaEvent(ReadableMap reactData) {
        BundleInfo info = getBundleInfo();
        // Info is checked first, so when both are null the logged error is "bundleInfo is null".
        if (info == null || reactData == null) {
            HashMap<String, String> errPros = new HashMap<>();
            errPros.put("name", "sendStaEventApiError");
            String error = "";
            if (info == null) {
                error = "bundleInfo is null";
            } else if (reactData == null) {
                error = "data is null";
            }
            errPros.put("error", error);
            XDCSCollectUtil.getInstanse().statIting("event", "rnTrackerError", errPros);
            return;
        }
        // toHashMap turns nested maps into HashMaps, which the cast of "props" below relies on; a
        // different type throws and is caught and logged.
        HashMap<String, Object> data = reactData.toHashMap();

        if (data.containsKey("props")) {
            // props对象中的属性值全设置为String
            try {
                HashMap<String, Object> props = (HashMap<String, Object>) data.remove("props");
                if (props != null) {
                    HashMap<String, String> xdcsProps = new HashMap<>();
                    Set<Map.Entry<String, Object>> set = props.entrySet();
                    for (Map.Entry<String, Object> entry : set) {
                        if (entry != null) {
                            // Each prop value becomes a string; a JS number arrives as a Double,
                            // so 3 is sent as "3.0". Null values stay null.
                            xdcsProps.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
                        }
                    }
                    data.put("props", xdcsProps);
                }
                // A successful conversion is also logged, under the same "rnTrackerError" event
                // but named "sendStaEventApiLog".
                HashMap<String, String> errPros = new HashMap<>();
                errPros.put("name", "sendStaEventApiLog");
                // Throws when "metaId" is absent; the catch logs it, but props were already
                // replaced, so the event is still sent.
                errPros.put("metaId", data.get("metaId").toString());
                XDCSCollectUtil.getInstanse().statIting("event", "rnTrackerError", errPros);
            } catch (Exception e) {
                e.printStackTrace();
                HashMap<String, String> errPros = new HashMap<>();
                errPros.put("name", "sendStaEventApiError");
                errPros.put("error", e.getMessage());
                XDCSCollectUtil.getInstanse().statIting("event", "rnTrackerError", errPros);
            }
        } else {
            // A missing "props" is logged, yet the event below is still sent.
            HashMap<String, String> errPros = new HashMap<>();
            errPros.put("name", "sendStaEventApiError");
            errPros.put("error", "no props");
            XDCSCollectUtil.getInstanse().statIting("event", "rnTrackerError", errPros);
        }

        // Added after props handling, so JS keys named "bundle" or "bundleVersion" are
        // overwritten.
        data.put("bundle", info.bundle);
        data.put("bundleVersion", info.version);

        XMTraceApi.getInstance().handleRnEvent(data);
    }


    @ReactMethod
    public void getConfig(final Promise promise) {
        // Without bundle info no fetch is started and the promise is rejected at once.
        BundleInfo bundleInfo = getBundleInfo();
        if (bundleInfo == null) {
            promise.reject(new Exception("bundle is null"));
            return;
        }

        // The fragment may be null; the callback then leaves out previous-page details.
        BaseFragment2 fragment = RNUtils.getReactFragment(getReactApplicationContext());
        TraceConfigFetcher.getInstance().fetchConfig(bundleInfo.bundle, bundleInfo.version, new PromiseConfigCallback(fragment, promise));
    }

    /**
     * Adapts the fetcher's callback to the JS promise; exactly one of onError or onSuccess settles
     * it.
     */
    private static class PromiseConfigCallback implements TraceConfigFetcher.GetConfigCallback {
        /**
         * The promise is also held strongly through promiseHolder, so it stays reachable until
         * the fetch finishes and one of the callbacks resolves or rejects it.
         */
        private WeakReference<Promise> promiseRef;
        private final Promise promiseHolder;
        private String prePage;
        private String srcModule;

        public PromiseConfigCallback(Fragment fragment, Promise promise) {
            this.promiseRef = new WeakReference<>(promise);
            this.promiseHolder = promise;
            // Previous page and source module are captured when the request starts, not when the
            // fetch completes.
            if (fragment != null) {
                prePage = XMTraceApi.EventBuilder.getPrePageName(fragment);
                srcModule = XMTraceApi.EventBuilder.getSrcModule();
            }
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            Promise promise = promiseRef.get();
            if (promise != null) {
                // The fetcher's code and message reach JS unchanged.
                promise.reject(errorCode, errorMsg);
            }
        }

        @Override
        public void onSuccess(String configString, int cid) {
            Promise promise = promiseRef.get();
            if (promise == null) {
                return;
            }
            try {
                // 加入 PreviousInfo
                JSONObject json = new JSONObject(configString);

                // prePageInfo is added only if at least one value is non-empty; with prePage
                // "home" and an empty srcModule the config gains
                // {"prePageInfo":{"prePage":"home"}}.
                if (!TextUtils.isEmpty(prePage) || !TextUtils.isEmpty(srcModule)) {
                    JSONObject prePageInfo = new JSONObject();
                    if (!TextUtils.isEmpty(prePage)) {
                        prePageInfo.put("prePage", prePage);
                    }

                    if (!TextUtils.isEmpty(srcModule)) {
                        prePageInfo.put("srcModule", srcModule);
                    }

                    json.put("prePageInfo", prePageInfo);
                }

                // Any "cid" key already in the config is replaced by the fetcher's value.
                json.put("cid", cid);
                promise.resolve(RNUtils.jsonToWritableMap(json));
            } catch (Exception e) {
                // Unparsable JSON or a failed conversion rejects with code "-2" and the raw config
                // text.
                promise.reject("-2", "配置解析失败：" + configString);
            }
        }
    }

    /**
     * Flattens the page info to string values and hands it to XMTraceApi as previous-page info;
     * any exception is printed and swallowed, so nothing is set on failure.
     */
    @ReactMethod
    public void setCurrentPageInfo(ReadableMap reactData) {

        if (reactData == null) {
            return;
        }

        try {
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            JSONObject pageInfo = RNUtils.readableMapToJson(reactData);
            Iterator<String> iterator = pageInfo.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A JSON null becomes the string "null" and a nested object becomes its JSON text.
                Object value = pageInfo.get(key);
                stringStringHashMap.put(key, value.toString());
            }
            XMTraceApi.getInstance().setPrePageInfo(stringStringHashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 页面加载/切换，上报PageView
     */
    @ReactMethod
    public void pageView(ReadableMap reactData, Promise promise) {
        // Reads metaId and currPage through RNUtils; props are optional and passed as null when
        // absent. The promise resolves with an empty string right after the call.
        TraceUtils.trackPageView(RNUtils.getIntValue(reactData, "metaId"), RNUtils.getStringValue(reactData, "currPage"), reactData.hasKey("props") ? reactData.getMap("props").toHashMap() : null);
        promise.resolve("");
    }

    /**
     * 页面退出上报PageExit
     */
    @ReactMethod
    public void pageExit(ReadableMap reactData, Promise promise) {
        // Same shape as pageView, but reported as a page exit.
        TraceUtils.trackPageExit(RNUtils.getIntValue(reactData, "metaId"), RNUtils.getStringValue(reactData, "currPage"), reactData.hasKey("props") ? reactData.getMap("props").toHashMap() : null);
        promise.resolve("");
    }

    @ReactMethod
    public void click(ReadableMap reactData, Promise promise) {
        // Uses "currModule" where pageView uses "currPage".
        TraceUtils.click(RNUtils.getIntValue(reactData, "metaId"), RNUtils.getStringValue(reactData, "currModule"), reactData.hasKey("props") ? reactData.getMap("props").toHashMap() : null);
        promise.resolve("");
    }

    /**
     * 点击按钮上报clickButton
     */
    @ReactMethod
    public void clickButton(ReadableMap reactData, Promise promise) {
        int metaId = RNUtils.getIntValue(reactData, "metaId");
        // Props are optional, as in the other tracking methods.
        HashMap<String, Object> props = reactData.hasKey("props") ? reactData.getMap("props").toHashMap() : null;
        TraceUtils.trackButtonClick(metaId, RNUtils.getStringValue(reactData, "currModule"), props);
        promise.resolve("");
    }

    @ReactMethod
    public void event(ReadableMap reactData, Promise promise) {
        // Uses "serviceId" as the second value, with the same optional props.
        TraceUtils.trackService(RNUtils.getIntValue(reactData, "metaId"), RNUtils.getStringValue(reactData, "serviceId"), reactData.hasKey("props") ? reactData.getMap("props").toHashMap() : null);
        promise.resolve("");
    }

    @ReactMethod
    public void sendConfig(ReadableMap reactData) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The whole JS map goes under "data". Bundle details use the key "version" here, unlike
        // "bundleVersion" in sendStaEvent, and are added only when available.
        hashMap.put("data", reactData.toHashMap());

        BundleInfo bundleInfo = getBundleInfo();
        if (bundleInfo != null) {
            hashMap.put("bundle", bundleInfo.bundle);
            hashMap.put("version", bundleInfo.version);
        }

        XMTraceApi instance = XMTraceApi.getInstance();

        if (instance != null) {
            instance.onRnCallback(hashMap);
        }

    }

    @Override
    public String getName() {
        // Must match the annotation's name, which it does by returning NAME.
        return NAME;
    }

}
