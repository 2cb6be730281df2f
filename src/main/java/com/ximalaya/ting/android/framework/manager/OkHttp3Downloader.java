/*
 * Fetches image data for Picasso through OkHttp. load turns Picasso's network-policy flags into a
 * CacheControl and adds a User-Agent built from the app version and device model. It runs the call
 * on the configured client, or on BaseCall's non-proxy client for https URLs while the free-flow
 * service is in use, and rejects status codes of 300 and above. GIF URLs are read fully and
 * decoded to a bitmap; other bodies come back as a stream. The version name and User-Agent live in
 * static fields, so all instances share them.
 */
package com.ximalaya.ting.android.framework.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.util.FileUtilBase;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * An {@link Downloader} which uses OkHttp to download images.
 */
public final class OkHttp3Downloader implements Downloader {
    /**
     * Typed as Call.Factory but always set from an OkHttpClient, in the constructor and in
     * setHttpClient.
     */
    private Call.Factory client;
    /**
     * The current client's cache, closed by shutdown; null when the client has none.
     */
    private Cache cache;
    private Context mContext;
    /**
     * Empty means not yet computed, and it is recomputed while it stays empty.
     */
    private static String mVersionName = "";
    private static String mUserAgent = "";

    /**
     * Create new downloader that uses OkHttp.
     *
     * @param context the application context.
     */
    public OkHttp3Downloader(Context context, OkHttpClient okHttpClient) {
        this.client = okHttpClient;
        this.cache = okHttpClient.cache();
        if (context != null) {
            // Keeps the application context rather than the one passed in;
            // BaseApplication.mAppInstance is used when none is given.
            mContext = context.getApplicationContext();
        } else {
            mContext = BaseApplication.mAppInstance;
        }
    }


    public String getUserAgent(){
        if(mContext == null){
            return "";
        }
        // Built once and then reused. For example, version 6.3.12, model "AB 1" and API level 30
        // give "ting_6.3.12(AB+1,Android30)", since URLEncoder turns spaces into plus signs. If
        // encoding throws, the model part is omitted.
        if(TextUtils.isEmpty(mUserAgent)){
            StringBuilder builder = new StringBuilder();
            builder.append("ting_");
            try {
                builder.append(getVersionName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.append("(");
            try {
                builder.append(URLEncoder.encode(android.os.Build.MODEL, "utf-8"));
            } catch (UnsupportedEncodingException e) {
            }
            builder.append(",").append("Android").append(android.os.Build.VERSION.SDK_INT).append(")");
            mUserAgent = builder.toString();
        }
        return mUserAgent;
    }

    public String getVersionName() throws Exception
    {
        if(mContext == null){
            return "";
        }
        if(TextUtils.isEmpty(mVersionName)) {
            try {
                PackageManager packageManager = mContext.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        mContext.getPackageName(), 0);
                mVersionName = packageInfo.versionName;
                if(!TextUtils.isEmpty(mVersionName)){
                    String [] splits = mVersionName.split("\\.");
                    if(splits != null && splits.length > 3){
                        StringBuilder enVersionNameBuilder = null;
                        for(int i=0;i<3;i++){
                            if(enVersionNameBuilder == null){
                                enVersionNameBuilder = new StringBuilder();
                                enVersionNameBuilder.append(splits[i]);
                            }else {
                                enVersionNameBuilder.append(".");
                                enVersionNameBuilder.append(splits[i]);
                            }
                        }
                        if(enVersionNameBuilder != null){
                            mVersionName = enVersionNameBuilder.toString();
                        }
                    }
                }
            } catch (Exception e) {
                mVersionName = "";
            }
        }
        return mVersionName;
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // A policy of 0 sets no CacheControl and leaves OkHttp's normal caching. Offline-only
        // forces the cache. Otherwise, noCache skips reading the disk cache and noStore skips
        // writing to it.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }
        // The https check below is made on this rewritten URL, not on the original URI.
        String url = FileUtilBase.reduceHttpsToHttp(BaseApplication.getMyApplicationContext(), uri.toString());
        IFreeFlowService service = FreeFlowServiceUtil.getFreeFlowService();
        Request.Builder builder = new Request.Builder().url(url).addHeader("User-Agent", getUserAgent());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }

        okhttp3.Response response ;
        if(url != null && url.startsWith("https") && service != null && service.isUsingFreeFlow()){
            response = BaseCall.getInstanse().getOkHttpClientNotProxy().newCall(builder.build()).execute();
        }else {
            response = client.newCall(builder.build()).execute();
        }

        int responseCode = response.code();
        // Any status of 300 or more, redirects included, closes the body before throwing, and
        // Picasso gets the code in ResponseException.
        if (responseCode >= 300) {
            if (response.body() != null) {
                response.body().close();
            }
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy,
                    responseCode);
        }

        // True when OkHttp answered from its cache; Picasso gets this as the load source.
        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        // GIF responses are decoded straight into a bitmap
        if (ImageManager.isGifUrl(url)) {
            // The whole body is held in memory and decoded by BitmapFactory into one static image.
            // The bitmap is null if the bytes cannot be decoded.
            BufferedSource source = responseBody.source();
            byte[] responseByte = source.readByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(responseByte, 0, responseByte.length);
            try {
                source.close();
            } catch (Exception e) {

            }

            return new Response(bitmap, fromCache);
        }

        // The body is left open here, and whoever reads the returned stream must close it. The
        // length is -1 when the server sends none.
        return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

    /**
     * Later loads use this client, and shutdown closes this client's cache; the previous cache is
     * not closed here.
     */
    public void setHttpClient(@NonNull OkHttpClient okHttpClient) {
        this.client = okHttpClient;
        this.cache = okHttpClient.cache();
    }

    @Override
    public void shutdown() {
        // Close errors are ignored.
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
