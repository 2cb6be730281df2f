/*
 * Handles the ad list fetched for a welcome ad. Each ad gets the source ad's link, id, share
 * settings, start and end times and type. The list then goes to WelcomeAdManager.selectAd and is
 * synced against the cached ads. Finally it is turned into JSON, which SaveAdListCallback stores.
 * A failed request skips straight to the main screen.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;

import java.util.List;

class AdListCallback implements IDataCallBack<List<Advertis>> {

    final Advertis sourceAd;

    final WelcomeAdManager welcomeAdManager;

    AdListCallback(WelcomeAdManager welcomeAdManager, Advertis advertis) {
        this.welcomeAdManager = welcomeAdManager;
        this.sourceAd = advertis;
    }

    @Override
    public void onSuccess(List<Advertis> list) {
        // A null or empty list does nothing at all: no selection, no caching and no skip to main,
        // unlike onError.
        if (list != null && list.size() > 0) {
            for (Advertis advertis : list) {
                // Overwrites these fields on every fetched ad, so each one carries the source ad's
                // link, id and schedule whatever the response held.
                advertis.setLinkUrl(this.sourceAd.getLinkUrl());
                advertis.setAdid(this.sourceAd.getAdid());
                advertis.setShareFlag(this.sourceAd.isShareFlag());
                advertis.setShareData(this.sourceAd.getShareData());
                advertis.setStartAt(this.sourceAd.getStartAt());
                advertis.setEndAt(this.sourceAd.getEndAt());
                advertis.setAdtype(this.sourceAd.getAdtype());
            }
            this.welcomeAdManager.selectAd(list, true);
            WelcomeAdManager welcomeAdManager = this.welcomeAdManager;
            // The cached ads are loaded here, before the new list is turned into JSON and saved on
            // the next line.
            welcomeAdManager.syncAdCache(list, welcomeAdManager.loadCachedAds());
            JsonUtil.toJson(list, new SaveAdListCallback(this));
        }
    }

    @Override
    public void onError(int code, String message) {
        this.welcomeAdManager.skipToMain();
    }
}
