package com.ximalaya.ting.android.opensdk.player.advertis;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;

/**
 * Hears the sound ads played before a sound: their fetching, buffering, playing and errors.
 */
public interface IXmAdsStatusListener {
    void onStartGetAdsInfo(int playMethod, boolean duringPlay, boolean isPaused);

    void onGetAdsInfo(AdvertisList ads);

    void onAdsStartBuffering();

    void onAdsStopBuffering();

    void onStartPlayAds(Advertis ad, int position);

    void onCompletePlayAds();

    void onError(int what, int extra);
}
