/*
 * Receives the color extracted for one album banner item and stores it on that item's BannerModel.
 * It broadcasts the color only if the item is still the one shown. AlbumViewPool.bindData creates
 * it, and bannerView is read only when the color arrives.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.view.BannerView;

import java.lang.ref.WeakReference;

class AlbumColorCallback implements BannerView.IColorCallBack {
    final BannerModel model;
    final WeakReference fragmentRef;
    final int index;
    final BaseFragment fragment;
    final AlbumViewPool owner;

    AlbumColorCallback(AlbumViewPool owner, BannerModel model, WeakReference weakReference, int index, BaseFragment fragment) {
        this.owner = owner;
        this.model = model;
        this.fragmentRef = weakReference;
        this.index = index;
        this.fragment = fragment;
    }

    @Override // com.ximalaya.ting.android.host.view.BannerView.IColorCallBack
    public void colorCallBack(int color) {
        this.model.setEvaluatorColor(color);
        WeakReference weakReference = this.fragmentRef;
        // Example: if extraction for index 2 finishes while the banner shows index 3, the color is
        // kept for getMainColor but nothing is sent. A recycled pool (null bannerView), an
        // unreachable or hidden fragment, or disabled broadcasting also suppress the broadcast.
        if (weakReference != null && weakReference.get() != null && ((BaseFragment) this.fragmentRef.get()).getUserVisibleHint() && this.owner.bannerView != null && this.owner.bannerView.getCurrIndex() == this.index && this.owner.bannerView.broadcastEnabled) {
            BannerView.sendColorChangeBroadcast(color, this.fragment.getContext(), ((BaseFragment) this.fragmentRef.get()).getClass().getSimpleName());
        }
    }
}
