/*
 * Picks the playback engine and supplies the network layer that the ExoPlayer engine reads
 * through. getMediaPlayer reads two MMKV flags and the CPU architecture, then returns either an
 * XMediaPlayerWrapper or an XmExoMediaPlayer built with the interceptor from
 * getDefaultDataSourceInterceptor. That interceptor issues OkHttp GET requests with Range,
 * User-Agent and cache headers. It retries a 403 on a paid URL once, using a fresh URL from the
 * running XmPlayerService. The static isUseSystemPlayer flag is shared by every later call and
 * only reaches the XmPlayer wrapper.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.exoplayer.XmExoMediaPlayer;
import com.ximalaya.ting.android.exoplayer.datasource.DataSourceInterceptor;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequestForMain;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.player.IDomainServerIpCallback;
import com.ximalaya.ting.android.player.PlayerUtil;
import com.ximalaya.ting.android.player.XMediaPlayerWrapper;
import com.ximalaya.ting.android.player.XMediaplayerImpl;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XmMediaPlayerFactory {

    /**
     * Read on each getMediaPlayer call, so setPlayerMode only affects players created after it;
     * the ExoPlayer path ignores it.
     */
    private static boolean isUseSystemPlayer = false;//是否使用系统播放器，默认使用软解播放器

    /**
     * 默认是使用xmplayer的软解播放器，可设置为使用系统播放器
     */
    public static void setPlayerMode(boolean mode) {
        isUseSystemPlayer = mode;
    }

    /**
     * 这里获取Player，确保一致性
     * 是否使用xmplayer or ExoPlayer
     */
    public static XMediaplayerImpl getMediaPlayer(Context context) {
        XMediaplayerImpl xMediaplayer;
        boolean isUsePlayer;

        //本地配置优先，否则采用网络下发的配置
        boolean isDefaultUseExoPlayerFromNet = MmkvCommonUtil.getInstance(context).getBoolean("use_exo_player_from_net", true);

        // A locally stored "use_exo_player" overrides the network value. Example: local key absent
        // and net value false gives isUsePlayer true; local key true gives false whatever the net
        // says.
        if (MmkvCommonUtil.getInstance(context).containsKey("use_exo_player")) {
            isUsePlayer = !MmkvCommonUtil.getInstance(context).getBoolean("use_exo_player", true);
        }else {
            isUsePlayer = !isDefaultUseExoPlayerFromNet;
        }


        // XmPlayer needs all three conditions; x86 or pre-ARMv7 devices fall back to ExoPlayer
        // even when XmPlayer is requested.
        if (isUsePlayer && !PlayerUtil.isX86Arch() && PlayerUtil.isArmV7Plus()) {
            XmLogger2.log((Object) "XmMediaPlayerFactory : 使用的是XmPlayer ");
            xMediaplayer = new XMediaPlayerWrapper(context, true, isUseSystemPlayer);
        } else {
            XmLogger2.log((Object) "XmMediaPlayerFactory : 使用的是ExoPlayer ");
            xMediaplayer = createXExoMediaPlayer(context);
        }

        return xMediaplayer;
    }

    private static XmExoMediaPlayer createXExoMediaPlayer(Context context) {
        XmExoMediaPlayer xmExoPlayerMediaplayer = new XmExoMediaPlayer(context, getDefaultDataSourceInterceptor());
        return xmExoPlayerMediaplayer;
    }


    public static DataSourceInterceptor getDefaultDataSourceInterceptor() {
        return new DataSourceInterceptor() {
            @Override
            public void flvDataOutput(int i, byte[] data) {
                // With no running service the FLV chunk is simply dropped.
                if(XmPlayerService.getPlayerSrvice() != null){
                    XmPlayerService.getPlayerSrvice().exoPlayerFlvDataOutputCallback(i,data);
                }
            }

            @Override
            public Response getResponse(String rangeStr, boolean useOkHttpCache, Uri uri) throws IOException {
                return getResponseReal(rangeStr, useOkHttpCache,uri,false);
            }

            // isRetry caps the paid-URL refresh at one attempt, because updateChargePlayUrl
            // recurses back here with isRetry set to true.
            private Response getResponseReal(String rangeStr, boolean useOkHttpCache, Uri uri,boolean isRetry) throws IOException {
                if(uri == null){
                    throw new IOException("uri 为null");
                }
                String sourceUrl = uri.toString();
                String path = uri.getPath();
                boolean isFlv = false;
                boolean isTaihe = false;

                // Matching is on the lowercased path only, so a ".flv" appearing only in the query
                // string does not count.
                if (path != null) {
                    String lowerCasePath = uri.getPath().toLowerCase();
                    isFlv = lowerCasePath.contains(".flv");
                    isTaihe = lowerCasePath.contains("#ximalaya-taihe");
                }

                OkHttpClient okHttpClient = null;
                // FLV and "#ximalaya-taihe" sources bypass the proxy client. Other sources get a
                // client chosen from the URL, which is still null if parsing failed.
                if(isFlv || isTaihe) {
                    okHttpClient = BaseCall.getInstanse().getOkHttpClientNotProxy();
                }else {
                    URL url = null;
                    try {
                        url = new URL(sourceUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    okHttpClient = BaseCall.getInstanse().getOkHttpClient(url);
                }

                Request.Builder builder = new Request.Builder().url(sourceUrl);

                // A null or empty range string requests the whole resource.
                if (!TextUtils.isEmpty(rangeStr)) {
                    builder.addHeader("Range", rangeStr);
                }

                builder.addHeader("User-Agent", getUserAgent());
                builder.addHeader("playType", "exo");

                // Identity encoding keeps the body uncompressed so byte ranges match the file, and
                // noCache plus noStore keep OkHttp from serving or saving a cached copy.
                if (!useOkHttpCache) {
                    //不采用okhttp的缓存
                    builder.addHeader("Accept-Encoding", "identity");

                    CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
                    cacheControlBuilder.noCache();
                    cacheControlBuilder.noStore();

                    builder.cacheControl(cacheControlBuilder.build());
                }

                Response response = okHttpClient.newCall(builder.get().build()).execute();

                // Only the first 403 on a URL containing "is_charge" triggers a refresh. A
                // refreshed request that also fails is returned as is, since isRetry is then true.
                if(response.code() == 403 && sourceUrl.contains("is_charge") && !isRetry){
                    Response retryResponse = updateChargePlayUrl(rangeStr,useOkHttpCache, sourceUrl,true);
                    if(retryResponse == null){
                        throw new IOException("更新付费地址失败");
                    }
                    return retryResponse;
                }


                return response;
            }

            // Returns null when the service, its callback or a non-empty new URL is missing, which
            // the caller turns into an IOException.
            private Response updateChargePlayUrl(String rangeStr, boolean useOkHttpCache, String sourceUrl, boolean isRetry) throws IOException {
                if(XmPlayerService.getPlayerSrvice() != null){
                    IDomainServerIpCallback iDomainServerIpCallback = XmPlayerService.getPlayerSrvice().getIDomainServerIpCallback();
                    if(iDomainServerIpCallback != null){
                        String newUrl = iDomainServerIpCallback.getNewDownloadUrlIfExpire(sourceUrl);
                        if(!TextUtils.isEmpty(newUrl)){ // 使用更新后的地址重新请求

                            return getResponseReal(rangeStr, useOkHttpCache,Uri.parse(newUrl),isRetry);
                        }
                    }
                }
                return null;
            }

            @Override
            public String getUserAgent() {
                return CommonRequestForMain.getUseragent();
            }

            @Override
            public String getCacheDir() {
                // A fixed directory name, so all players built by this factory share one cache
                // location.
                return "new_player_cache";
            }

            @Override
            public boolean useFfmpegExtensionDecoder() {
                // Tells the ExoPlayer side not to use the FFmpeg extension decoder.
                return false;
            }
        };
    }

}
