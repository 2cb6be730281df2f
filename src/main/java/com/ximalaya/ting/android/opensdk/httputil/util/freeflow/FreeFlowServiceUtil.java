/*
 * Looks up the free-flow service through RouterServiceManager on each call and hands it the work
 * when one is registered. Otherwise each method takes the plain path: HttpUrlUtil.openConnection,
 * the builder unchanged, or the url unchanged.
 */
package com.ximalaya.ting.android.opensdk.httputil.util.freeflow;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.httputil.HttpUrlUtil;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.OkHttpClient;

/**
 * Reaches the carrier free-flow service when the app has registered one, and goes the plain way
 * when it hasn't.
 */
public class FreeFlowServiceUtil {

    /**
     * Null when no service is registered; every caller here checks before use.
     */
    @Nullable
    public static IFreeFlowService getFreeFlowService() {
        return RouterServiceManager.getInstance().getService(IFreeFlowService.class);
    }

    public static HttpURLConnection getHttpURLConnection(@Nullable Config config, String url, String method,
            IFreeFlowService.ISetHttpUrlConnectAttribute callBack) throws IOException {
        IFreeFlowService service = getFreeFlowService();
        if (service != null) {
            return service.getHttpURLConnection(config, url, method, callBack);
        }
        // The plain path. HttpUrlUtil.getHttpURLConnection itself leads here, so this must not
        // call back into it.
        return HttpUrlUtil.openConnection(url, config, method, callBack);
    }

    public static OkHttpClient.Builder updateProxyToBuilder(@NonNull Context context, @Nullable Config config,
            @NonNull OkHttpClient.Builder builder, boolean forThirdAd) {
        IFreeFlowService service = getFreeFlowService();
        if (service != null) {
            // The service returns the builder to use, which BaseCall then builds; with no service
            // the builder comes back unchanged.
            return service.updateProxyToBuilder(context, config, builder, forThirdAd);
        }
        return builder;
    }

    public static String replaceUrlHostOnUseKingCard(Context context, String url) {
        IFreeFlowService service = getFreeFlowService();
        if (service != null) {
            // Without the service the url is returned as given.
            return service.onUseKingCardFlowReplaceHost(context, url);
        }
        return url;
    }
}
