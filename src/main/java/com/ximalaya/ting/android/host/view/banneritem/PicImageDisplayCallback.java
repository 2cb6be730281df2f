/*
 * Runs after ImageManager finishes a BannerImageViewPool page's picture load and, when that page
 * has color updates on, starts main-color extraction from the loaded bitmap or from the
 * placeholder drawable. PicBitmapColorCallBack and PicDefaultColorCallBack read its fields back to
 * store and broadcast the color.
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

class PicImageDisplayCallback implements ImageManager.DisplayCallback {
    final BaseFragment fragment;
    final BannerImageViewPool pool;
    final BannerModel model;
    final WeakReference<BaseFragment> fragmentRef;
    final int position;
    final Context context;

    PicImageDisplayCallback(BannerImageViewPool pool, BannerModel model, WeakReference<BaseFragment> fragmentRef, int position, BaseFragment fragment, Context context) {
        this.pool = pool;
        this.model = model;
        this.fragmentRef = fragmentRef;
        this.position = position;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onCompleteDisplay(String s, Bitmap bitmap) {
        // pool.enabled is the constructor's updateColor flag; a stored color other than 0 or
        // BannerModel.DEFUALT_COLOR is kept, so a model that already got a color is not extracted
        // again.
        if (!pool.enabled  || (model.getEvaluatorColor() != 0 && model.getEvaluatorColor() != BannerModel.DEFUALT_COLOR))
            return;
        if (bitmap != null) {
            BannerView.extractColor(bitmap, new PicBitmapColorCallBack(this));
            return;
        }
        // Without a bitmap, the same placeholder that bindData passes to displayImage becomes the
        // color source.
        Drawable drawable = ContextCompat.getDrawable(context,R.drawable.host_default_focus_img);
        if(drawable instanceof BitmapDrawable){
            BannerView.extractColor(((BitmapDrawable) drawable).getBitmap(),new PicDefaultColorCallBack(this));
        }
    }
}
