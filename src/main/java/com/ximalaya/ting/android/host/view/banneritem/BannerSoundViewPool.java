/*
 * Builds one new-user sound banner page by inflating host_banner_sound_item, then fills its title,
 * subtitle and picture from the model's getNewUserBannerModel. The inflate call goes through
 * LayoutInflaterAspect.aroundInflate with a join point built from the static part prepared at
 * class load; the aspect runs around the plain inflate in inflateView. With colorFromBg on and no
 * real color on the model, the main color is taken from a fixed background drawable and broadcast
 * only if this page is current.
 */
package com.ximalaya.ting.android.host.view.banneritem;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pools;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.view.BannerView;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BannerSoundViewPool implements ViewPool {

    /**
     * Describes the LayoutInflater.inflate call for the join point; the static initializer sets it
     * before any constructor can use it.
     */
    private static JoinPoint.StaticPart inflateStaticPart = null;

    private Pools.SynchronizedPool<BannerSoundViewPool> pool;
    BannerView bannerView;
    private BannerModel model;
    /**
     * When true, bindData derives the main color from host_banner_sound_bg.
     */
    private boolean colorFromBg;

    /**
     * Null when the constructor got a null activity; getView then returns null and bindData does
     * nothing.
     */
    private BannerItemHolder holder;

    static {
        initStaticParts();
    }

    public BannerSoundViewPool(Activity activity, ViewGroup parent, Pools.SynchronizedPool<BannerSoundViewPool> pool,boolean colorFromBg){
        // The whole constructor is guarded so a failure raised inside the aspect reaches the
        // caller as the same Throwable instead of a wrapped one.
        try {
            this.colorFromBg=colorFromBg;
            this.pool=pool;
            if(activity!=null) {
                LayoutInflater layoutInflater=activity.getLayoutInflater();
                int layout=R.layout.host_banner_sound_item;
                JoinPoint joinPoint=Factory.makeJP(inflateStaticPart,this,layoutInflater,
                        new Object[]{Conversions.intObject(layout),parent,Conversions.booleanObject(false)});
                LayoutInflaterAspect aspect=LayoutInflaterAspect.getInstance();
                // Ordered like inflateView's parameters: this pool, inflater, layout id, parent,
                // attachToRoot false, join point; with false the view is not added to parent here.
                Object[] state={this,layoutInflater,Conversions.intObject(layout),parent,Conversions.booleanObject(false),joinPoint};
                View itemView=(View) aspect.aroundInflate(new PoolInflateClosure(state).linkClosureAndJoinPoint(4112));
                holder=new BannerItemHolder(itemView);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 初始化 inflate 调用的切入点信息
    private static void initStaticParts() {
        Factory factory=new Factory("BannerSoundViewPool.java", BannerSoundViewPool.class);
        inflateStaticPart=factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 46);
    }

    @Override
    public void bindData(Context context, BaseFragment fragment, BannerModel model, int position) {
        // Needs a holder, a model and its new-user part; otherwise nothing is bound and the
        // previous model and color remain.
        if(holder!=null&&model!=null&&model.getNewUserBannerModel()!=null){
            this.model=model;
            holder.titleView.setText(model.getNewUserBannerModel().getTitle());
            holder.subTitleView.setText(model.getNewUserBannerModel().getSubTitle());
            ImageManager.from(context).displayImage(fragment, holder.image, model.getNewUserBannerModel().getPic(), -1);

            WeakReference<BaseFragment> fragmentRef=new WeakReference<>(fragment);
            // Extraction runs only while the color is 0 or BannerModel.DEFUALT_COLOR, so a color
            // stored by an earlier bind is reused; it reads the fixed background, not the loaded
            // picture, and is skipped if that drawable is not a BitmapDrawable.
            if(colorFromBg&&(model.getEvaluatorColor() == 0||model.getEvaluatorColor()== BannerModel.DEFUALT_COLOR)){
                Drawable drawable=ContextCompat.getDrawable(context,R.drawable.host_banner_sound_bg);
                if (drawable instanceof BitmapDrawable){
                    BannerView.extractColor(((BitmapDrawable) drawable).getBitmap(),new BannerView.IColorCallBack() {
                        @Override
                        public void colorCallBack(int mainColor) {
                            model.setEvaluatorColor(mainColor);
                            // The color is stored either way, but broadcast only if the fragment
                            // is alive and user-visible, a BannerView is attached, it shows this
                            // position and broadcasting is enabled.
                            if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().getUserVisibleHint() && bannerView!=null && bannerView.getCurrIndex() == position &&bannerView.broadcastEnabled) {
                                BannerView.sendColorChangeBroadcast(mainColor, fragment.getContext(),fragmentRef.get().getClass().getSimpleName());
                            }
                        }
                    });
                }
            }


        }
    }

    @Override
    public int getMainColor() {
        return model==null?0:model.getEvaluatorColor();
    }

    @Override
    public View getView() {
        return holder==null?null:holder.rootView;
    }

    @Override
    public void recycle() {
        // No views are cleared here, so the bound texts and picture stay until the next bindData.
        if(pool!=null) {
            pool.release(this);
        }
        bannerView=null;
    }

    @Override
    public void setBannerView(BannerView bannerView) {
        this.bannerView=bannerView;
    }


    // 被切面包裹的 inflate 调用，由 PoolInflateClosure 回调
    static final View inflateView(BannerSoundViewPool viewPool, LayoutInflater layoutInflater, int layout,
            ViewGroup parent, boolean attachToRoot, JoinPoint joinPoint){
        return layoutInflater.inflate(layout,parent,attachToRoot);
    }

    // 切面方法可能抛出未声明的受检异常，这里原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static class BannerItemHolder{
        View rootView;
        RoundImageView bgImage;
        RoundImageView image;
        private TextView titleView;
        private TextView subTitleView;

        public BannerItemHolder(View rootView) {
            this.rootView = rootView;
            bgImage = rootView.findViewById(R.id.host_banner_item_bg);
            image = rootView.findViewById(R.id.host_banner_item_img);
            titleView=rootView.findViewById(R.id.host_banner_item_title);
            subTitleView=rootView.findViewById(R.id.host_banner_item_sub_title);

            if (image.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                // Scale from the first getBannerSize entry minus 15dp per side, divided by 300.
                // Example: 1080 with 15dp = 45px gives (1080 - 90) / 300 = 3.3, so the right
                // margin is (int) 74.25 = 74 and the square image is 231 wide and high.
                float scale = (BannerView.getBannerSize(rootView.getContext())[0]-2*BaseUtil.dp2px(rootView.getContext(),15))*1.0f/300;
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) image.getLayoutParams();
                layoutParams.rightMargin= (int) (scale * 22.5);
                layoutParams.width= (int) (scale * 70);
                layoutParams.height=layoutParams.width;
                // Setting the params again makes the view request a new layout with the changed
                // size.
                image.setLayoutParams(image.getLayoutParams());
            }
        }
    }
}
