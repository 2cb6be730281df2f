/*
 * Serves as a lazily built singleton IXmAdsDataHandle for the player's ad manager, bound to the
 * application context. Most methods delegate: tag cancellation to BaseCall, free-time limits to
 * FreeAdTimeManager, and ad source checks to AdManager. upLoadAdsLog turns a played sound ad into
 * a show or completion report, and getNetworkType2 labels the current connection.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.model.ad.AdReportModel;
import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.manager.statistic.FreeAdTimeManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsDataHandle;
import com.ximalaya.ting.android.opensdk.player.advertis.SoundAdDiffRquestParams;
import com.ximalaya.ting.android.opensdk.player.advertis.XmAdsManager;
import com.ximalaya.ting.android.xmutil.Logger;

public class AdsDataHandler implements IXmAdsDataHandle {
    private static final String TAG = "AdsDataHandler";
    /**
     * Being volatile, together with the double check in getInstance, makes other threads see a
     * fully built instance; release clears it, so the next getInstance builds a new one.
     */
    private static volatile AdsDataHandler instance;
    private Context context;

    private static final int INITIAL_VALUE = 0;
    private static final int MAX_VALUE = 4;

    private AdsDataHandler(Context context) {
        this.context = context;
    }

    public static AdsDataHandler getInstance() {
        if (instance == null) {
            synchronized (AdsDataHandler.class) {
                if (instance == null) {
                    instance = new AdsDataHandler(BaseApplication.getMyApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void cancleRequestTag(String tag) {
        if (tag != null)
            BaseCall.getInstanse().cancleTag(tag);
    }

    @Override
    public String[] getAdsData(SoundAdDiffRquestParams params, IDataCallBack<AdvertisList> adCallBack) {
        // Returns an empty array and never calls adCallBack.
        return new String[0];
    }

    @Override
    public int getFreeTime(Context context) {
        return FreeAdTimeManager.getLimitTime2(context);
    }

    @Override
    public boolean isCSJAd(Advertis ads) {
        return AdManager.isCSJAd(ads);
    }

    @Override
    public boolean isGdtAd(Advertis ads) {
        return AdManager.isGdtAd(ads);
    }

    @Override
    public void release() {
        instance = null;
    }

    @Override
    public void setFreeTime(Context context, int time) {
        FreeAdTimeManager.updateLimitTime(context, time);
    }

    @Override
    public void upLoadAdsLog(XmAdsManager.TaskWrapper taskWrapper) {
        Logger.i(TAG, "uploadAdsLog 上传广告展示信息");
        // A missing wrapper, track, ads object or list, or an empty list ends the upload without
        // any report.
        if (taskWrapper == null || taskWrapper.track == null || taskWrapper.ads == null || taskWrapper.ads.getAdvertisList() == null || taskWrapper.ads.getAdvertisList().isEmpty()) {
            return;
        }


        // The reported ad is the one at playIndex in the response's list.
        Advertis targetAd = taskWrapper.ads.getAdvertisList().get(taskWrapper.playIndex);
        if (targetAd == null) {
            return;
        }
        // 非有时长的视频广告且声音地址为空时，不上传日志
        if (!(taskWrapper.adDuration > 0 && taskWrapper.isVideoAd)) {
            if (StringUtil.isBlank(targetAd.getSoundUrl()))
                return;
        }

        // 播放的是否是节目
        boolean isPlayTrack = true;
        // Only a track whose kind is exactly "track" counts; the flag later picks the
        // "sound_patch" position, and anything else gets "sound_patch_broadcast".
        if (taskWrapper.track == null || !"track".equals(taskWrapper.track.getKind())) {
            isPlayTrack = false;
        }
        // Copies the response id of the whole list onto the ad before it is recorded.
        targetAd.setResponseId(taskWrapper.ads.getResponseId());
        if (!ToolUtil.isEmptyCollects(targetAd.getShowTokens()) && !TextUtils.isEmpty(targetAd.getTempToken())) {
            // The temp token goes to the front of the ad's own show-token list, and only when that
            // list already has entries.
            targetAd.getShowTokens().add(0, targetAd.getTempToken());          // token上传
        }

        // 声音广告开始播放及结束播放的时候上传
        // 判断是否节目前广告
        AdReportModel.Builder builder = new AdReportModel.Builder(taskWrapper.isSendSecondUpload?"soundComplete":"soundShow", isPlayTrack?"sound_patch":"sound_patch_broadcast")
                .isDisplayedInScreen(XmAdsManager.isPlayFragmentShowing ? 1 : 0);

        // Sound types 9 and 10 are reported with showType 1.
        if (targetAd.getSoundType() == 9 || targetAd.getSoundType() == 10) {
            builder.showType(1);
        }

        // On the completion pass the duration and break point are added. For sound type 14 the
        // flag on the wrapper is then cleared, so a later call with the same wrapper reports
        // "soundShow" rather than a second "soundComplete".
        if (taskWrapper.isSendSecondUpload) {
            // 二次上传数据包含广告时长,跳出位置
            builder.adDurationAndBreakPoint(taskWrapper.adDuration, taskWrapper.breakPoint);
            // 声音类型14的广告完成事件只上报一次
            if (targetAd.getSoundType() == 14){
                taskWrapper.isSendSecondUpload = false;
            }
        }
        // The record uses the application context held by the singleton, not a caller's context.
        AdManager.adRecord(context, targetAd, builder.build());
    }


    /**
     * 获取当前网络类型
     */
    public static String getNetworkType2(Context context) {
        // Wi-Fi on the active network is checked first; otherwise the telephony network type maps
        // to 2G, 3G or 4G. Unlisted types fall back to the active network's subtype name, so a
        // "WCDMA" subtype reads "3G" and anything else reads "network2 = " plus the numeric type.
        // A missing ConnectivityManager returns "network1", and any exception returns "network3".
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == conMan) {
            return "network1";
        }
        try {
            NetworkInfo net = conMan.getActiveNetworkInfo();
            if (null != net && net.isConnectedOrConnecting()
                    && net.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            //获得用于通信的基站类型
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int nType = telephonyManager.getNetworkType();
            switch (nType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return "android-unknow";
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                default:
                    if (null == net) {
                        return "network2 = " + nType;
                    } else {
                        String subtype = net.getSubtypeName();
                        if (subtype.equalsIgnoreCase("TD-SCDMA") || subtype.equalsIgnoreCase("WCDMA") || subtype.equalsIgnoreCase("CDMA2000")) {
                            return "3G";
                        } else {
                            return "network2 = " + nType;
                        }
                    }
            }
        } catch (Exception e) {
            return "network3";
        }

    }

}
