/*
 * Draws a looping ripple from three stacked copies of one wave drawable, each growing and fading
 * in turn, to show that a voice is loading or playing. init builds three AnimatedImageView
 * helpers. Each helper adds its own ImageView to this layout, and the helpers are linked in a
 * chain. When a helper passes 60% of a cycle it starts the next one, and when the last helper
 * finishes, start() runs the first one again. The mStop flag and the window-attach check decide
 * whether that loop goes on. Detaching calls stop(), which cancels every helper and resets its
 * image.
 */
package com.ximalaya.ting.android.sea.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟声音播放的动画
 */
public class VoiceLoadingView extends FrameLayout {
    public final String TAG = "SoundWaveView2";

    public static final long STOP_ANIMATION_DURATION = 1000L;
    /**
     * Starting and resting scale of every wave image; newItem and stopAnimations both set the
     * images to it.
     */
    protected static final float mInitScale = 0.85f;
    protected static final float mMaxScale = 1.4f;

    /**
     * Scale keyframes shared by the X and Y scale animators of every helper, filled once by the
     * static block below.
     */
    public static final float[] WAVE_ANIMATION_VALUES = new float[10];
    /**
     * Each helper's animators use these settings. Every cycle lasts 2000 ms, and RESTART with a
     * repeat count of 1 plays two cycles, so a helper's set runs about 4000 ms before
     * onAnimationEnd.
     */
    public static final int DEFAULT_DURATION = 2000;
    public static final int DEFAULT_REPEAT_MODE = ValueAnimator.RESTART;
    public static final int DEFAULT_REPEAT_COUNT = 1;

    static {
        //对应上面这个数组
        for (int i = 0; i < 10; i++) {

            // Ten evenly spaced keyframes: i = 0 gives 0.85, i = 5 gives 1.10 and i = 9 gives
            // 1.30, so an image grows by about half its size over one cycle.
            WAVE_ANIMATION_VALUES[i] = mInitScale + i * 0.05f;
        }

    }

    /**
     * Helpers in chain order; start() triggers only index 0.
     */
    private List<AnimatedImageView> animatedImageViews;
    /**
     * Set by stop() and cleared by start(); the last helper's end listener reads it to decide
     * whether to loop.
     */
    private boolean mStop;

    public VoiceLoadingView(Context context) {
        super(context);
        init();
    }

