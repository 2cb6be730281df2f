/*
 * Receives the main color extracted from the fallback host_banner_defual_bg drawable after a
 * TrackAndAlbumViewPool page loaded no bitmap, and stores it on the model.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import com.ximalaya.ting.android.host.view.BannerView;

class DefaultDefaultColorCallBack implements BannerView.IColorCallBack {
    final DefaultImageDisplayCallback owner;

    DefaultDefaultColorCallBack(DefaultImageDisplayCallback defaultImageDisplayCallback) {
        owner = defaultImageDisplayCallback;
    }

    @Override
    public void colorCallBack(int mainColor) {
        owner.model.setEvaluatorColor(mainColor);
        // A null pool.bannerView or a different current index keeps the color on the model without
        // broadcasting.
        if (owner.fragmentRef != null && owner.fragmentRef.get() != null && owner.fragmentRef.get().getUserVisibleHint() && owner.pool.bannerView!=null && owner.pool.bannerView.getCurrIndex() == owner.position && owner.pool.bannerView.broadcastEnabled) {
            BannerView.sendColorChangeBroadcast(mainColor, owner.fragment.getContext(),owner.fragmentRef.get().getClass().getSimpleName());
        }
    }
}
