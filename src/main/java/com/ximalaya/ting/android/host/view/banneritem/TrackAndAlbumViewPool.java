/*
 * Builds and reuses one banner page that shows a cover image, a title and subtitle, a button
 * label, an optional category label and a background image, each colored from the banner's
 * template. The constructor inflates the layout once and wraps it in TrackItemHolder. For styles 0
 * and 1 it also enlarges the cover, the shadow and the text, and style 1 additionally gets a play
 * icon. bindData can then be called again and again to refill the same views from each
 * BannerModel, and getMainColor reports the bound banner's evaluator color. recycle hands this
 * object back to the pool given to the constructor, so a later acquire can bind it again.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.lang.ref.WeakReference;

/**
 * 普通item视图对象池
 */
public class TrackAndAlbumViewPool implements ViewPool {

    /**
     * Stays null when the constructor receives a null Activity; getView, bindData and recycle then
     * return null, do nothing, or skip the release.
     */
    private TrackItemHolder holder;
    /**
     * Assigned only inside the constructor's non-null Activity branch, so an object built without
     * an Activity is never released back to a pool.
     */
    private Pools.SynchronizedPool<TrackAndAlbumViewPool> pool;

    @Override
    public void setBannerView(BannerView bannerView) {
        this.bannerView = bannerView;
    }
/**
 * Set by the owning banner through setBannerView and cleared in recycle; no other code in this
 * class reads it.
 */
BannerView bannerView;

    @Override
    public int getMainColor() {
        // Returns 0 before the first successful bindData. recycle does not clear banner, so
        // afterwards this keeps returning the last bound banner's color.
        if (banner != null) {
            return banner.getEvaluatorColor();
        }
        return 0;
    }
    /**
     * Kept from the constructor; no method in this class reads it after that.
     */
    boolean updateEvaluatorColor;

