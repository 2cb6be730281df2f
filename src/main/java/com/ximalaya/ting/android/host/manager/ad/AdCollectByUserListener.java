/*
 * When a user subscribes to an album that came from an ad, records an ad event named
 * "tingCollect".
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.track.AlbumEventManage;
import com.ximalaya.ting.android.host.model.ad.AnchorAlbumAd;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.opensdk.model.album.Album;

/**
 * Records a subscription to an album that an ad promoted, as the ad's "tingCollect".
 */
class AdCollectByUserListener implements AlbumEventManage.IOnCollectByUser {

    @Override
    public void onCollect(Album album) {
        // Only AlbumM carries ad info, so other albums are ignored.
        if (!(album instanceof AlbumM)) {
            return;
        }
        AlbumM albumM = (AlbumM) album;
        AnchorAlbumAd ad = albumM.getAdInfo();
        if (ad != null) {
            // The report uses the album's position in its list, and is sent only when the album
            // has an ad.
            AdManager.adRecord(BaseApplication.getMyApplicationContext(), ad,
                    ad.createAdReportModel("tingCollect", albumM.getIndexOfList()).build());
        }
    }
}
