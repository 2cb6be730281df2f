/*
 * Builds the signed version-check request for the scheme package and sends it on the HTTP client's
 * thread-pool scheduler. SchemeFetchCallback turns the reply into CheckSchemeData for the caller's
 * callback.
 */
package com.ximalaya.ting.android.route.scheme.fetch;

import android.content.Context;

import app.http.HttpClient;
import app.http.Schedulers;

import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.hybrid.intercept.b.AppVersionUtil;
import com.ximalaya.ting.android.route.scheme.IXmRouterSchemeConfig;
import com.ximalaya.ting.android.route.scheme.model.CheckSchemeData;

import java.util.HashMap;
import java.util.Map;

public class SchemeCheckRequester {
    private Context context;
    IXmRouterSchemeConfig config;

    public SchemeCheckRequester(Context context, IXmRouterSchemeConfig config){
        this.context = context;
        this.config = config;
    }

    public void requestVersion(IFetchCallback<CheckSchemeData> callback) {
        // Without a config, no request is sent and the callback is never called.
        if(config == null){
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("packageName", context.getPackageName());
        params.put("appVersion", AppVersionUtil.getVersionName(context));
        // The generator adds its fields to the same map, so it must run after packageName and
        // appVersion are put in.
        config.getISignatureGenerator().addSignatureForParams(params);

        // Appending the current time in milliseconds to the configured URL gives every request a
        // distinct URL.
        HttpClient.getInstance().url(config.getCheckSchemeUrl()+ System.currentTimeMillis())
                .headers(config.getHeader())
                .scheduler(Schedulers.getThreadPoolScheduler())
                .params(params)
                .request(new SchemeFetchCallback(this, callback));
    }

}
