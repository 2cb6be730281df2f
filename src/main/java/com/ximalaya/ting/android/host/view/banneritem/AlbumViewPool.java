/*
 * Builds and reuses one album-style banner item, inflating its layout once in the constructor.
 * That inflation is routed through LayoutInflaterAspect's around advice, with an
 * AlbumInflateClosure that ends in inflateItem. bindData fills the title, subtitle and picture
 * from the model's new-user part and may start color extraction. The result arrives later through
 * AlbumColorCallback, which reads bannerView, so a broadcast needs setBannerView to have run
 * before the color arrives. recycle hands the instance back to its SynchronizedPool and detaches
 * the banner.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pools;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.view.BannerView;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AlbumViewPool implements ViewPool {
    /**
     * Built once in the static block; every constructor call makes its join point from it.
     */
    private static JoinPoint.StaticPart inflateStaticPart = null;
    private BannerModel model;
    /**
     * Package-visible so AlbumColorCallback can compare the banner's current index. It is null
     * until setBannerView runs and again after recycle.
     */
    BannerView bannerView;
    /**
     * Stays null when the constructor got a null Activity; bindData then does nothing and getView
     * returns null.
     */
    private AlbumViewHolder holder;
    private Pools.SynchronizedPool<AlbumViewPool> pool;
    private boolean useBannerColor;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BannerAlbumViewPool.java", AlbumViewPool.class);
        inflateStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 45);
    }

    /**
     * rootView is passed with attachToRoot false, so the new view takes layout params from it but
     * is not added to it. A null pool is allowed; recycle then only clears the banner.
     */
    public AlbumViewPool(Activity context, ViewGroup rootView, Pools.SynchronizedPool<AlbumViewPool> pool, boolean useBannerColor) {
        try {
            this.useBannerColor = useBannerColor;
            this.pool = pool;
            if (context != null) {
                LayoutInflater inflater = context.getLayoutInflater();
                int i = R.layout.host_banner_album_item;
                View view = (View) LayoutInflaterAspect.getInstance().aroundInflate(new AlbumInflateClosure(new Object[]{this, inflater, Conversions.intObject(i), rootView, Conversions.booleanObject(false), Factory.makeJP(inflateStaticPart, this, inflater, new Object[]{Conversions.intObject(i), rootView, Conversions.booleanObject(false)})}).linkClosureAndJoinPoint(4112));
                this.holder = new AlbumViewHolder(view);
            }
        } catch (Throwable thrown) {
            // Whatever the advice or the inflation throws leaves the constructor unchanged, and no
            // holder is built.
            throw rethrow(thrown);
        }
    }

    /**
     * Only the inflater, layout, container and attachToRoot arguments reach the inflate call.
     */
    static final View inflateItem(AlbumViewPool view_pool, LayoutInflater inflater, int layout, ViewGroup container, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(layout, container, attachToRoot);
    }

    // Rethrows the advice's Throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static class AlbumViewHolder {
        RoundImageView background;
        ImageView image;
        private TextView subTitle;
        private TextView title;
        View view;

        public AlbumViewHolder(View view) {
            this.view = view;
            // The casts assume the album layout declares these ids with these view types.
            this.background = (RoundImageView) view.findViewById(R.id.host_banner_item_bg);
            this.image = (ImageView) view.findViewById(R.id.host_banner_item_img);
            this.title = (TextView) view.findViewById(R.id.host_banner_item_title);
            this.subTitle = (TextView) view.findViewById(R.id.host_banner_item_sub_title);
        }
    }

    @Override // com.ximalaya.ting.android.host.view.banneritem.ViewPool
    public void bindData(Context context, BaseFragment fragment, BannerModel model, int index) {
        AlbumViewHolder albumViewHolder = this.holder;
        // A model without a new-user part is skipped entirely, so a reused pool keeps its
        // previously bound model and texts.
        if (albumViewHolder != null && model != null && model.getNewUserBannerModel() != null) {
            this.model = model;
            albumViewHolder.title.setText(model.getNewUserBannerModel().getTitle());
            this.holder.subTitle.setText(model.getNewUserBannerModel().getSubTitle());
            ImageManager.from(context).displayImage(fragment, this.holder.image, model.getNewUserBannerModel().getPic(), R.drawable.host_default_album_145);
            WeakReference wf = new WeakReference(fragment);
            // Extraction runs only while the model's color is still 0 or the default constant; a
            // model that already holds an extracted color skips it on rebind. The color is taken
            // from the fixed album background drawable, not from the picture loaded above.
            if (this.useBannerColor && (model.getEvaluatorColor() == 0 || model.getEvaluatorColor() == BannerModel.DEFUALT_COLOR)) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.host_banner_album_bg);
                // Other drawable types expose no bitmap, so the model's color stays as it was.
                if (drawable instanceof BitmapDrawable) {
                    BannerView.extractColor(((BitmapDrawable) drawable).getBitmap(), new AlbumColorCallback(this, model, wf, index, fragment));
                }
            }
        }
    }

    @Override // com.ximalaya.ting.android.host.view.banneritem.ViewPool
    public int getMainColor() {
        BannerModel bannerModel = this.model;
        if (bannerModel != null) {
            return bannerModel.getEvaluatorColor();
        }
        return 0;
    }

    @Override // com.ximalaya.ting.android.host.view.banneritem.ViewPool
    public View getView() {
        AlbumViewHolder albumViewHolder = this.holder;
        if (albumViewHolder != null) {
            return albumViewHolder.view;
        }
        return null;
    }

    @Override // com.ximalaya.ting.android.host.view.banneritem.ViewPool
    public void recycle() {
        Pools.SynchronizedPool<AlbumViewPool> synchronizedPool = this.pool;
        if (synchronizedPool != null) {
            // SynchronizedPool.release throws IllegalStateException for an instance already in the
            // pool, so recycle must run once per acquire. When the pool is full, release returns
            // false and the instance is not kept.
            synchronizedPool.release(this);
        }
        // A color callback still pending after this stores its color but sends no broadcast.
        this.bannerView = null;
    }

    @Override // com.ximalaya.ting.android.host.view.banneritem.ViewPool
    public void setBannerView(BannerView view) {
        this.bannerView = view;
    }
}
