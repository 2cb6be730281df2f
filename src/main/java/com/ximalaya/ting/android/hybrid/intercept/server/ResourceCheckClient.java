/*
 * Asks the server for the current resource package for this app. checkResource builds query
 * parameters from the package name, the locally stored resource version if there is one, and the
 * app version, has the config's signature generator sign them, and sends a GET on the thread-pool
 * scheduler. WebResFetcher parses the reply and reports to the given callback.
 */
package com.ximalaya.ting.android.hybrid.intercept.server;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.hybrid.intercept.InterceptConfig;
import com.ximalaya.ting.android.hybrid.intercept.model.CheckResourceData;
import com.ximalaya.ting.android.hybrid.intercept.b.AppVersionUtil;
import com.ximalaya.ting.android.hybrid.intercept.b.WebResourcePrefs;

import app.http.HttpClient;
import app.http.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ResourceCheckClient {

    InterceptConfig manager;


    public ResourceCheckClient(InterceptConfig config) {
        this.manager = config;
    }

    public void checkResource(IFetchCallback<CheckResourceData> callback) {
        // With no config the method returns without ever calling the callback.
        if (manager == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("packageName", manager.getContext().getPackageName());
        String version = WebResourcePrefs.getLocalVersion(manager.getContext());
        if (!TextUtils.isEmpty(version)) {
            // resVersion is left out when no version has been stored locally.
            params.put("resVersion", version);
        }
        params.put("appVersion", AppVersionUtil.getVersionName(manager.getContext()));
        manager.getSignatureGenerator().addSignatureForParams(params);
        // The current time in milliseconds is appended directly to the check URL, so each request
        // URL differs.
        HttpClient.getInstance()
                .url(manager.getWebInterceptConfig().getCheckResourceUrl() + System.currentTimeMillis())
                .headers(manager.getWebInterceptConfig().getHeader())
                .params(params)
                .scheduler(Schedulers.getThreadPoolScheduler())
                .get(new WebResFetcher(this, callback));
    }


}
