/*
 * Picks the address a track plays from: a cached path, a radio or live-stream url, a downloaded
 * file, or a network url ranked by a quality level. When local data is not enough, it fetches
 * fresh track info or a server-issued url through CommonRequestForMain before answering. The
 * shared singleton holds one mutable quality setting, mChooseTrackQuality, which
 * setChooseTrackQuality writes and which the lookup can later lower to 1. Lookups enter through
 * getTrackUrl with a callback, branch by track kind, and then either call antiLeechTrackUpdateUrl
 * or the synchronous getTrackUrl(Track), which scans a ranked list of urls. Answers go to
 * IPlayUrlGetCallBack, either at once or later when a request completes.
 */
package com.ximalaya.ting.android.opensdk.player.manager;

import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequestForMain;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmCommonBusinessDispatcher;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.player.statistic.PlayErrorStatisticManager;
import com.ximalaya.ting.android.player.cdn.CdnUtil;
import com.ximalaya.ting.android.routeservice.service.downloadurl.IDownloadUrlForPlayService;
import com.ximalaya.ting.android.routeservice.service.weikedownloadurl.IWeikeDownloadUrlForPlayService;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取track的url，封装了选择逻辑
 */
public class TrackUrlChooseManager {

    /**
     * Quality setting shared by every lookup, starting at 1. The value 100 makes
     * getRealTrackQuality choose 0, 1 or 2 on each call from the network and user. The values 2, 1
     * and 0 are used as stored, except that checkAndSendHightPlusAuthorized can store 1 in place
     * of 2.
     */
    private int mChooseTrackQuality = 1;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static final TrackUrlChooseManager INSTANCE = new TrackUrlChooseManager();
    }

    private TrackUrlChooseManager() {
    }

    public static TrackUrlChooseManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Default lookup: the prepared cache is checked first, and the call is not a retry, so a 726
     * error may still lead to one more attempt.
     */
    public void getTrackUrl(Track track, IPlayUrlGetCallBack back) {
        getTrackUrl(track, back, true, false);
    }

    /**
     * @param checkCache 是否检查缓存
     */
    public void getTrackUrl(final Track track, final IPlayUrlGetCallBack playUrlGetCallBack, boolean checkCache, final boolean fromRetry) {
        // fromRetry marks the second attempt made after a 726 error, so that attempt reports the
        // error instead of retrying again. A null callback ends the call silently because there is
        // nowhere to report to.
        XmLogger2.logInfo("getTrackUrl 1 = ");
        if (null == playUrlGetCallBack) {
            return;
        }
        if (null == track) {
            playUrlGetCallBack.onError(404, "playUrlGetCallBack is null");
            return;
        }

        // A cached path ends the lookup here only when it is an http url or an existing file;
        // otherwise the lookup goes on below.
        if (checkCache) {
            String path = TrackInfoPrepareManager.getInstance(XmPlayerService.getPlayerSrvice()).getCachePlayUrl(track);
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("http") || new File(path).exists()) {
                    playUrlGetCallBack.onSuccess(path);
                    return;
                }
            }
        }

        //radio、schedule 类型走电台直播地址，直接返回
        if (("radio".equals(track.getKind())
                || "schedule".equals(track.getKind()))) {
            String url ="";
            // On cellular the 24 aac url is preferred, otherwise the 64 aac url. Each falls back
            // to the other, and if both are empty the general getTrackUrl(Track) result is used.
            if (NetworkType.isCellularNetwork(XmPlayerService.getPlayerSrvice())){
                url = track.getRadioRate24AacUrl();
                if (TextUtils.isEmpty(url)){
                    url = track.getRadioRate64AacUrl();
                }
            }else {
                url = track.getRadioRate64AacUrl();
                if (TextUtils.isEmpty(url)){
                    url = track.getRadioRate24AacUrl();
                }
            }
            if (TextUtils.isEmpty(url)){
                url = getTrackUrl(track);
            }
            playUrlGetCallBack.onSuccess(url);
            return;
        }
        //直播流类型直接取 track 的地址
        if ("live_flv".equals(track.getKind()) || "ksong_flv".equals(track.getKind()) || "ent_live_flv".equals(track.getKind())
                || "conch_ugc_live_flv".equals(track.getKind())
                || "conch_pgc_live_flv".equals(track.getKind()) || "ktv_live_flv".equals(track.getKind())) {
            playUrlGetCallBack.onSuccess(getTrackUrl(track));
            return;
        }
        // The downloaded file is looked up before any request so that both async paths can fall
        // back to it on failure. considerDownloadTrack is false here, so auditions and unplayable
        // tracks still return their file.
        final String downloadFilePath = getDownloadUrl(track, false);
        if (needRequestAnitLeech(track)) {
            antiLeechTrackUpdateUrl(track, playUrlGetCallBack, downloadFilePath, fromRetry);
        } else {
            XmLogger2.logInfo("getTrackUrl 3 = ");
            String url = getTrackUrl(track);
            // The local url is answered directly when it is non-empty and one of three tests
            // holds: an HQ path exists; or isUpdateStatus is set and the HQ size is not positive
            // or the track is unauthorized; or the real quality is not 2. A type 4 video track is
            // answered directly even with an empty url. Example: quality 2, a non-empty url, no HQ
            // path and isUpdateStatus false fail all three tests, so track info is requested.
            if (!TextUtils.isEmpty(url) && (!TextUtils.isEmpty(track.getPlayPathHq())||
            (track.isUpdateStatus()&&((track.getPlayHqSize() <= 0) || !track.isAuthorized())) || (getRealTrackQuality(track) != 2))
                    || (track.getType() == 4 && track.isVideo())) {
                XmLogger2.logInfo("getTrackUrl 5 = ");
                playUrlGetCallBack.onSuccess(url);
            } else {
                CommonRequestForMain.getTrackInfo(track.getDataId(), new IDataCallBack<Track>() {
                    @Override
                    public void onSuccess(@Nullable Track trackTmp) {
                        XmLogger2.log((Object) ("getTrackUrl 4 = " + trackTmp));
                        // The caller's track is updated from the fetched one before the null
                        // check, so the anti-leech test below runs on fresh fields.
                        track.updateBaseInfoByTrack(trackTmp);
                        if (null != trackTmp) {
                            if (needRequestAnitLeech(track)) {
                                antiLeechTrackUpdateUrl(track, playUrlGetCallBack, downloadFilePath, fromRetry);
                            } else {
                                // Before the plain url is returned, a stored quality of 2 may drop
                                // to 1 with a notice sent. This happens when the updated track is
                                // not HQ-whitelisted and the user is not VIP.
                                mChooseTrackQuality = checkAndSendHightPlusAuthorized(mChooseTrackQuality, track);
                                playUrlGetCallBack.onSuccess(getTrackUrl(track));
                            }
                        } else {
                            playUrlGetCallBack.onError(404, "getTrackInfo return null");
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed track-info request still plays the downloaded file when there
                        // is one. The error is counted and passed on only when no file exists.
                        if (TextUtils.isEmpty(downloadFilePath)) {
                            PlayErrorStatisticManager.getSingleInstance().onPlayServerResponseError(code, message);
                            playUrlGetCallBack.onError(code, message);
                        } else {
                            playUrlGetCallBack.onSuccess(downloadFilePath);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns 1 in place of 2, after notifying the dispatcher, only when the track has
     * isUpdateStatus set, is not whitelisted and the user is not VIP. Any other input comes back
     * unchanged; for example 100 or 0 pass straight through.
     */
    private int checkAndSendHightPlusAuthorized(int chooseTrackQuality, Track track) {
        if (2 == chooseTrackQuality  && track.isUpdateStatus() &&!isWhiteTrack(track)) {//不是高音版白名单节目, 并且确实没有权限
            if (!isVipUser()) {
                sendOnHightPlusAuthorized(track);
                chooseTrackQuality = 1;
            }

        }
        return chooseTrackQuality;
    }

    /**
     * Whitelisted means the track has its own HQ path, or has a positive HQ size and is
     * authorized. A null track is never whitelisted.
     */
    private boolean isWhiteTrack(Track track) {
        if (track == null) {//防止空指针
            return false;
        }
        return track != null && (!TextUtils.isEmpty(track.getPlayPathHq()) || (track.getPlayHqSize() > 0 && track.isAuthorized()));
    }

    /**
     * 是否需要请求防盗链播放地址
     */
    private boolean needRequestAnitLeech(Track track) {
        if (track == null){
            return false;
        }
        // The log line itself calls getRealTrackQuality and chooseHight, so it can already lower
        // the stored quality before the return computes them again.
        XmLogger2.log((Object) ("getTrackUrl : needRequestAnitLeech "+track.isAntiLeech()+"  "+track.getPlayHqSize() +"   "+track.isAuthorized()+"   -"+track.getPlayPathHq()+"-   "+getRealTrackQuality(track)+"   "+chooseHight(track)));
        // True for any anti-leech track. Otherwise true only when HQ exists with a positive size,
        // the track is authorized, no HQ path is ready, and HQ is selected by real quality 2 or by
        // chooseHight.
        return track.isAntiLeech() || (
                ((track.getPlayHqSize() > 0) && track.isAuthorized()
                        && TextUtils.isEmpty(track.getPlayPathHq())
                        && (getRealTrackQuality(track) == 2 || chooseHight(track))));
    }

    /**
     * Asks the server for a play url, sending trackId and the quality level. onStartGet runs first
     * so the caller can show loading while the request runs.
     */
    private void antiLeechTrackUpdateUrl(final Track track, final IPlayUrlGetCallBack playUrlGetCallBack, final String finalDownloadFilePath, final boolean fromRetry) {
        playUrlGetCallBack.onStartGet();
        Map<String, String> params = new HashMap<>();
        // The quality is computed once and captured, so the error handler compares against the
        // level that was actually sent.
        final int realTrackQuality = getTrackQualityRequestParams(track);
        params.put("trackId", "" + track.getDataId());
        params.put("trackQualityLevel", "" + realTrackQuality);
        CommonRequestForMain.updateTrackForPlay(params, new IDataCallBack<String>() {
            @Override
            public void onSuccess(String url) {
                XmLogger2.logInfo("getTrackUrl 2 = " + url);
                // An authorized track with a downloaded file plays the file even when the server
                // returned a url. An empty url also falls back to the file, which may itself be
                // null or empty.
                if (TextUtils.isEmpty(url) || (track.isAuthorized()&&!TextUtils.isEmpty(finalDownloadFilePath))) {
                    //url is null, use local downloaded file
                    playUrlGetCallBack.onSuccess(finalDownloadFilePath);
                } else {
                    playUrlGetCallBack.onSuccess(url);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                XmLogger2.logInfo("getTrackUrl 4 = " + errorCode+"   "+message);
                // When error 726 comes back for a request sent at quality 2, the shared quality
                // drops to 1 and the whole lookup reruns once without the cache. On a retry, or
                // for any other quality sent, the error is reported.
                if (errorCode==726){
                    if (realTrackQuality == 2) {
                        //降为普通音质后重试
                        mChooseTrackQuality = 1;
                        //发送版权回调给主工程
                        if (XmPlayerService.getPlayerSrvice() != null) {
                            sendOnHightPlusAuthorized(track);
                        }
                        if (!fromRetry) {
                            getTrackUrl(track, playUrlGetCallBack, false, true);
                        } else {
                            playUrlGetCallBack.onError(errorCode, message);
                        }
                    } else {
                        playUrlGetCallBack.onError(errorCode, message);
                    }
                }else {
                    // Error 130 clears the track's anti-leech flag, so a later lookup does not
                    // take the server path for that reason alone. The downloaded file, if present,
                    // still answers this call.
                    if (errorCode == 130
                            && track != null){
                        track.setAntiLeech(false);
                    }
                    if (TextUtils.isEmpty(finalDownloadFilePath)) {
                        playUrlGetCallBack.onError(errorCode, message);
                    } else {
                        playUrlGetCallBack.onSuccess(finalDownloadFilePath);
                    }
                    // Every failure other than 726 is also sent to CdnUtil's XDCS error stats with
                    // its code and message, after the callback has run.
                    CdnUtil.statToXDCSError("get_paid_url_fail", "code:" + errorCode + " message:" + message);
                }
            }
        }, track);
    }

    /**
     * 获取离线下载文件
     */
    @Nullable
    public String getDownloadUrl(Track track, boolean considerDownloadTrack) {
        // With considerDownloadTrack set, auditions and tracks that canPlayTrack rejects get an
        // empty string, so getTrackUrl(Track) moves on to network urls.
        if (considerDownloadTrack && (track.isAudition() || !track.canPlayTrack())) {
            return "";
        }
        String path = track.getDownloadedSaveFilePath();
        if (TextUtils.isEmpty(path)) {
            // With no saved path on the track, the service's dispatcher is asked. Without a
            // dispatcher, or after a RemoteException, the router download service is queried by
            // data id. With no running service the path stays empty.
            XmPlayerService xmPlayerService = XmPlayerService.getPlayerSrvice();
            if (xmPlayerService != null) {
                if (xmPlayerService.getIXmCommonBusinessDispatcher() == null) {
                    path =  getDownloadUrlByDb(track);
                }else {
                    try {
                        path = xmPlayerService.getIXmCommonBusinessDispatcher().getDownloadPlayPath(track);
                    } catch (RemoteException e) {
                        path =  getDownloadUrlByDb(track);
                    }
                }
            }
        }

        //微课逻辑
        if (track.isWeikeTrack && track.isWeikeSimplePlay){
            // For simple-play weike tracks the weike store result replaces whatever was found
            // above, even when that result is null.
            path = getWeikeDownloadUrlByDb(track);
        }

        if (!TextUtils.isEmpty(path)) {
            try {
                // A path containing .xm is never returned as a file. The dispatcher is told
                // through isOldTrackDownload and an empty string comes back; if that call throws,
                // the emptied path reaches the return below.
                if (path.contains(".xm")) {
                    path = "";
                    try {
                        XmPlayerService xmPlayerService = XmPlayerService.getPlayerSrvice();
                        if (xmPlayerService != null) {
                            xmPlayerService.getIXmCommonBusinessDispatcher().isOldTrackDownload(track);
                        }
                        return path;
                    } catch (Throwable e) {
                        // 出错时继续返回空路径
                    }
                }
                XmLogger2.logDebug("XmPlayerService:method=getTrackUrl:path=" + path);
                return path;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // null means no download path was found, while an empty string means one was rejected.
        // Callers test both with TextUtils.isEmpty.
        return null;
    }

    /**
     * Returns null when the router has no download service or the track is null.
     */
    private String getDownloadUrlByDb(Track track) {
        IDownloadUrlForPlayService downloadUrlForPlayService = RouterServiceManager.getInstance().getService(IDownloadUrlForPlayService.class);
        if (downloadUrlForPlayService != null && track != null) {
            String path =  downloadUrlForPlayService.getDownloadUrl(track.getDataId());
            return path;
        }
        return null;
    }

    private String getWeikeDownloadUrlByDb(Track track) {
        IWeikeDownloadUrlForPlayService weikeDownloadUrlForPlayService = RouterServiceManager.getInstance().getService(IWeikeDownloadUrlForPlayService.class);
        if (weikeDownloadUrlForPlayService != null && track != null) {
            String path =  weikeDownloadUrlForPlayService.getWeikeDownloadUrl(track.weikeTrackId);
            return path;
        }
        return null;
    }

    /**
     * 通过track获取其地址
     */
    public String getTrackUrl(Track track) {
        // A playable downloaded file takes priority over network urls. It is returned unchanged
        // when the service or its play-list control is missing.
        String url = getDownloadUrl(track, true);
        XmPlayerService xmPlayerService = XmPlayerService.getPlayerSrvice();
        if (null == xmPlayerService) {
            return url;
        }

        XmPlayListControl control = xmPlayerService.getPlayListControl();
        if (null == control) {
            return url;
        }

        // Play source 3 ignores the file and the track urls and returns a radio url, using the
        // same network rule as the radio kinds.
        if (control.getPlaySource() == 3) {
            String radio_url = "";
            if (NetworkType.isCellularNetwork(XmPlayerService.getPlayerSrvice())) {
                radio_url = track.getRadioRate24AacUrl();
                if (TextUtils.isEmpty(radio_url)) {
                    radio_url = track.getRadioRate64AacUrl();
                }
            }else {
                radio_url = track.getRadioRate64AacUrl();
                if (TextUtils.isEmpty(radio_url)) {
                    radio_url = track.getRadioRate24AacUrl();
                }
            }
            return radio_url;
        }


        if (TextUtils.isEmpty(url)) {
            int realTrackQuality = getRealTrackQuality(track);
            // Candidates run from the HQ path down through 64 m4a, 64, 24 m4a and 32. The quality
            // level sets the start index.
            List<String> urls = new ArrayList<>();
            urls.add(track.getPlayPathHq());
            urls.add(track.getPlayUrl64M4a());
            urls.add(track.getPlayUrl64());
            urls.add(track.getPlayUrl24M4a());
            urls.add(track.getPlayUrl32());
            int index = 0;
            // Quality 2, or chooseHight, starts at index 0; quality 1 starts at 1; quality 0
            // starts at 3. Any other value also starts at 0.
            if (realTrackQuality == 2 || chooseHight(track)) {
                //从高音质开始
            } else if (realTrackQuality == 1) {
                index = 1;
            } else if (realTrackQuality == 0) {
                index = 3;
            } else {
                //同上
            }
            // The list is first scanned downward from the start, then upward back toward the HQ
            // path. Example: quality 0 with only the 64 m4a url set finds nothing at indexes 3 and
            // 4, then returns index 1 on the way back.
            for (int i = index; i < urls.size(); i++) {
                if (!TextUtils.isEmpty(urls.get(i))) {
                    url = urls.get(i);
                    return url;
                }
            }
            // Start index 0 has nothing above it, so when every candidate is empty the empty
            // download result is returned.
            if (TextUtils.isEmpty(url)) {
                if (index > 0) {
                    for (int i = index - 1; i >= 0; i--) {
                        if (!TextUtils.isEmpty(urls.get(i))) {
                            url = urls.get(i);
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(url)) {
                        if (realTrackQuality == 0) {
                            if (!TextUtils.isEmpty(track.getPlayUrl32())) {
                                url = track.getPlayUrl32();
                            } else {
                                url = track.getPlayUrl64();
                            }
                        } else {
                            if (!TextUtils.isEmpty(track.getPlayUrl64())) {
                                url = track.getPlayUrl64();
                            } else {
                                url = track.getPlayUrl32();
                            }
                        }
                    }
                }
            }
        }
        return url;
    }

    private int getRealTrackQuality(Track track) {
        // The value 100 is resolved on every call without being overwritten. Off Wi-Fi it gives 0.
        // On Wi-Fi it gives 1 for a non-VIP user on a non-whitelisted track with isUpdateStatus
        // set, else 2.
        if (mChooseTrackQuality == 100) {
            if (NetworkType.isWifi(XmPlayerService.getPlayerSrvice())) {
                if (!isVipUser() && !isWhiteTrack(track) && track.isUpdateStatus()) {//不是vip或者高音白名单用户，有版权的情况下，就要走低音质
                    return 1;
                }else  {
                    return 2;
                }
            }else {
                return 0;
            }
        }
        // Other values are checked and stored back, so a 2 can become 1 for all later lookups.
        mChooseTrackQuality = checkAndSendHightPlusAuthorized(mChooseTrackQuality, track);
        return mChooseTrackQuality;
    }

    /**
     * 获取音质请求参数
     */
    public int getTrackQualityRequestParams(Track track){
        // chooseHight is true only while the setting is 100 on Wi-Fi. In that case it raises a 1
        // from the VIP check to 2 for tracks with an HQ size that do not need VIP.
        int realTrackQuality = getRealTrackQuality(track);
        if ((realTrackQuality!=2)&&chooseHight(track)) {
            realTrackQuality = 2;
        }
        return realTrackQuality;
    }

    /**
     * A missing service or dispatcher, or a RemoteException, counts as non-VIP.
     */
    private boolean isVipUser() {
        XmPlayerService player = XmPlayerService.getPlayerSrvice();
        try {
            if (player!= null){
                IXmCommonBusinessDispatcher dispatcher = player.getIXmCommonBusinessDispatcher();
                if(dispatcher!=null&&dispatcher.userIsVip()){
                    return true;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean chooseHight(Track track) {
        if(track!=null) XmLogger2.log((Object) ("TrackUrlChooseManager : chooseHight  "+track.isHqNeedVip()));
        // Requires the setting 100, Wi-Fi, a positive HQ size and isHqNeedVip false. A null track
        // gives false.
        return mChooseTrackQuality == 100 && NetworkType.isWifi(XmPlayerService.getPlayerSrvice()) && track != null && track.getPlayHqSize() > 0 && !track.isHqNeedVip();
    }

    /**
     * 发送某个track没有权限通知到主工程处理
     */
    private void sendOnHightPlusAuthorized(Track track) {
        // A RemoteException is only printed, so callers carry on as if the notice had been sent.
        XmPlayerService player = XmPlayerService.getPlayerSrvice();
        try {
            if (player!= null){
                IXmCommonBusinessDispatcher dispatcher = player.getIXmCommonBusinessDispatcher();
                if(dispatcher!=null){
                    XmLogger2.log((Object) "getTrackUrl : onHightPlusNoAuthorized 1");
                    dispatcher.onHightPlusNoAuthorized(track);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Radio的rul
     */
    public String getRadioUrl(Radio srcRadio) {
        // Each branch takes the 24 aac rate first and falls back to 64 aac. A null srcRadio throws
        // NullPointerException.
        String radioUrl = "";
        if (NetworkType.isCellularNetwork(XmPlayerService.getPlayerSrvice())) {
            if (XmPlayerConfig.getInstance(XmPlayerService.getPlayerSrvice()).isUseTrackHighBitrate()) {
                radioUrl = srcRadio.getRate24AacUrl();
                if (TextUtils.isEmpty(radioUrl)) {
                    radioUrl = srcRadio.getRate64AacUrl();
                }
            } else {
                radioUrl = srcRadio.getRate24AacUrl();
                if (TextUtils.isEmpty(radioUrl)) {
                    radioUrl = srcRadio.getRate64AacUrl();
                }
            }
        } else {
            radioUrl = srcRadio.getRate24AacUrl();
            if (TextUtils.isEmpty(radioUrl)) {
                radioUrl = srcRadio.getRate64AacUrl();
            }
        }
        return radioUrl;
    }

    /**
     * No range is enforced. The values 100, 2, 1 and 0 get special handling, and any other value
     * falls to the default branches.
     */
    public void setChooseTrackQuality(int chooseTrackQuality) {
        this.mChooseTrackQuality = chooseTrackQuality;
    }

    public int getChooseTrackQuality() {
        return mChooseTrackQuality;
    }

    /**
     * onStartGet is called only on the server-url path, before its request. onSuccess and onError
     * may arrive during the call or later from a request callback.
     */
    public interface IPlayUrlGetCallBack {
        void onSuccess(String url);
        void onError(int code, String message);
        void onStartGet();//建议该方法在需要显示loading时使用，因为内部会存在下载最新地址的逻辑
    }
}
