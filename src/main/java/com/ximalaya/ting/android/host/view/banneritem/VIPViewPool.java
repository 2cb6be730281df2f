/*
 * Builds and reuses one VIP banner page: a cover image, a title and a subtitle over a solid
 * rounded color block instead of a background picture. The constructor inflates the VIP layout
 * once and, for styles 0 and 1, enlarges the cover and shadow and shifts the content. bindData
 * fills the views from a BannerModel and can also write the parsed block color back into that
 * banner. getMainColor reads that color back. recycle returns the object to the pool it was
 * created with, for reuse by a later acquire.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pools;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.view.BannerView;
import com.ximalaya.ting.android.host.view.ShadowImageView;

/**
 * VIP item池
 */
public class VIPViewPool implements ViewPool {

    private VipItemHolder holder;
    /**
     * Assigned only when the constructor gets a non-null Activity; without it recycle releases
     * nothing.
     */
    private Pools.SynchronizedPool<VIPViewPool> pool;
    /**
     * Set by setBannerView and cleared by recycle; not read elsewhere in this class.
     */
    private BannerView bannerView;

    @Override
    public void setBannerView(BannerView bannerView) {
        this.bannerView = bannerView;
    }



    public VIPViewPool(Activity context, ViewGroup parent, Pools.SynchronizedPool<VIPViewPool> pool, int style,boolean updateEvaluatorColor) {
        this.updateEvaluatorColor = updateEvaluatorColor;
        if (context != null) {
            View view = context.getLayoutInflater().inflate(R.layout.host_banner_item_vip_lay, parent, false);
            holder = new VipItemHolder(view,style);


            // Unlike the track item, the cover gets no right margin and the content gets a 15dp
            // left margin. Styles other than 0 and 1 keep the XML sizes.
            if (style==1||style==0)  {
                // 1、更改封面图的大小
                RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
                imgParams.width = BaseUtil.dp2px(context, 90);
                imgParams.height = BaseUtil.dp2px(context, 90);
                holder.coverImage.setLayoutParams(imgParams);

                // 2、更改阴影图的大小
                ViewGroup.LayoutParams shadowParam = holder.backgroundShadow.getLayoutParams();
                shadowParam.width = BaseUtil.dp2px(context, 92);
                shadowParam.height = BaseUtil.dp2px(context, 92);
                holder.backgroundShadow.setLayoutParams(shadowParam);

                //更改内容的左margin
                RelativeLayout.LayoutParams contentLay =(RelativeLayout.LayoutParams)holder.contentLayout.getLayoutParams();
                contentLay.leftMargin = BaseUtil.dp2px(context,15);
                holder.contentLayout.setLayoutParams(contentLay);
            }

            this.pool = pool;
        }
    }
    /**
     * When true, bindData stores the parsed color into the banner, which is the value getMainColor
     * returns.
     */
    private boolean updateEvaluatorColor;
    @Override
    public void bindData(Context context, BaseFragment fragment, BannerModel banner, int position) {
        // A null holder or banner leaves the previous binding and stored banner unchanged.
        if (holder == null || banner == null) {
            return;
        }
        this.banner = banner;
        holder.titleText.setText(banner.getName());
        holder.subtitleText.setText(banner.getDescription());
        ImageManager.from(context).displayImage(fragment, holder.coverImage, banner.getImageUrl(), R.drawable.host_default_album_73);

        GradientDrawable backColor = new GradientDrawable();
        // A null, empty or invalid banner color gives a white block, and that white is also what
        // gets stored as the evaluator color.
        int color = parseColorOrDefault(banner.getColor(), "#FFFFFF");
        // With the flag off, the banner's evaluator color is left as it was, so getMainColor may
        // return a value unrelated to the color drawn here.
        if (updateEvaluatorColor){
            banner.setEvaluatorColor(color);
        }
        backColor.setColor(color);
        // The drawable always uses indicatorRadius, whatever style the holder applied to the image
        // view itself.
        backColor.setCornerRadius(BannerView.indicatorRadius);
        holder.backgroundImage.setImageDrawable(backColor);
    }

    private BannerModel banner;

    @Override
    public View getView() {
        if (holder != null) {
            return holder.rootView;
        }
        return null;
    }

    @Override
    public void recycle() {
        if (pool != null) {
            // Releasing an object that is already pooled makes Pools throw IllegalStateException,
            // so pair each recycle with one acquire.
            pool.release(this);
        }
        bannerView = null;
    }


    @Override
    public int getMainColor() {
        // Returns 0 until a banner is bound; the stored banner survives recycle.
        if (banner != null) {
            return banner.getEvaluatorColor();
        }
        return 0;
    }


    /**
     * Empty or unparseable input falls back to the unguarded default; for example "#1A1A1A"
     * parses, while "zz" is caught and the default is used.
     */
    private int parseColorOrDefault(String color, String defaultColor) {
        try {
            if (!TextUtils.isEmpty(color)) {
                return Color.parseColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.parseColor(defaultColor);
    }

    private static class VipItemHolder {

        /**
         * 大背景图
         */
        RoundImageView backgroundImage;
        /**
         * 小封面图
         */
        RoundImageView coverImage;
        /**
         * 标题
         */
        private TextView titleText;
        /**
         * 副标题
         */
        private TextView subtitleText;

        private ShadowImageView backgroundShadow;
        private LinearLayout contentLayout;


        View rootView;

        public VipItemHolder(View rootView,int style) {

            this.rootView = rootView;
            // 获取大背景图
            backgroundImage = rootView.findViewById(R.id.host_banner_item_bg);
            // 获取小封面图
            coverImage = rootView.findViewById(R.id.host_banner_item_img);
            // 获取标题
            titleText = rootView.findViewById(R.id.host_banner_item_title);
            // 获取副标题
            subtitleText = rootView.findViewById(R.id.host_banner_item_sub_title);

            // Corner radius depends on style: indicatorRadius for 0 and 1, indicatorSpacing for 2,
            // and the layout's value otherwise.
            if(style == 0|| style==1 ){
                backgroundImage.setCornerRadius(BannerView.indicatorRadius);
            }else if(style == 2){
                backgroundImage.setCornerRadius(BannerView.indicatorSpacing);
            }

            backgroundShadow = rootView.findViewById(R.id.host_banner_item_bg_shadow);
            contentLayout = rootView.findViewById(R.id.host_banner_content_lay);
        }
    }

}
