package com.ximalaya.ting.android.host.view.banneritem;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.view.BannerView;

/**
 * One reusable banner page: BannerView takes one from its pool for a banner of the matching kind, binds the
 * banner to it, shows its view and gives it back with recycle().
 */
public interface ViewPool {

    /** Shows model, the banner at index, on this page; fragment is the page hosting the banner. */
    void bindData(Context context, BaseFragment fragment, BannerModel model, int index);

    /** The colour the banner behind this page should take (from its picture), or 0. */
    int getMainColor();

    View getView();

    /** Clears the page so the pool can hand it out again. */
    void recycle();

    void setBannerView(BannerView bannerView);
}
