/*
 * Builds one image banner page: a RelativeLayout holding a rounded full-size image, a hidden ad
 * badge and, in mode 1 only, a play icon. bindData loads the model's picture through ImageManager
 * with a PicImageDisplayCallback that may extract a main color, and shows the badge and icon from
 * model flags. recycle clears the picture, drops the BannerView link and hands the instance back
 * to the SynchronizedPool it was built with, so setBannerView is needed again after reuse.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.util.Pools;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.view.BannerView;

import java.lang.ref.WeakReference;

public class BannerImageViewPool implements ViewPool {

    /**
     * Pool this instance releases itself into on recycle; when null, recycle only clears state.
     */
    private Pools.SynchronizedPool<BannerImageViewPool> pool;

    private RelativeLayout container;
    private RoundImageView image;
    private ImageView adMark;
    private ImageView playIcon;
    /**
     * Holds the constructor's updateColor flag; PicImageDisplayCallback skips color extraction
     * when it is false.
     */
    boolean enabled;
    private BannerModel model;
    /**
     * Read by the color callbacks; while null, before setBannerView or after recycle, they store
     * the color but broadcast nothing.
     */
    BannerView bannerView;

    public BannerImageViewPool(Activity activity, ViewGroup parent, Pools.SynchronizedPool<BannerImageViewPool> pool, int mode, boolean updateColor) {
        this.enabled=updateColor;

        container=new RelativeLayout(activity);

        image=new RoundImageView(activity);
        image.setId(R.id.host_banner_img);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Modes 0 and 1 round with BannerView.indicatorRadius, mode 2 with indicatorSpacing; any
        // other mode keeps the image's default radius.
        if(mode==0||mode==1) {
            image.setCornerRadius(BannerView.indicatorRadius);
        }else if(mode==2){
            image.setCornerRadius(BannerView.indicatorSpacing);
        }
        image.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
        container.addView(image);

        adMark = new ImageView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // In mode 3 the badge sits bottom-left with no margin; otherwise it sits bottom-right, 6dp
        // in from both edges.
        if(mode==3){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin= BaseUtil.dp2px(activity, 6);
            layoutParams.bottomMargin= BaseUtil.dp2px(activity, 6);
        }
        adMark.setVisibility(View.GONE);
        adMark.setLayoutParams(layoutParams);
        container.addView(adMark);

        // Only mode 1 gets a play icon, so playIcon stays null in other modes and bindData must
        // check it.
        if(mode==1){
            playIcon=createPlayIcon(activity);
            container.addView(playIcon);
        }
        this.pool = pool;
    }

    @Override
    public void bindData(Context context, BaseFragment fragment, BannerModel model, int position) {
        // A null model leaves the previous picture, badge state and main color untouched.
        if (model == null) {
            return;
        }
        this.model = model;
        WeakReference<BaseFragment> fragmentRef=new WeakReference<>(fragment);
        // The callback gets the position so a late color result can compare it with the banner's
        // current index before broadcasting.
        ImageManager.from(context).displayImage(fragment, (ImageView)container.findViewById(R.id.host_banner_img),
                model.getImageUrl(), R.drawable.host_default_focus_img,
                new PicImageDisplayCallback(this, model, fragmentRef, position, fragment, context));
        if (playIcon != null) {
            playIcon.setVisibility(model.isButtonShowed() ? View.VISIBLE : View.INVISIBLE);
        }
        if (adMark != null) {
            adMark.setVisibility(model.isAd() ? View.VISIBLE : View.INVISIBLE);
            if (model.isAd()) {
                ImageManager.from(context).displayImage(adMark, model.getAdMark(), R.drawable.host_ad_tag_inbanner, 0,BaseUtil.dp2px(context,12));
            }
        }
    }

    @Override
    public int getMainColor() {
        // Returns 0 until a model is bound; recycle does not clear the model, so the last bound
        // color persists.
        return model==null?0:model.getEvaluatorColor();
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void recycle() {
        // Drops the old bitmap before going back to the pool so it is not held while the instance
        // sits idle.
        clearImage(image);
        this.bannerView = null;
        if(pool!=null) {
            pool.release(this);
        }
    }

    @Override
    public void setBannerView(BannerView bannerView) {
        this.bannerView=bannerView;
    }

    private static ImageView createPlayIcon(Context context) {
        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.host_local_banner_play_icon);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = BaseUtil.dp2px(context, 10);
        layoutParams.bottomMargin = BaseUtil.dp2px(context, 10);
        playIcon.setLayoutParams(layoutParams);
        return playIcon;
    }

    private static void clearImage(ImageView image) {
        if (image != null) {
            if (image.getDrawable() != null) {
                // Unset the drawable's callback first so the old drawable stops referencing this
                // view.
                image.getDrawable().setCallback(null);
            }
            image.setImageBitmap(null);

        }
    }
}
