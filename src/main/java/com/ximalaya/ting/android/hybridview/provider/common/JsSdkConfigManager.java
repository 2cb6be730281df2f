/*
 * Verifies an appId and API list for an external domain. It first checks a small in-memory cache
 * of recent successes and otherwise asks the network adapter, passing a ConfigVerifyCallback. A
 * cache hit answers success at once and stores the config in ConfigCache. On a miss the callback
 * decides, calling back into cacheVerified, saveConfig and notifyFailure here.
 */
package com.ximalaya.ting.android.hybridview.provider.common;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.JsSdkCoreManager;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.model.AuthorizedResult;
import com.ximalaya.ting.android.hybridview.model.ConfigArgs;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsSdkConfigManager {
    private static final String TAG = "JsSdkConfigManager";

    private static class JsSdkConfigManagerHolder {
        private static JsSdkConfigManager instance = new JsSdkConfigManager();
    }

    public static JsSdkConfigManager getInstance() {
        return JsSdkConfigManagerHolder.instance;
    }

    /**
     * Insertion-ordered map from saved key plus appKey plus jsApiList to the time of verification,
     * held to MAX_CACHE_SIZE entries.
     */
    private Map<String, Long> verifiedCache;
    public static final int MAX_CACHE_SIZE = 30;
    private JsSdkConfigManager() {
        verifiedCache = new LinkedHashMap<>();
    }

    public void verifyJsApi(IJsSdkContainer container, String domain, ConfigArgs args, BaseJsSdkAction.ActionCallback data) {
        if (TextUtils.isEmpty(domain)) {
            data.respond(NativeResponse.fail(402, "get url error "+domain));
            return;
        }

        Uri uri = Uri.parse(domain);
        String host = uri.getHost();
        // A domain with no host, such as a bare path, fails with 402 before the cache or network
        // is used.
        if (TextUtils.isEmpty(host)) {
            data.respond(NativeResponse.fail(402, "get domain error "+domain));
            return;
        }
        String savedKey = JsSdkCoreManager.getInstance().getVerifyConfig().getSavedKeyFromUrl(container, domain);
        // A hit responds before saving, so the callback sees success just before ConfigCache holds
        // the entry.
        if (isVerifiedCached(savedKey, args.appKey, args.jsApiList)) {
            data.respond(NativeResponse.success());
            saveConfig(container, savedKey, args.appKey, args.jsApiList);
            return;
        }
        requestVerify(container, domain, args, data);
    }

    private void requestVerify(IJsSdkContainer container, String domain, ConfigArgs args, BaseJsSdkAction.ActionCallback data) {
        JsSdkCoreManager.getInstance().getNetworkAdapter().requestCheckJsSdkApiList(args, new ConfigVerifyCallback(this, container, domain, args, data));
    }

    final void notifyFailure(BaseJsSdkAction.ActionCallback callback, AuthorizedResult data) {
        callback.respond(NativeResponse.fail(data.ret, data.msg));
    }

    final void cacheVerified(String host, String appKey, String jsApiList) {
        // Uses the same concatenated key as isVerifiedCached; the first parameter receives the
        // saved key.
        String key = host+appKey+jsApiList;
        verifiedCache.put(key, System.currentTimeMillis());
        // Re-putting an existing key keeps its first insertion position in a LinkedHashMap. So the
        // 31st distinct key evicts the oldest-inserted entry, not the least recently verified one.
        if (verifiedCache.size()>MAX_CACHE_SIZE) {
            Object nistKey = verifiedCache.keySet().toArray()[0];
            verifiedCache.remove(nistKey);
        }
    }

    private boolean isVerifiedCached(String host, String appKey, String jsApiList) {
        String key = host+appKey+jsApiList;
        Long cachedKey = verifiedCache.get(key);
        // An entry counts only while its age in milliseconds is at most the verify config's cache
        // time. Expired entries stay in the map until size eviction removes them.
        return null!=cachedKey&& System.currentTimeMillis()-cachedKey<= JsSdkCoreManager.getInstance().getVerifyConfig().getUrlVerifyCacheTime();
    }

    public void saveConfig(IJsSdkContainer container, String saveKey, String appKey, String jsApiList){
        // A null container saves nothing.
        if(null!=container){
            ConfigCache.getInstance().saveConfig(container, saveKey, appKey, jsApiList);
        }
    }
}