    public TrackAndAlbumViewPool(Activity context, ViewGroup parent, Pools.SynchronizedPool<TrackAndAlbumViewPool> pool, int style,boolean updateEvaluatorColor) {
        this.updateEvaluatorColor = updateEvaluatorColor;
        if (context != null) {
            // Passing false for attachToRoot lets parent supply only layout params; the caller
            // decides where the returned view is added.
            View view = context.getLayoutInflater().inflate(R.layout.host_banner_item_new_lay, parent, false);
            holder = new TrackItemHolder(view,style);

            // The instanceof check guards the cast needed for addView. The icon is added as the
            // last child, so a RelativeLayout draws it above the views inflated from the layout.
            if(style==1 && holder.rootView instanceof RelativeLayout){
                playIcon = createPlayIcon(context);
                ((RelativeLayout)holder.rootView).addView(playIcon);
            }


            // Only styles 0 and 1 are resized; every other style keeps the sizes from the layout
            // XML. The casts assume the cover and the content layout sit directly in a
            // RelativeLayout; otherwise they throw ClassCastException.
            if (style==1||style==0)  {
                // 1、更改封面图的大小
                RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
                imgParams.width = BaseUtil.dp2px(context, 90);
                imgParams.height = BaseUtil.dp2px(context, 90);
                imgParams.rightMargin = BaseUtil.dp2px(context, 20);
                holder.coverImage.setLayoutParams(imgParams);


                // 2、更改阴影图的大小
                ViewGroup.LayoutParams shadowParam = holder.backgroundShadow.getLayoutParams();
                shadowParam.width = BaseUtil.dp2px(context, 92);
                shadowParam.height = BaseUtil.dp2px(context, 92);
                holder.backgroundShadow.setLayoutParams(shadowParam);

                // 更改收听按钮文字大小
                holder.listenText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);


                // 3、更改标题和副标题大小
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                holder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


                RelativeLayout.LayoutParams contentLay =(RelativeLayout.LayoutParams)holder.contentLayout.getLayoutParams();
                contentLay.leftMargin = BaseUtil.dp2px(context,20);
                holder.contentLayout.setLayoutParams(contentLay);
            }

            this.pool = pool;
        }
    }

    @Override
    public void bindData(Context context, BaseFragment fragment, BannerModel banner, int position) {
        // A null holder or banner returns before anything changes, so the previously bound
        // content, including the stored banner, stays in place.
        if (holder == null || banner == null) {
            return;
        }
        this.banner = banner;
        holder.titleText.setText(banner.getName());
        holder.subtitleText.setText(banner.getDescription());
        ImageManager.from(context).displayImage(fragment, holder.coverImage, banner.getImageUrl(), R.drawable.host_default_album_73);

        // The background shows the template's image, or the default banner background when the
        // template is null. The callback receives this pool, the banner and the position.
        WeakReference<BaseFragment> fragmentRef = new WeakReference(fragment);
        ImageManager.from(context).displayImage(fragment, holder.backgroundImage,
                banner.getTemplate() != null ? banner.getTemplate().getBgImage() : null,
                R.drawable.host_banner_defual_bg, new DefaultImageDisplayCallback(TrackAndAlbumViewPool.this, banner, fragmentRef, position, fragment,context));

        // playIcon exists only for style 1, so other styles skip this visibility toggle.
        if (playIcon != null) {
            playIcon.setVisibility(banner.isButtonShowed() ? View.VISIBLE : View.GONE);
        }

        // Each color falls back to a fixed default when the template is null or its value is empty
        // or unparseable: blue text, and white button text on a blue button.
        holder.titleText.setTextColor(parseColorOrDefault(banner.getTemplate() != null ? banner.getTemplate().getNameColor() : null, "#2568B5"));
        holder.subtitleText.setTextColor(parseColorOrDefault(banner.getTemplate() != null ? banner.getTemplate().getDescriptionColor() : null, "#2568B5"));
        holder.listenText.setText(TextUtils.isEmpty(banner.getButtonText()) ? "立即收听" : banner.getButtonText());
        holder.listenText.setTextColor(parseColorOrDefault(banner.getTemplate() != null ? banner.getTemplate().getButtonTextColor() : null, "#FFFFFF"));

        // A new drawable is built on every bind so one page's button color never leaks into
        // another view sharing the drawable.
        GradientDrawable buttonGD = new GradientDrawable();
        buttonGD.setColor(parseColorOrDefault(banner.getTemplate() != null ? banner.getTemplate().getButtonColor() : null, "#4A90E2"));

        buttonGD.setCornerRadius(BaseUtil.dp2px(context, 2));
        holder.listenText.setBackground(buttonGD);

        // The category title goes into viewCountText; GONE rather than INVISIBLE makes an empty
        // title take no space.
        if (!TextUtils.isEmpty(banner.getCategoryTitle())) {

            holder.viewCountText.setText(banner.getCategoryTitle());
            holder.viewCountText.setVisibility(View.VISIBLE);
        } else {
            holder.viewCountText.setVisibility(View.GONE);
        }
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
        // Pools.SimplePool.release throws IllegalStateException if this object is already in the
        // pool. Call recycle once per acquire; when the pool is full, release returns false and
        // the object is simply dropped.
        if (pool != null) {
            pool.release(this);
        }
        bannerView = null;
    }

    /**
     * Examples: "#FF0000" parses to red; null or "" skips parsing; "abc" makes Color.parseColor
     * throw IllegalArgumentException, which is caught. The last two cases return the parsed
     * default, which is expected to be a valid literal because it is not guarded.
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

    private ImageView playIcon;

    /**
     * @return Banner上的播放按钮
     */
    private static ImageView createPlayIcon(Context context) {
        // The icon is pinned to the bottom-right corner with 10dp margins and sized to its
        // drawable.
        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.host_local_banner_play_icon);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = BaseUtil.dp2px(context, 10);
        lp.bottomMargin = BaseUtil.dp2px(context, 10);
        playIcon.setLayoutParams(lp);
        return playIcon;
    }

    /**
     * Looks up the item's child views once by id so each bind only sets their content. Also
     * applies the per-style corner radius.
     */
    private static class TrackItemHolder {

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
        /**
         * 收听按钮
         */
        private TextView listenText;
        /**
         * 分类
         */
        private TextView viewCountText;

        private ShadowImageView backgroundShadow;
        private LinearLayout contentLayout;

        View rootView;

        public TrackItemHolder(View rootView,int style) {

            this.rootView = rootView;
            // 获取大背景图
            backgroundImage = rootView.findViewById(R.id.host_banner_item_bg);
            // 获取小封面图
            coverImage = rootView.findViewById(R.id.host_banner_item_img);
            // 获取标题
            titleText = rootView.findViewById(R.id.host_banner_item_title);
            // 获取副标题
            subtitleText = rootView.findViewById(R.id.host_banner_item_sub_title);
            // 获取底部收听按钮
            listenText = rootView.findViewById(R.id.host_banner_item_listen);
            // Styles 0 and 1 round the background with BannerView.indicatorRadius and style 2 with
            // indicatorSpacing; any other style keeps the view's own radius.
            if(style == 0|| style==1 ){
                backgroundImage.setCornerRadius(BannerView.indicatorRadius);
            }else if(style == 2){
                backgroundImage.setCornerRadius(BannerView.indicatorSpacing);
            }
            // 获取分类
            viewCountText = rootView.findViewById(R.id.host_banner_item_view);

            backgroundShadow = rootView.findViewById(R.id.host_banner_item_bg_shadow);
            contentLayout = rootView.findViewById(R.id.host_banner_content_lay);
        }
    }

}
