/*
 * Animates one view between two rectangles by changing its y and its layout width and height over
 * a 0-to-1 ValueAnimator. A caller first hands in bounds with setSourceBounds, builds
 * AnimationParams with createAnimationParams or prepareEnterParams, then runs them through one of
 * the start methods, which all go through startAnimation. The view is held weakly, while its
 * MarginLayoutParams object is captured once and mutated in place by TransactionFrameUpdater and
 * FinishLayoutCallback. prepareEnterParams also raises the entering flag that FinishLayoutCallback
 * checks at the end.
 */
package com.ximalaya.ting.android.common.video.tansaction;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.common.video.VideoCommonUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;

public class VideoTransactionAnimator {
    /**
     * Animation length in ms; 0 or a negative value makes startAnimation use 200 ms.
     */
    public int duration;
    /**
     * 目标view 的弱引用
     */
    private WeakReference<View> viewRef;
    private int screenWidth;
    private ViewBounds sourceBounds;
    /**
     * Shared mutable params; every frame and the final snap write into this one object and reapply
     * it to the view.
     */
    ViewGroup.MarginLayoutParams layoutParams;


    public VideoTransactionAnimator(View view) {
        this.viewRef = new WeakReference<>(view);
        // The cast requires the view to already carry margin-capable layout params, otherwise the
        // constructor throws ClassCastException.
        layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        screenWidth = BaseUtil.getScreenWidth(view.getContext());
    }

    private ValueAnimator startAnimation(AnimationParams params, VideoAnimationCallBack callBack) {
        View view = viewRef.get();
        ValueAnimator animator = ValueAnimator.ofFloat(0.f, 1.0f);//0到1的动画进度
        // Example: setDuration(0) runs for 200 ms, while setDuration(350) runs for 350 ms.
        animator.setDuration(duration > 0 ? duration : 200);
        animator.addListener(new TransactionAnimatorListener(this, callBack));
        animator.addUpdateListener(new TransactionFrameUpdater(this, params, view));
        animator.start();
        return animator;
    }

    /**
     * 开始执行进入动画。
     */
    public ValueAnimator startEnterAnimation(AnimationParams params, VideoAnimationCallBack videoAnimationCallBack) {
        return startAnimation(params, videoAnimationCallBack);
    }

    /**
     * 开始执行恢复动画
     */
    public ValueAnimator startReturnAnimation(AnimationParams params, VideoAnimationCallBack animationCallBack) {
        return startAnimation(params, animationCallBack);
    }

    public VideoTransactionAnimator setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 根据源尺寸参数生成动画参数。
     */
    public AnimationParams createAnimationParams() {
        // setSourceBounds must have run first, because bounds is dereferenced without a check.
        // Here the start size is always the measured size, and the end point comes from targetLeft
        // and targetTop.
        ViewBounds bounds = sourceBounds;
        float twidth = bounds.targetWidth;
        float theight = bounds.targetHeight;
        float fwidth = bounds.width;
        float fheight = bounds.height;
        float x1 = bounds.left;
        float y1 = bounds.top;
        float x2 = bounds.targetLeft;
        float y2 = bounds.targetTop;
        AnimationParams params = new AnimationParams();

        params.fromX = x1;
        params.fromY = y1;
        params.toX = x2;
        params.toY = y2;
        params.fromWidth = fwidth;
        params.fromHeight = fheight;
        params.toWidth = twidth;
        params.toHeight = theight;

        params.duration = duration;
        params.animateBackground = true;

        return params;
    }

    /**
     * 设置计算动画参数所用的源尺寸参数。
     */
    public void setSourceBounds(ViewBounds sourceBounds) {
        this.sourceBounds = sourceBounds;
    }

    private static boolean isTallerThanScreen(int width, int height) {
        Activity act = VideoCommonUtils.getCurrentActivity();
        float sfactor = BaseUtil.getScreenHeight(act) * 1.0f / BaseUtil.getScreenWidth(act);
        return height * 1.0f / width > sfactor;
    }

    /**
     * Read by FinishLayoutCallback to decide whether to snap the final y and size;
     * prepareEnterParams sets it to true.
     */
    boolean entering;

    public AnimationParams prepareEnterParams() {
        XmLogger2.debug("xm_log", "performEnterAnim " + this);

        ViewBounds bounds = sourceBounds;
        int twidth = bounds.contentWidth;
        int theight = bounds.contentHeight;
        /**
         * 内容尺寸有效时以其为起始尺寸，否则使用view 的测量尺寸
         */
        float fwidth;
        float fheight;
        // Example: contentWidth 720 with contentHeight 0 fails this check, so the measured width
        // and height become the start size.
        if (twidth > 0 && theight > 0) {
            fwidth = twidth;
            fheight = theight;
        } else {
            fwidth = bounds.width;
            fheight = bounds.height;
        }

        // twidth and theight are reused from here on to hold the end size rather than the content
        // size.
        twidth = bounds.targetWidth;
        theight = bounds.targetHeight;

        entering = true;
        float x1 = bounds.left;
        float y1 = bounds.top;
        // An enter transition ends at the origin, so toX and toY are 0.
        float x2 = 0;
        float y2 = 0;

        AnimationParams params = new AnimationParams();

        params.fromX = x1;
        params.fromY = y1;
        params.toX = x2;
        params.toY = y2;
        params.fromWidth = fwidth;
        params.fromHeight = fheight;
        params.toWidth = twidth;
        params.toHeight = theight;

        params.duration = duration;

        return params;
    }

    /**
     * 执行退出动画
     */
    public ValueAnimator startExitAnimation(AnimationParams params, VideoAnimationCallBack animationCallBack) {
        return startAnimation(params, animationCallBack);
    }

    public ValueAnimator startAnimationAndFinish(AnimationParams params, VideoAnimationCallBack rawCallback) {
        View view = viewRef.get();
        // The view is only weakly referenced; if it has been collected, nothing is animated and
        // null is returned instead of an animator.
        if (view == null) {
            return null;
        }

        // The end size is copied out so FinishLayoutCallback can reapply it once the animation
        // ends.
        float twidth = params.toWidth;
        float theight = params.toHeight;
        return startAnimation(params, new FinishLayoutCallback(this, view, twidth, theight, rawCallback));
    }
}
