package com.ximalaya.ting.android.opensdk.player.advertis;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * The player side of the sound ads: holds the app's ad handler and reports the ads that played.
 */
public class XmAdsManager {

    /**
     * Set while the play page is on screen; the ad reports carry it.
     */
    public static volatile boolean isPlayFragmentShowing;

    /**
     * One run of sound ads before a track.
     */
    public static class TaskWrapper {
        public Track track;
        public AdvertisList ads;
        public int playIndex;
        public int breakPoint;
        public int adDuration;
        public boolean isVideoAd;
        public boolean isSendSecondUpload;
        public boolean isShakeOver;
        public boolean isEffectiveExposure;
    }

    private static volatile XmAdsManager sInstance;

    private final Context mContext;
    IXmAdsDataHandle dataHandler;
    boolean mAdsActive;

    private XmAdsManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static XmAdsManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (XmAdsManager.class) {
                if (sInstance == null) {
                    sInstance = new XmAdsManager(context);
                }
            }
        }
        return sInstance;
    }

    public void setAdsDataHandler(IXmAdsDataHandle handler) {
        dataHandler = handler;
    }

    /**
     * Reports the video ad played before the sound, when there was one; with none, nothing is
     * sent.
     */
    public void uploadForwardVideoModel(Context context, Advertis forwardVideoAd) {
        if (forwardVideoAd == null || dataHandler == null) {
            return;
        }
        TaskWrapper wrapper = new TaskWrapper();
        AdvertisList list = new AdvertisList();
        java.util.List<Advertis> ads = new java.util.ArrayList<>();
        ads.add(forwardVideoAd);
        list.setAdvertisList(ads);
        wrapper.ads = list;
        wrapper.isVideoAd = true;
        dataHandler.upLoadAdsLog(wrapper);
    }

    /**
     * Whether a sound ad plays now: this player plays none.
     */
    public boolean isAdsPlaying() {
        return false;
    }

    /**
     * Pauses the sound ad that plays; there is none to pause.
     */
    public void pauseAd() {
    }
}
