/*
 * Gift combo display layout for the friends room, with one pop view on screen. init creates a
 * SinglePopHitPresenter, then inflates the friends layout into this view through
 * LayoutInflaterAspect so the aspect wraps the inflate. It then wires the first pop view to the
 * presenter's handler and makes this layout its move animation listener. The second pop view is
 * built in code rather than found in the inflated layout. Tasks from outside arrive through
 * addGiftShowTask and go to the inherited addTask, and avatar clicks are passed on to an optional
 * listener.
 */
package com.ximalaya.ting.android.live.common.consecutivehit.friends;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.consecutivehit.HitPopView;
import com.ximalaya.ting.android.live.common.consecutivehit.HitPresentLayout;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SinglePopPresentLayout extends HitPresentLayout implements ILiveFunctionAction.ISinglePopPresentLayout {
    public SinglePopPresentLayout(Context context) {
        super(context);
    }

    public SinglePopPresentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty override that does not call super, so the inherited onFinishInflate body does not run
     * for this layout.
     */
    @Override
    protected void onFinishInflate() {

    }

    @Override
    protected void init() {
        try {
            // The presenter is created first because mPresenter is used further down by setUi and
            // getHandler.
            initPresenter();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int layoutId = R.layout.live_layout_hit_gift_for_friends;
            // the inflate call is routed through the layout inflater aspect
            JoinPoint joinPoint = Factory.makeJP(inflateJoinPoint, this, inflater, Conversions.intObject(layoutId), this);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), this, joinPoint};
            // When aroundInflate proceeds, SinglePopInflateClosure calls inflateWithAspect, which
            // inflates with this layout as root so the children are attached here and can be found
            // by id below.
            View view = (View) aspect.aroundInflate(new SinglePopInflateClosure(state).linkClosureAndJoinPoint(4112));
            // POP_TRANSLATION_X is the screen width, and the pop view starts shifted left by that
            // width, off screen until it slides in.
            POP_TRANSLATION_X = BaseUtil.getScreenWidth(getContext());
            mHitPopView1 = (HitPopView) findViewById(R.id.live_hit_pop_view1);
            // Marks this pop view as the top view; SinglePopHitPresenter reaches the showing pop
            // through getCurrentTopView.
            mHitPopView1.setTopView(true);
            mHitPopView1.setTranslationX(-POP_TRANSLATION_X);
            mPresenter.setUi(this);
            // Sharing the presenter's handler lets the pop view post messages to the presenter.
            mHitPopView1.setHandler(mPresenter.getHandler());
            mHitPopView1.setMoveAnimationListener(this);
            mHitPopView2 = new SinglePopView(getContext());
            initPopViewGiftLoaderProvider();
        } catch (Throwable throwable) {
            // rethrow passes any throwable up unchanged, including checked ones the aspect call
            // declares.
            throw rethrow(throwable);
        }
    }

    /**
     * Two-argument inflate attaches the inflated views to root when root is not null.
     */
    static final View inflateWithAspect(SinglePopPresentLayout layout, LayoutInflater inflater, int resource,
            ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SinglePopHitPresenter();
    }

    /**
     * Optional listener; while it is null, avatar clicks get only the inherited handling.
     */
    private ILiveFunctionAction.ISinglePopPresentLayout.IOnSinglePopPresentLayoutClickListener clickListener;
    @Override
    public void setOnSinglePopPresentLayoutClickListener(ILiveFunctionAction.ISinglePopPresentLayout.IOnSinglePopPresentLayoutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAvatarClick(GiftShowTask giftShowTask) {
        super.onAvatarClick(giftShowTask);
        if (clickListener != null) {
            clickListener.onClickPopViewAvatar(giftShowTask);
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        super.setClipChildren(clipChildren);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * Besides emptying the queue, both pop views are hidden so nothing from the dropped tasks
     * stays on screen.
     */
    @Override
    public void clearQueue() {
        super.clearQueue();
        if (mHitPopView1 != null) {
            mHitPopView1.hide();
        }
        if (mHitPopView2 != null) {
            mHitPopView2.hide();
        }
    }

    /**
     * Accepts any Object; anything that is not a GiftShowTask, including null, is ignored.
     */
    @Override
    public void addGiftShowTask(Object giftShowTask) {
        if (giftShowTask instanceof GiftShowTask) {
            addTask((GiftShowTask) giftShowTask);
        }
    }

    // rethrows a checked throwable from the aspect call without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Set by the static block below when the class loads, before init can read it.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;
    private static void initJoinPoints() {
        Factory factory = new Factory("SinglePopPresentLayout.java", SinglePopPresentLayout.class);
        inflateJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 42);
    }

    static {
        initJoinPoints();
    }
}
