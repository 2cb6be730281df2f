/*
 * Receives the main color extracted from a TrackAndAlbumViewPool page's loaded bitmap and stores
 * it on that page's model.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import com.ximalaya.ting.android.host.view.BannerView;

class DefaultBitmapColorCallBack implements BannerView.IColorCallBack {
    final DefaultImageDisplayCallback owner;

    DefaultBitmapColorCallBack(DefaultImageDisplayCallback defaultImageDisplayCallback) {
        owner = defaultImageDisplayCallback;
    }

    @Override
    public void colorCallBack(int mainColor) {
        owner.model.setEvaluatorColor(mainColor);
        // Broadcasts only while the fragment is alive and visible and the pool's BannerView shows
        // this position with broadcasting enabled.
        if (owner.fragmentRef != null && owner.fragmentRef.get() != null && owner.fragmentRef.get().getUserVisibleHint() && owner.pool.bannerView!=null && owner.pool.bannerView.getCurrIndex() == owner.position &&owner.pool.bannerView.broadcastEnabled) {
            BannerView.sendColorChangeBroadcast(mainColor, owner.fragment.getContext(),owner.fragmentRef.get().getClass().getSimpleName());
        }
    }
}
