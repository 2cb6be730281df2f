/*
 * Decides whether a play, download or live action may go ahead off Wi-Fi, and shows the free-flow
 * hint dialog when it must ask; it also holds download helpers for tracks. The
 * confirmEnableNetworkWithoutWifi overloads work out from IFreeFlowService whether free flow can
 * be offered. They all funnel into the nine-argument
 * confirmEnableNetworkWithoutWifiAndCanTakeFreeFlow, which picks the message and then either runs
 * the callback at once, returns null, or shows and returns the dialog. downloadSound posts track
 * progress data to AlbumEventManage, and the ordering helpers check or sort track lists.
 */
package com.ximalaya.ting.android.host.util.server;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.freeflow.FreeFlowDataUtil;
import com.ximalaya.ting.android.host.manager.track.AlbumEventManage;
import com.ximalaya.ting.android.host.model.play.PlayingSoundInfo;
import com.ximalaya.ting.android.host.util.XDCSDataUtil;
import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.host.view.other.HintFreeFlowDialog;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class DownloadTools {
    /** 普通专辑类型 */
    public static final int NORMAL_SOUND_TYPE = 0;
    /** 站外资源专辑类型 */
    public static final int TAIHE_SOUND_TYPE = 1;


    /**
     * 改变网络设置
     *
     * @param callback
     */
    @SuppressLint("StaticFieldLeak")
    public static void changeNetWorkSet(final DialogBuilder.DialogCallback callback) {
        // Each call makes a new task and starts it with myexec; the callback is handed to the
        // task.
        EnableDownloadIn3gTask enableDownloadIn3gTask = new EnableDownloadIn3gTask(callback);
        enableDownloadIn3gTask.myexec();
    }

    /**
     * 下载是否要提示
     *
     * @return 是否需要提示
     */
    public static boolean downloadNeedRequestDialog() {
        Context context = BaseApplication.getMyApplicationContext();
        // Returns true for every state that NetworkType does not report as Wi-Fi.
        boolean isWifi = NetworkType.isWifi(context);
        return !isWifi;
    }


    /**
     * 确定是否离线下载
     */
    public static HintFreeFlowDialog confirmEnableNetworkWithoutWifi(final DialogBuilder.DialogCallback callback, final DialogBuilder.DialogCallback cancelCallback,
                                                                     boolean showDialog, DialogBuilder.DialogCallback extraCallback, boolean isPlayingExternalSound) {
        IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
        // Free flow can be offered only when the service exists, hasFlowNecessity is true and
        // isOrderFlowPackage is false.
        boolean canTakeFreeFlow = freeFlowService != null
                && freeFlowService.hasFlowNecessity() && !freeFlowService.isOrderFlowPackage();
        return confirmEnableNetworkWithoutWifiAndCanTakeFreeFlow(canTakeFreeFlow, callback, cancelCallback, showDialog,
                extraCallback, isPlayingExternalSound, false, false);
    }


    /**
     * 按选项确定是否允许用流量继续，选项为空时各项取默认值
     */
    public static HintFreeFlowDialog confirmEnableNetworkWithoutWifi(final DialogBuilder.DialogCallback callback, final DialogBuilder.DialogCallback cancelCallback,
                                                                     DownloadDialogOptions options) {
        IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
        boolean canTakeFreeFlow = freeFlowService != null
                && freeFlowService.hasFlowNecessity() && !freeFlowService.isOrderFlowPackage();
        // A null options object is treated as all flags false with NORMAL_SOUND_TYPE; this
        // overload never forwards an extra callback.
        return confirmEnableNetworkWithoutWifiAndCanTakeFreeFlow(canTakeFreeFlow, callback, cancelCallback,
                options != null && options.showDialog, null, options != null && options.isPlayingExternal,
                options != null && options.isLive, options != null && options.isGameDownload,
                options != null ? options.downloadType : NORMAL_SOUND_TYPE);
    }

    /**
     * 确定是否离线下载
     */
    public static void confirmEnableNetworkWithoutWifiForGameApkDown(final DialogBuilder.DialogCallback callback, final DialogBuilder.DialogCallback cancelCallback) {
        // Unlike the main overload, this dialog never shows the goto button and skips both the
        // stored always-allow preference and the HintFreeFlowDialog.enabled check.
        Activity activity = BaseApplication.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new HintFreeFlowDialog(activity).setExtraCallback(null).setShowGoto(false).
                setMessage("当前无WLAN，是否允许用流量下载").
                setOnCancelCallback(new GameDownloadDialogCancelCallback(cancelCallback))
                .setPositiveButton("允许", new GameDownloadAllowCallback(callback))
                .setNeutralButton("取消", new GameDownloadCancelButtonCallback(cancelCallback)).show();
    }

    public static void downloadSound(BaseFragment fragment, Track track, final int soundType) {
        if (fragment == null || track == null)
            return;
        // A guest asking for a paid, non-free track is sent to login, and nothing is requested.
        if (!UserInfoMannage.hasLogined() && track.isPaid() && !track.isFree()) {
            UserInfoMannage.gotoLogin(fragment.getContext());
            return;
        }


        Map<String, String> map = new HashMap<String, String>();
        // Here uid carries the announcer id, or 0 when the track has no announcer.
        map.put("uid", (track.getAnnouncer() != null ? track.getAnnouncer().getAnnouncerId() : 0) + "");
        map.put("device", "android");
        map.put("trackId", track.getDataId() + "");
        map.put("traceId", XDCSDataUtil.getTraceId());
        map.put("startTime", System.currentTimeMillis() + "");
        map.put("sequenceId", track.getSequenceId());

        map.put("sendDataTime ", System.currentTimeMillis() + "");
        map.put("clientTraffic ", track.getDownloadedSize() + "");
        long downloadedSize = track.getDownloadedSize();
        long downloadSize = track.getDownloadSize();
        // Integer percent of bytes done, with 0 when the total is 0 so there is no division by
        // zero; 3,000,000 of 12,000,000 bytes gives 25.
        long downloadProgress = downloadSize == 0 ? 0 : downloadedSize * 100 / downloadSize;
        map.put("downloadPercent", downloadProgress + "");

        // The track, sound type and fragment are handed to TrackDownloadCallback, which handles
        // the server response.
        AlbumEventManage.getSoundDownloadInfo(map, new TrackDownloadCallback(track, soundType, fragment), null, null);
    }

    /**
     * 确定是否离线下载
     */
    public static HintFreeFlowDialog confirmEnableNetworkWithoutWifi(final DialogBuilder.DialogCallback callback, final DialogBuilder.DialogCallback cancelCallback,
                                                                     boolean showDialog, boolean isPlayingExternalSound) {
        IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
        boolean canTakeFreeFlow = freeFlowService != null
                && freeFlowService.hasFlowNecessity() && !freeFlowService.isOrderFlowPackage();
        return confirmEnableNetworkWithoutWifiAndCanTakeFreeFlow(canTakeFreeFlow, callback, cancelCallback, showDialog,
                null, isPlayingExternalSound, false, false);
    }

    public static HintFreeFlowDialog confirmEnableNetworkWithoutWifi(final DialogBuilder.DialogCallback callback, final DialogBuilder.DialogCallback cancelCallback,
                                                                     boolean showDialog, boolean isPlayingExternalSound, boolean isGameDownload) {
        IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
        boolean canTakeFreeFlow = freeFlowService != null
                && freeFlowService.hasFlowNecessity() && !freeFlowService.isOrderFlowPackage();
        return confirmEnableNetworkWithoutWifiAndCanTakeFreeFlow(canTakeFreeFlow, callback, cancelCallback, showDialog,
                null, isPlayingExternalSound, false, isGameDownload);
    }

    public static HintFreeFlowDialog confirmEnableNetworkWithoutWifiConch(final DialogBuilder.DialogCallback callback, final DialogBuilder.DialogCallback cancelCallback,
                                                                     boolean showDialog, boolean isPlayingExternalSound,boolean isLive) {
        // Free flow is forced off, so the goto button is never shown for this caller.
        return confirmEnableNetworkWithoutWifiAndCanTakeFreeFlow(false, callback, cancelCallback, showDialog,
                null, isPlayingExternalSound, false, isLive);
    }

    /**
     * 确认是否允许离线下载 -- 直播
     */
    public static void confirmEnableNetworkWithoutWifiForLivePublish(final DialogBuilder.DialogCallback callback, final DialogBuilder.DialogCallback cancelCallback) {
        // With isLive set, the message is the fixed live text; the returned dialog is discarded.
        confirmEnableNetworkWithoutWifiAndCanTakeFreeFlow(false, callback, cancelCallback, true,
                null, false, true, false);
    }

    public static HintFreeFlowDialog confirmEnableNetworkWithoutWifiAndCanTakeFreeFlow(boolean canTakeFreeFlow, final DialogBuilder.DialogCallback callback, final DialogBuilder.DialogCallback cancelCallback
            , boolean showDialog, DialogBuilder.DialogCallback extraCallback, boolean isPlayingExternalSound, boolean isLive, boolean isGameDownload) {
        // Defaults downloadType to NORMAL_SOUND_TYPE.
        return confirmEnableNetworkWithoutWifiAndCanTakeFreeFlow(canTakeFreeFlow, callback, cancelCallback, showDialog,
                extraCallback, isPlayingExternalSound, isLive, isGameDownload, NORMAL_SOUND_TYPE);
    }

    public static HintFreeFlowDialog confirmEnableNetworkWithoutWifiAndCanTakeFreeFlow(boolean canTakeFreeFlow, final DialogBuilder.DialogCallback callback, final DialogBuilder.DialogCallback cancelCallback
            , boolean showDialog, DialogBuilder.DialogCallback extraCallback, boolean isPlayingExternalSound, boolean isLive, boolean isGameDownload, int downloadType) {
        // Returns null on every early exit: no usable activity, a callback run directly, or
        // HintFreeFlowDialog.enabled set. Only the final path returns the shown dialog.
        final Activity activity = BaseApplication.getTopActivity();

        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Playback of an external sound skips the prompt and runs callback straight away.
        if (showDialog && isPlayingExternalSound) {//!showDialog 则代表下载流程
            if (callback != null) {
                callback.onExecute();
            }
            return null;
        }
        String str = "";
        // Message priority is live first, then play (showDialog), then download. TAIHE_SOUND_TYPE
        // switches play or download to the external-resource text, so showDialog false with
        // downloadType 1 picks the external download message.
        if (isLive) {//直播的提示语固定
            str = "当前无WLAN，是否允许用流量直播?";
        }else if (showDialog){
            if(downloadType == TAIHE_SOUND_TYPE){
                str = "您正在收听站外资源，暂不支持免流量服务，是否继续";
            }else {
                str = "当前无WLAN，是否允许用流量播放?";
            }
        }else {
            if(downloadType == TAIHE_SOUND_TYPE){
                str = "您正在下载站外资源，暂不支持免流量服务，是否继续";
            }else {
                str = "当前无WLAN，是否允许用流量下载?";
            }
        }

        IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
        // For game downloads with an ordered package of free flow type 1, the message is replaced,
        // not appended to.
        if (isGameDownload && freeFlowService != null && freeFlowService.isOrderFlowPackage() && freeFlowService.getFreeFlowType() == 1) {
            str = "直播暂不支持免流量服务,是否继续";
        }

        //订购过的流量包已全部用完，需要做特殊处理
        if (freeFlowService != null && freeFlowService.getFreeFlowType() == 0
                && FreeFlowDataUtil.getInstance(activity).getRemainingFlow() == 0) {
            str += "\r\n（您订购的示例流量包已全部用完）";
            canTakeFreeFlow = false;
        }

        // A stored always-allow choice runs callback without any dialog; with a null callback the
        // flow falls through and still shows the dialog.
        boolean isDownloadAllEnabled = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean("is_download_enabled_in_3g", false);
        if (isDownloadAllEnabled && callback != null) {
            callback.onExecute();
            return null;
        }
        // The popup statistic is recorded only when the goto option will be shown. It runs before
        // the enabled check, so it can be recorded with no dialog appearing.
        if (canTakeFreeFlow) {
            //其它网络状态下，播放弹窗
            new UserTracking().setItem("非wifi下播放弹窗").statIting("event", "popup_freetraffic");
        }
        // While HintFreeFlowDialog.enabled is set, no new dialog is created and neither callback
        // is run here.
        if(HintFreeFlowDialog.enabled){
            return null;
        }
        // The same callback backs both buttons, wrapped in AlwaysAllowCallback or
        // AllowOnceCallback. Cancel goes through NoWifiDialogCancelCallback, and the goto action
        // through FreeFlowGotoCallback with the activity.
        HintFreeFlowDialog hintDialog = new HintFreeFlowDialog(activity).setExtraCallback(new FreeFlowGotoCallback(extraCallback, activity)
        ).setShowGoto(
                canTakeFreeFlow
        ).
                setMessage(str).setOnCancelCallback(new NoWifiDialogCancelCallback(cancelCallback))
                .setPositiveButton("总是允许", new AlwaysAllowCallback(callback))

                .

                        setNeutralButton("允许本次", new AllowOnceCallback(callback));
        hintDialog.show();
        return hintDialog;
    }
    public static void savePlayInfo(final Context context, @Nullable PlayingSoundInfo playingSoundInfo) {
        // A null info is ignored; otherwise the JSON result goes to PlayInfoFileWriter along with
        // the info and context.
        if (playingSoundInfo == null) {
            return;
        }

        JsonUtil.toJson(playingSoundInfo, new PlayInfoFileWriter(playingSoundInfo, context));
    }



    /**
     * Returns true when the non-null tracks mix order numbers of 0 or below with positive ones, or
     * repeat any order number other than Integer.MAX_VALUE; null or empty lists give false. For
     * example, [1, 2, 0] gives true at the third track, [0, 0] gives true on the repeated 0, and
     * [5, MAX, MAX] gives false.
     */
    public static boolean shouldUpdateOrderNumber(List<Track> tracks) {
        boolean hasOrderNumZero = false;
        boolean hasOrderNumNotZero = false;
        boolean hasSameNum = false;
        if (tracks == null || tracks.isEmpty()) {
            return false;
        }
        Set<Integer> numSet = new HashSet<>();
        for (Track track : tracks) {
            if (track != null) {
                if (track.getOrderNum() <= 0) {
                    if (!hasOrderNumZero) {
                        hasOrderNumZero = true;
                    }
                } else {
                    if (!hasOrderNumNotZero) {
                        hasOrderNumNotZero = true;
                    }
                }
                // The loop stops at the first mixed or duplicate case, since one is enough for a
                // true result.
                if ((hasOrderNumNotZero && hasOrderNumZero)
                        || (track.getOrderNum() != Integer.MAX_VALUE && !numSet.add(track.getOrderNum()))) {
                    hasSameNum = true;
                    break;
                }
            }
        }
        return hasSameNum;
    }

    /**
     * Built once in the static block and paired with each caught exception, so LogAspect can be
     * told about the printed stack trace.
     */
    private static JoinPoint.StaticPart SORT_JOIN_POINT;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DownloadTools.java",
                DownloadTools.class);
        SORT_JOIN_POINT = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 349);
    }


    public static void sortByDownloadTime(List<Track> tracks) {
        try {
            // Any exception thrown while sorting, including one from TrackOrderComparator or a
            // null list, is caught and only logged, so callers get no signal that sorting failed.
            Collections.sort(tracks, new TrackOrderComparator());
        } catch (Exception e) {
            JoinPoint point  = Factory.makeJP(SORT_JOIN_POINT, null, e);
            try {
                e.printStackTrace();
            } finally {
                // Runs in finally so LogAspect is notified even if printing the stack trace
                // throws.
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    /**
     * Option bundle for the options overload; every flag defaults to false and downloadType to
     * NORMAL_SOUND_TYPE.
     */
    public static class DownloadDialogOptions {
        public boolean showDialog;
        public boolean isPlayingExternal;
        public boolean isLive;
        public boolean isGameDownload;
        public int downloadType;

        public DownloadDialogOptions() {
            downloadType = NORMAL_SOUND_TYPE;
        }
    }
}
