/*
 * Builds and reuses one PK banner item, inflating its layout once through LayoutInflaterAspect's
 * around advice with a PKInflateClosure. bindData fills it from the model's PK part: the name, a
 * participant-count subtitle, up to three avatars, a barrage fed with the user list, and a cover
 * image. When the cover finishes loading, CoverDisplayCallback and GradientColorCallback turn its
 * extracted color into a gradient behind the content. recycle returns the instance to its pool,
 * stops the barrage timer and clears the banner.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pools;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.model.ad.PKBannerBarrageModel;
import com.ximalaya.ting.android.host.model.ad.PKBannerModel;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.BannerView;
import com.ximalaya.ting.android.host.view.PollingBarrageView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PKViewPool implements ViewPool {
    private static JoinPoint.StaticPart inflateStaticPart = null;
    private BannerModel model;
    private BannerView bannerView;
    /**
     * Package-visible so GradientColorCallback can reach gradientBackground through
     * CoverDisplayCallback.
     */
    PKViewHolder holder;
    private Pools.SynchronizedPool<PKViewPool> pool;
    private boolean useBannerColor;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BannerPKViewPool.java", PKViewPool.class);
        inflateStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 46);
    }

    /**
     * A null Activity leaves holder null; bindData then does nothing, getView returns null, and
     * recycle skips the barrage.
     */
    public PKViewPool(Activity context, ViewGroup rootView, Pools.SynchronizedPool<PKViewPool> pool, boolean useBannerColor) {
        try {
            this.useBannerColor = useBannerColor;
            this.pool = pool;
            if (context != null) {
                LayoutInflater inflater = context.getLayoutInflater();
                int i = R.layout.host_pk_banner_layout;
                View view = (View) LayoutInflaterAspect.getInstance().aroundInflate(new PKInflateClosure(new Object[]{this, inflater, Conversions.intObject(i), rootView, Conversions.booleanObject(false), Factory.makeJP(inflateStaticPart, this, inflater, new Object[]{Conversions.intObject(i), rootView, Conversions.booleanObject(false)})}).linkClosureAndJoinPoint(4112));
                this.holder = new PKViewHolder(view);
            }
        } catch (Throwable thrown) {
            // Whatever the advice or the inflation throws leaves the constructor unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Only the inflater, layout, container and attachToRoot arguments reach the inflate call.
     */
    static final View inflateItem(PKViewPool pKViewPool, LayoutInflater inflater, int layout, ViewGroup container, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(layout, container, attachToRoot);
    }

    // Rethrows the advice's Throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static class PKViewHolder {
        ImageView background;
        ImageView gradientBackground;
        RelativeLayout iconLayout;
        /**
         * Exactly three avatar slots, so bindData shows at most three users.
         */
        private ImageView[] icons;
        private PollingBarrageView barrageView;
        private TextView subTitle;
        private TextView title;
        View view;

        public PKViewHolder(View view) {
            this.view = view;
            this.background = (ImageView) view.findViewById(R.id.host_banner_item_bg);
            this.gradientBackground = (ImageView) view.findViewById(R.id.host_banner_gradient_bg);
            this.title = (TextView) view.findViewById(R.id.host_banner_item_title);
            this.subTitle = (TextView) view.findViewById(R.id.host_banner_item_sub_title);
            this.iconLayout = (RelativeLayout) view.findViewById(R.id.host_mate_icon_lay);
            // Array order fixes avatar order: user 0 goes to the first id, user 1 to the second,
            // and so on.
            this.icons = new ImageView[]{(ImageView) view.findViewById(R.id.host_mate_icon_1), (ImageView) view.findViewById(R.id.host_mate_icon_2), (ImageView) view.findViewById(R.id.host_mate_icon_3)};
            this.barrageView = (PollingBarrageView) view.findViewById(R.id.host_pk_barrage_view);
        }
    }

    @Override // com.ximalaya.ting.android.host.view.banneritem.ViewPool
    public void bindData(Context context, BaseFragment fragment, BannerModel model, int index) {
        PKViewHolder pKViewHolder = this.holder;
        // Models without a PK part are skipped, keeping whatever was bound before.
        if (pKViewHolder != null && model != null && model.getPkBannerModel() != null) {
            this.model = model;
            PKBannerModel pkModel = model.getPkBannerModel();
            pKViewHolder.title.setText(pkModel.getName());
            // The user count is formatted by getFriendlyNumStr. An empty suffix appends a fixed
            // phrase; otherwise the model's own suffix follows the count.
            String subStr = TextUtils.isEmpty(pkModel.getSuffix()) ? StringUtil.getFriendlyNumStr(pkModel.getUserCount()) + "个戏精和您同台飙戏" : StringUtil.getFriendlyNumStr(pkModel.getUserCount()) + pkModel.getSuffix();
            this.holder.subTitle.setText(subStr);
            List<PKBannerBarrageModel> userInfos = pkModel.getUsers();
            ImageView[] imgViews = this.holder.icons;
            // Example: with 5 users, slots 0 to 2 show avatars 0 to 2. With 2 users, slots 0 and 1
            // show and slot 2 stays hidden from the reset loop. An empty or null list hides the
            // whole icon layout instead.
            if (!ToolUtil.isEmptyCollects(userInfos)) {
                for (int i = 0; i < imgViews.length; i++) {
                    // Setting every slot to GONE first stops a reused view from keeping avatars
                    // left by an earlier model with more users.
                    imgViews[i].setVisibility(8);
                }
                // The loop is bounded by both the list size and the three slots.
                for (int i2 = 0; i2 < userInfos.size() && i2 < imgViews.length; i2++) {
                    ImageView headView = imgViews[i2];
                    ImageManager.from(context).displayImage(headView, userInfos.get(i2).getLogo(), R.drawable.host_default_avatar);
                    headView.setVisibility(0);
                }
                this.holder.iconLayout.setVisibility(0);
            } else {
                this.holder.iconLayout.setVisibility(8);
            }
            // The barrage gets the list even when the avatar row was hidden for being empty.
            this.holder.barrageView.setDataForView(userInfos);
            // The gradient is colored from the loaded cover bitmap. The model's evaluator color is
            // not touched here, so getMainColor returns only what the model already holds.
            ImageManager.from(context).displayImage(this.holder.background, pkModel.getSurfaceUrl(), R.drawable.host_banner_defual_bg, new CoverDisplayCallback(this));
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
        PKViewHolder pKViewHolder = this.holder;
        if (pKViewHolder != null) {
            return pKViewHolder.view;
        }
        return null;
    }

    @Override // com.ximalaya.ting.android.host.view.banneritem.ViewPool
    public void recycle() {
        Pools.SynchronizedPool<PKViewPool> synchronizedPool = this.pool;
        if (synchronizedPool != null) {
            // release throws IllegalStateException if this instance is already pooled, so recycle
            // must run once per acquire.
            synchronizedPool.release(this);
        }
        PKViewHolder pKViewHolder = this.holder;
        // Guards a pool built without an Activity, and a layout whose barrage lookup returned
        // null.
        if (!(pKViewHolder == null || pKViewHolder.barrageView == null)) {
            this.holder.barrageView.stopTimer();
        }
        this.bannerView = null;
    }

    @Override // com.ximalaya.ting.android.host.view.banneritem.ViewPool
    public void setBannerView(BannerView view) {
        this.bannerView = view;
    }
}