    public VoiceLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this. The null and size checks make sure the three helpers and their
     * ImageViews are created only once for this instance.
     */
    private void init() {
        if (animatedImageViews == null) {
            animatedImageViews = new ArrayList<>();
        }
        if (animatedImageViews.size() == 0) {
            AnimatedImageView imageView1 = new AnimatedImageView(this);
            AnimatedImageView imageView2 = new AnimatedImageView(this);
            AnimatedImageView imageView3 = new AnimatedImageView(this);

            // Only the first two helpers get a successor, so the chain ends at the third.
            imageView1.setNext(imageView2);
            imageView2.setNext(imageView3);

            animatedImageViews.add(imageView1);
            animatedImageViews.add(imageView2);
            animatedImageViews.add(imageView3);
            // The third helper finishes last in each round, so its end drives the next round. An
            // AnimatorSet also reports onAnimationEnd after a cancel, so this listener runs when
            // stop() cancels the set. The mStop check prevents a restart then, and the attach
            // check stops a detached view from looping.
            imageView3.setAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // 如果被调用了停止方法，则不再进行动画
                    if (!mStop && ViewCompat.isAttachedToWindow(VoiceLoadingView.this)) {
                        start();
                    }
                }
            });

        }
    }

    /**
     * Always returns false, so toggle() always calls start() and update(true) always sets the view
     * visible first.
     */
    public boolean isRunning() {
        return false;
    }

    /**
     * Cancels each helper's running set, which clears its isRunning flag through the cancel
     * listener, then puts its image back to alpha 0 and the initial scale.
     */
    private void showStopAnimation() {
        if (animatedImageViews != null && animatedImageViews.size() != 0) {
            for (AnimatedImageView imageView : animatedImageViews) {
                imageView.stopAnimations();
            }
        }
    }

    /**
     * Only the first helper is started here; the others are started in turn from the 60% threshold
     * in each helper's update listener.
     */
    private void startAnimation() {
        if (animatedImageViews != null && animatedImageViews.size() != 0) {
            setVisibility(VISIBLE);

            animatedImageViews.get(0).startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Sets mStop before the cancels run, so the last helper's end callback does not restart
        // the loop for a view that is off screen.
        stop();
    }

    /**
     * 开始处理
     */
    public void start() {
        XmLogger2.log(TAG, "start");
        // mStop must be cleared before starting; otherwise the last helper's end listener would
        // not start the next round.
        mStop = false;
        startAnimation();
    }

    /**
     * 停止处理
     */
    public void stop() {
        // mStop is set before cancelling because cancelling the last helper fires its end
        // listener, which would otherwise call start() again.
        mStop = true;
        showStopAnimation();
    }

    /**
     * 切换状态：停止<--->开始
     */
    public void toggle() {
        if (isRunning()) {
            stop();
        } else {
            start();
        }
    }

    /**
     * 更新自身的状态。
     * <p>
     * 根据所给的boolean flag判断是否要开始或停止处理
     *
     * @param flag true 开始处理，false停止处理
     */
    public void update(boolean flag) {
        // false stops at once. true makes the view visible and starts the chain; helpers that are
        // already running ignore the start.
        if (!flag) {
            stop();
            return;
        }

        if (!isRunning()) {
            setVisibility(VISIBLE);
        }

        start();
    }

    /**
     * Wraps one ImageView added to the parent layout, the animator set that drives it and a link
     * to the next helper. isRunning keeps a helper from being started twice while its set runs.
     */
    private static class AnimatedImageView {
        public final String TAG = "AnimatedImageView";
        private Context mContext;
        private View animatedObject;
        private AnimatedImageView mNext;
        private ViewGroup viewGroup;
        private AnimatorSet mAnimatorSet;
        private Animator.AnimatorListener mAnimatorListener;
        private boolean isStopping;
        private boolean isRunning;

        /**
         * The ImageView is added to the layout as soon as the helper is created, so creation order
         * decides drawing order: later helpers draw on top.
         */
        public AnimatedImageView(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            this.mContext = viewGroup.getContext();
            animatedObject = newItem();
        }

        /**
         * @return ImageView
         */
        private ImageView newItem() {
            ImageView iv = new ImageView(mContext);

            iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.host_sea_voice_loading_wave));
            // Begins fully transparent at the initial scale, so nothing shows until the helper
            // animates.
            iv.setAlpha(0f);
            iv.setScaleX(mInitScale);
            iv.setScaleY(mInitScale);
            viewGroup.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return iv;
        }

        /**
         * A null animator is ignored; otherwise the shared duration and repeat settings are
         * applied.
         */
        private void setAnimationData(ObjectAnimator anim) {
            if (anim == null) {
                return;
            }

            anim.setRepeatMode(DEFAULT_REPEAT_MODE);
            anim.setRepeatCount(DEFAULT_REPEAT_COUNT);
            anim.setDuration(DEFAULT_DURATION);
        }

        private void showStopAnimation() {
            if (isStopping) return;
            isStopping = true;
            stopAnimations();


            ObjectAnimator alpha = ObjectAnimator.ofFloat(animatedObject, "alpha", 0.8f, 0f);
            alpha.setDuration(STOP_ANIMATION_DURATION);

            ObjectAnimator animScaleX = ObjectAnimator.ofFloat(animatedObject, "scaleX", animatedObject.getScaleX(), 0.7f);
            animScaleX.setDuration(STOP_ANIMATION_DURATION);


            ObjectAnimator animScaleY = ObjectAnimator.ofFloat(animatedObject, "scaleY", animatedObject.getScaleY(), 0.7f);
            animScaleY.setDuration(STOP_ANIMATION_DURATION);

            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    isStopping = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isStopping = false;
                }
            });
            mAnimatorSet.playTogether(alpha, animScaleX, animScaleY);
            mAnimatorSet.start();

            if (mNext != null && !mNext.isStopping) {
                mNext.showStopAnimation();
            }
        }

        /**
         * 开始动画
         */
        private void startAnimation() {
            XmLogger2.log(TAG, "startAnimation, isRunning:" + isRunning);
            // Both start() and the predecessor's update listener call this, so a helper that is
            // already running returns early.
            if (isRunning) {
                return;
            }
            isRunning = true;

            if (animatedObject.getVisibility() != View.VISIBLE) {
                animatedObject.setVisibility(View.VISIBLE);
            }


            //透明度动画
            ObjectAnimator alpha = ObjectAnimator.ofFloat(animatedObject, "alpha", 0.9f, 0f);
            // Alpha fades from 0.9 to 0 over each cycle while the scale grows, so each ring fades
            // as it widens.
            setAnimationData(alpha);
            alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The fraction covers the current cycle only. A value between 0.6 and 0.7 is
                    // first seen about 1200 ms into a 2000 ms cycle, so the next helper starts
                    // about 1.2 s after this one. The window is reached on several frames and in
                    // both cycles, but the next helper's isRunning check lets it start only once
                    // while it runs.
                    float fraction = animation.getAnimatedFraction();
                    //整个动画的周期是2s，在6/10的时候，开始下一个动画
                    if (fraction > 0.6f && fraction < 0.7f) {
                        // scaleFraction is only used in the log line.
                        int scaleFraction = (int) (fraction * 10);
                        XmLogger2.log(TAG, "onAnimationUpdate: " + fraction + ",scaleFraction: " + scaleFraction);
                        if (mNext != null && !mNext.isRunning) {
                            mNext.startAnimation();
                        }
                    }
                }
            });

            /*设置缩放动画*/
            ObjectAnimator animScaleX = ObjectAnimator.ofFloat(animatedObject, "scaleX", WAVE_ANIMATION_VALUES);
            // X and Y step through the same ten keyframes, 0.85 up to 1.30, so the image keeps its
            // shape while it grows.
            setAnimationData(animScaleX);

            ObjectAnimator animScaleY = ObjectAnimator.ofFloat(animatedObject, "scaleY", WAVE_ANIMATION_VALUES);
            setAnimationData(animScaleY);

            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(alpha, animScaleX, animScaleY);
            // Clears isRunning on cancel or end so the helper can run again, then passes each
            // event to the optional listener set by the outer view.
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    isRunning = false;
                    if (mAnimatorListener != null) {
                        mAnimatorListener.onAnimationCancel(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isRunning = false;
                    if (mAnimatorListener != null) {
                        mAnimatorListener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (mAnimatorListener != null) {
                        mAnimatorListener.onAnimationStart(animation);
                    }
                }
            });

            mAnimatorSet.start();
        }

        private void stopAndHide() {
            stopAnimations();
            animatedObject.setVisibility(View.GONE);
        }

        /**
         * Cancels the set only if it is running, but always resets the image to alpha 0 and the
         * initial scale.
         */
        private void stopAnimations() {
            if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
            }

            if (animatedObject != null) {
                //最后重置属性
                animatedObject.setAlpha(0f);
                animatedObject.setScaleX(mInitScale);
                animatedObject.setScaleY(mInitScale);
            }
        }

        public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
            this.mAnimatorListener = animatorListener;
        }

        /**
         * A null successor ends the chain at this helper.
         */
        public void setNext(AnimatedImageView next) {
            this.mNext = next;
        }

    }
}
