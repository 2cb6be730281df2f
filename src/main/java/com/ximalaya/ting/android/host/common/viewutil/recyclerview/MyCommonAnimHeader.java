/*
 * Pull-down header for SmartRefreshLayout that inflates a loading layout into itself and drives
 * the Lottie view inside it. The constructor inflates the layout once through the same AspectJ
 * around advice used for other inflate calls and keeps the Lottie view it finds in lottieView.
 * onStateChanged starts the animation when a pull down begins, and onFinish cancels it when the
 * refresh ends. The remaining callbacks leave the header unchanged.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.memory.DebugLog;

import org.aspectj.lang.JoinPoint;
import org.jetbrains.annotations.NotNull;

public class MyCommonAnimHeader extends LinearLayout implements com.scwang.smartrefresh.layout.api.RefreshHeader {
    /**
     * Static description of the two-argument inflate call site, filled by the static block before
     * any instance is built.
     */
    private static JoinPoint.StaticPart inflateJoinPointPart = null;
    /**
     * Source of the inflater; the same context is also passed to the LinearLayout.
     */
    Context context;
    /**
     * Null if the inflated layout has no host_iv_loading view, which is why the start and stop
     * methods check it.
     */
    private LottieAnimationView lottieView;

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * Plain two-argument inflate matching the call the join point describes.
     */
    static final View inflateLayout_aroundBody0(MyCommonAnimHeader myCommonAnimHeader, LayoutInflater layoutInflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, root);
    }

    static {
        initJoinPoints();
    }

    public MyCommonAnimHeader(Context context) {
        super(context);
        this.context = context;
        // Inflating in the constructor gives the header its content before the refresh layout adds
        // it.
        inflateHeaderView();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MyCommonAnimHeader.java", MyCommonAnimHeader.class);
        inflateJoinPointPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 55);
    }

    private void inflateHeaderView() {
        try {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            int layoutId = R.layout.host_loading_anim;
            // The inflate call is routed through the inflate aspect's around advice.
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(inflateJoinPointPart, this, layoutInflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), this);
            LayoutInflaterAspect inflateAspect = LayoutInflaterAspect.aspectOf();
            Object[] closureState = {this, layoutInflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), this, joinPoint};
            // With a non-null root, inflate(resource, root) attaches the layout to this header and
            // returns the root, so findViewById searches the header's new children.
            this.lottieView = (LottieAnimationView) ((View) inflateAspect.aroundInflate(
                    new AnimHeaderInflateClosure(closureState).linkClosureAndJoinPoint(4112)))
                    .findViewById(R.id.host_iv_loading);
        } catch (Throwable throwable) {
            // Inflate and cast failures leave the constructor unchanged.
            throw rethrow(throwable);
        }
    }

    protected void startAnimation() {
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
        }
    }

    protected void stopAnimation() {
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
    }

    @Override
    @NonNull
    @NotNull
    public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled.
        return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;
    }

    @Override
    @NonNull
    @NotNull
    public View getView() {
        // The refresh layout adds this object itself as the header view.
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onStartAnimator(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, boolean success) {
        stopAnimation();
        // Zero is the delay before the header closes, so it closes without waiting.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout,
            @NonNull @NotNull com.scwang.smartrefresh.layout.constant.RefreshState oldState,
            @NonNull @NotNull com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        // Only PullDownToRefresh starts the animation, which then keeps playing through release
        // and refreshing; the only stop in this class is in onFinish. Every other state is only
        // logged.
        switch (newState) {
            case None:
                DebugLog.debug("onStateChanged", "None");
                break;
            case PullDownToRefresh:
                DebugLog.debug("onStateChanged", "PullDownToRefresh");
                startAnimation();
                break;
            case PullDownCanceled:
                DebugLog.debug("onStateChanged", "PullDownCanceled");
                break;
            case Refreshing:
                DebugLog.debug("onStateChanged", "Refreshing");
                break;
            case ReleaseToRefresh:
                DebugLog.debug("onStateChanged", "ReleaseToRefresh");
                break;
            default:
                break;
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onInitialized(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
