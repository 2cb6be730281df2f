/*
 * Shows a rotating avatar carousel built from two stacked round image views: one is visible and
 * one is parked 1.5 view-widths to the right. Every three seconds both slide left together over a
 * one-second linear animation. A posted run() starts the animator, onAnimationUpdate moves both
 * views, and onAnimationEnd swaps the view roles, rotates the avatar list, reloads the images and
 * posts the next run(), so the loop sustains itself. Attaching or setAvatars starts the cycle only
 * with two or more avatars, and detaching removes the pending run().
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SimpleAvatarLoopView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener, Runnable {
    protected ValueAnimator animator;
    protected RoundImageView currentAvatar;
    protected RoundImageView nextAvatar;
    protected int viewWidth;
    /**
     * Highest animated fraction applied in the current slide; onAnimationUpdate ignores frames
     * that do not exceed it, and onAnimationEnd resets it to 0.
     */
    protected float lastFraction;
    /**
     * Held by reference rather than copied, so onAnimationEnd rotates the caller's own list in
     * place as slides happen.
     */
    protected ArrayList<String> avatars;
    public static final int switchInterval = 3000;
    private static JoinPoint.StaticPart runJoinPoint = null;

    public SimpleAvatarLoopView(@NonNull Context context) {
        super(context);
        // The int values are never read; only the animated fraction drives the slide.
        this.animator = ValueAnimator.ofInt(0, 1);
        this.initViews();
    }


    protected void initViews() {
        int gap = BaseUtil.dp2px(this.getContext(), 5.0F);
        this.currentAvatar = new RoundImageView(this.getContext());
        this.currentAvatar.setCornerRadius(BaseUtil.dp2px(this.getContext(), 100.0F));
        this.currentAvatar.setRoundBackground(true);
        this.currentAvatar.setPadding(gap, gap, gap, gap);
        // Both views fill the frame; the one added second draws on top.
        this.addView(this.currentAvatar, new LayoutParams(-1, -1));
        this.nextAvatar = new RoundImageView(this.getContext());
        this.nextAvatar.setCornerRadius(BaseUtil.dp2px(this.getContext(), 100.0F));
        this.nextAvatar.setRoundBackground(true);
        this.nextAvatar.setPadding(gap, gap, gap, gap);
        this.addView(this.nextAvatar, new LayoutParams(-1, -1));
        this.animator.setDuration(1000L);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(this);
        this.animator.addListener(this);
    }

    protected void showAvatars() {
        // A null or empty list leaves both views as they are.
        if (this.avatars != null && this.avatars.size() > 0) {
            // With a single avatar only currentAvatar is loaded, after its old bitmap is cleared,
            // and nextAvatar keeps whatever it showed last.
            if (this.avatars.size() == 1) {
                this.currentAvatar.setImageBitmap(null);
                DisplayUtil.obtainBuilder().setUrl((String)this.avatars.get(0)).setPlaceholder(R.drawable.host_small_icon_default_1).setTarget(this.currentAvatar).display();
            } else {
                // Index 0 goes to the visible view and index 1 to the parked one. After a
                // rotation, [a, b, c] becomes [b, c, a], so b reloads into the view that already
                // slid in showing it, and c is queued next.
                XmLogger2.log("xm_qmc", "mAvatars.get(0) = " + (String)this.avatars.get(0));
                DisplayUtil.obtainBuilder().setUrl((String)this.avatars.get(0)).setPlaceholder(R.drawable.host_small_icon_default_1).setTarget(this.currentAvatar).display();
                XmLogger2.log("xm_qmc", "mAvatars.get(1) = " + (String)this.avatars.get(1));
                DisplayUtil.obtainBuilder().setUrl((String)this.avatars.get(1)).setPlaceholder(R.drawable.host_small_icon_default_2).setTarget(this.nextAvatar).display();
            }

        }
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // Swap the two image views and rotate the avatar list for the next slide
        RoundImageView temp = this.currentAvatar;
        this.currentAvatar = this.nextAvatar;
        this.nextAvatar = temp;
        // The view that just slid out is moved off-screen to the right, ready to slide in next.
        this.nextAvatar.setTranslationX(1.5F * (float)this.viewWidth);
        String avatar = (String)this.avatars.remove(0);
        this.avatars.add(avatar);
        // Scheduling here is what keeps the carousel cycling; without it only one slide would run
        // per attach or setAvatars call.
        this.postDelayed(this, 3000L);
        this.lastFraction = 0.0F;
        this.showAvatars();
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // Only forward progress is applied. With viewWidth 100 and fraction 0.4, currentAvatar
        // sits at -60 and nextAvatar at 90; at 1.0 they reach -150 and 0.
        if (fraction > this.lastFraction) {
            this.currentAvatar.setTranslationX(-1.5F * (float)this.viewWidth * fraction);
            this.nextAvatar.setTranslationX(1.5F * (float)this.viewWidth * (1.0F - fraction));
            this.lastFraction = fraction;
        }

    }


    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cycle is not restarted if a slide is still animating. removeCallbacks before
        // postDelayed keeps at most one pending run.
        if (this.avatars != null && this.avatars.size() > 0 && !this.animator.isRunning()) {
            this.showAvatars();
            if (this.avatars.size() > 1) {
                this.removeCallbacks(this);
                this.postDelayed(this, 3000L);
            }
        }

    }

    protected void onDetachedFromWindow() {
        // Drops the run posted for the next slide.
        this.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // viewWidth stays 0 until the first layout, so a slide started earlier moves the views by
        // 0 pixels.
        this.viewWidth = this.getMeasuredWidth();
        // Each layout snaps both views back to rest: the visible one at 0 and the parked one at
        // 1.5 widths.
        this.currentAvatar.setTranslationX(0.0F);
        this.nextAvatar.setTranslationX(1.5F * (float)this.getMeasuredWidth());
    }

    static {
        // As with runJoinPoint's null initializer above, this block must come after that
        // declaration so the join point is not reset to null.
        initJoinPoints();
    }

    @Override
    public void run() {
        // The CPU monitor is notified around the execution of run()
        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);

            // A run that arrives mid-slide is ignored rather than restarting the animator.
            if (this.animator == null || !this.animator.isRunning()) {
                this.currentAvatar.setTranslationX(0.0F);
                this.nextAvatar.setTranslationX(1.5F * (float)this.viewWidth);
                this.animator.start();
            }
        } finally {
            // afterRun sits in finally so the monitor is told the run ended even if starting the
            // slide throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SimpleAvatarLoopView.java", SimpleAvatarLoopView.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.SimpleAvatarLoopView", "", "", "", "void"), 102);
    }

    public void setAvatars(ArrayList<String> avatarList) {
        this.avatars = avatarList;
        // When the view is detached, only the list is stored; onAttachedToWindow later shows it
        // and starts cycling.
        if (ViewCompat.isAttachedToWindow(this) && this.avatars != null) {
            if (this.avatars.size() <= 1) {
                this.showAvatars();
            } else {
                this.showAvatars();
                // Clearing any pending run first stops repeated calls from stacking several
                // timers.
                this.removeCallbacks(this);
                this.postDelayed(this, 3000L);
            }
        }

    }

    public SimpleAvatarLoopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.animator = ValueAnimator.ofInt(0, 1);
        this.initViews();
    }



}
