/*
 * Receives the main color extracted from host_default_focus_img after a BannerImageViewPool page
 * loaded no bitmap, and stores it on the model.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import com.ximalaya.ting.android.host.view.BannerView;

class PicDefaultColorCallBack implements BannerView.IColorCallBack {
    final PicImageDisplayCallback owner;

    PicDefaultColorCallBack(PicImageDisplayCallback picImageDisplayCallback) {
        owner = picImageDisplayCallback;
    }

    @Override
    public void colorCallBack(int mainColor) {
        owner.model.setEvaluatorColor(mainColor);
        // Broadcasts only while the fragment is alive and user-visible and the attached
        // BannerView's current index equals this position with broadcasting on.
        if (owner.fragmentRef != null && owner.fragmentRef.get() != null && owner.fragmentRef.get().getUserVisibleHint() && owner.pool.bannerView!=null && owner.pool.bannerView.getCurrIndex() == owner.position && owner.pool.bannerView.broadcastEnabled) {
            BannerView.sendColorChangeBroadcast(mainColor, owner.fragment.getContext(),owner.fragmentRef.get().getClass().getSimpleName());
        }
    }
}
