/*
 * When a user collects an album, checks whether it is an AlbumM whose anchor ad passes AdManager's
 * click check. If so, sends that ad through AdManager's click handling with a tingClick report
 * built with ignoreTarget set, using the application context.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.track.AlbumEventManage;
import com.ximalaya.ting.android.host.model.ad.AnchorAlbumAd;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.opensdk.model.album.Album;

final class AlbumCollectClickHandler implements AlbumEventManage.IOnCollectByUser{

    @Override
    public void onCollect(Album album) {
        if(album instanceof AlbumM){
            AnchorAlbumAd adInfo = ((AlbumM) album).getAdInfo();
            if(AdManager.checkAnchorAdCanClick(adInfo)){
                AdManager.handlerAdClick(BaseApplication.getMyApplicationContext(), adInfo, adInfo.createAdReportModel("tingClick", 0).ignoreTarget(true).build());
            }
        }
    }
}
