/*
 * Queues callers waiting for a React Native bundle's trace configuration and answers them all when
 * XMTraceApi delivers the data. fetchConfig files each caller under a bundleId_version key and
 * asks XMTraceApi to fetch. onConfigData drains that key's queue, giving each caller the data and
 * frame count, or an error when the data is null. The singleton registers itself as XMTraceApi's
 * config callback in its constructor, so the first getInstance call sets up delivery.
 */
package com.ximalaya.ting.android.reactnative.trace;

import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.util.HashMap;
import java.util.LinkedList;

public class TraceConfigFetcher implements XMTraceApi.RnConfigFetchCallback {
    public static TraceConfigFetcher getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final TraceConfigFetcher instance = new TraceConfigFetcher();
    }

    public interface GetConfigCallback {
        void onSuccess(String config, int frameCount);

        void onError(String errId, String reason);
    }

// 保存正在拉取配置的回调 { bundleid_version:[config_callback_list] }
    HashMap<String, LinkedList<GetConfigCallback>> pendingCallbacks = new HashMap<>();

    private TraceConfigFetcher() {

        XMTraceApi.getInstance().setRnConfigFetchCallback(this);
    }

    /**
     * 拉取配置
     */
    public void fetchConfig(String bundleId , String version, GetConfigCallback getConfigCallback) {
        String key = buildKey(bundleId , version);
        LinkedList<GetConfigCallback> getConfigCallbackList = pendingCallbacks.get(key);
        if (getConfigCallbackList == null) {
            getConfigCallbackList = new LinkedList<>();
            pendingCallbacks.put(key , getConfigCallbackList);
        }
        getConfigCallbackList.add(getConfigCallback);
        // A fetch is requested on every call, even when callers for this key are already queued,
        // and each response drains whatever is queued at that moment.
        XMTraceApi.getInstance().fetchRnConfig(bundleId , version , this);
    }

    private String buildKey(String bundleId, String version) {
        // Example: bundle "home" with version "1.2" gives the key "home_1.2".
        return bundleId + "_" +version;
    }

    @Override
    public void onConfigData(String bundleId, String version, String data, int frameCount) {

        String key = buildKey(bundleId , version);
        LinkedList<GetConfigCallback> getConfigCallbackList = pendingCallbacks.get(key);
        if (getConfigCallbackList != null) {
            while(getConfigCallbackList.size() > 0) {
                GetConfigCallback getConfigCallback = getConfigCallbackList.remove();
                if (getConfigCallback != null) {
                    if (data == null) {
                        getConfigCallback.onError("-1", "配置不存在或获取失败");
                    } else {
                        getConfigCallback.onSuccess(data , frameCount);
                    }
                }
            }
        }
    }
}
