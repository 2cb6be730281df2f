/*
 * Runs after ImageManager finishes loading a TrackAndAlbumViewPool page's picture and, if that
 * page should update its color, starts main-color extraction from the loaded bitmap or from a
 * default background. The captured fragment, weak reference and position are read back by the two
 * color callbacks to decide whether to broadcast.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.view.BannerView;

import java.lang.ref.WeakReference;

class DefaultImageDisplayCallback implements ImageManager.DisplayCallback {
    final BaseFragment fragment;
    final TrackAndAlbumViewPool pool;
    final BannerModel model;
    final WeakReference<BaseFragment> fragmentRef;
    final int position;
    final Context context;

    DefaultImageDisplayCallback(TrackAndAlbumViewPool trackAndAlbumViewPool, BannerModel bannerModel, WeakReference<BaseFragment> fragmentRef, int position, BaseFragment fragment, Context context) {
        pool = trackAndAlbumViewPool;
        model = bannerModel;
        this.fragmentRef = fragmentRef;
        this.position = position;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onCompleteDisplay(String s, Bitmap bitmap) {
        // Stops when the pool turns color updates off or the model already holds a color other
        // than 0 and BannerModel.DEFUALT_COLOR; for example 0 proceeds, while any other stored
        // color returns here.
        if (!pool.updateEvaluatorColor  || (model.getEvaluatorColor() != 0 && model.getEvaluatorColor() != BannerModel.DEFUALT_COLOR))
            return;
        if (bitmap != null) {
            BannerView.extractColor(bitmap, new DefaultBitmapColorCallBack(this));
            return;
        }
        // A null bitmap falls back to host_banner_defual_bg; if that is not a BitmapDrawable, no
        // color is extracted and the model keeps its value.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.host_banner_defual_bg);
        if(drawable instanceof BitmapDrawable){
            BannerView.extractColor(((BitmapDrawable) drawable).getBitmap(),new DefaultDefaultColorCallBack(this));
        }
    }
}
