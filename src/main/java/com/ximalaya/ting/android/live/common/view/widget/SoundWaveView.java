/*
 * Draws a pulsing sound wave as three stacked full-size images inside this FrameLayout. Each image
 * belongs to a WaveItem, and the items are chained first to second to third through next. start
 * calls startAnimation on the first item only, and the listeners given to its animators receive
 * that item. stop fades out the first item, and fadeOut then follows next so every item fades.
 * Detaching from the window also stops the waves.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

public class SoundWaveView extends FrameLayout {

    public final String TAG = "SoundWaveView2";

    public static final long DURATION_MS = 1000;
    public static final int REPEAT_DURATION_MS = 2000;
    public static final int REPEAT_MODE = ObjectAnimator.RESTART;
    /**
     * One repeat in RESTART mode means two full cycles of 2000 ms each. A wave's growing animation
     * therefore lasts 4000 ms unless it is cancelled.
     */
    public static final int REPEAT_COUNT = 1;

    /**
     * These keyframes drive both scale axes and are spread evenly over one cycle. Scale is 0.7 at
     * 0%, 0.8 at 20% and 0.9 at 40%, then holds at 1 from 60% to the end.
     */
    public static final float[] SCALE_VALUES = new float[]{0.7f, 0.8f, 0.9f, 1f, 1f, 1f};

    private List<WaveItem> waves;

    public SoundWaveView(Context context) {
        super(context);

        initWaves();
    }

    public SoundWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initWaves();
    }

    public SoundWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initWaves();
    }

    /**
     * Called from every constructor. The size check stops the three images from being added twice,
     * and the items are linked before being stored, so the list order matches the next chain.
     */
    private void initWaves() {
        if (waves == null) {
            waves = new ArrayList<>();
        }

        if (waves.size() == 0) {
            WaveItem w1 = new WaveItem(this);
            WaveItem w2 = new WaveItem(this);
            WaveItem w3 = new WaveItem(this);
            w1.setNext(w2);
            w2.setNext(w3);
            waves.add(w1);
            waves.add(w2);
            waves.add(w3);
        }
    }

    public boolean isPlaying() {
        return false;
    }

    private void stopWaves() {
        // Only the first item is faded here; its fadeOut carries on to the others through next.
        if (waves == null || waves.size() == 0) {
            return;
        }

        WaveItem item = waves.get(0);
        item.fadeOut();
    }

    private void startWaves() {
        if (waves == null || waves.size() == 0) {
            return;
        }

        // Visibility is set on the container itself; each item's own image is made visible in
        // startAnimation.
        setVisibility(VISIBLE);
        WaveItem item = waves.get(0);
        item.startAnimation();
    }

    public void setPlaying(boolean playing) {
        if (!playing) {
            stop();
        }
        else {
            // isPlaying returns false, so this branch always sets VISIBLE before calling start.
            if (!isPlaying()) {
                setVisibility(VISIBLE);
            }

            start();
        }
    }

    public void start() {
        XmLogger2.log(TAG, "start");

        startWaves();
    }

    public void stop() {
        stopWaves();
    }

    public void toggle() {
        // Because isPlaying returns false, toggle always calls start.
        if (isPlaying()) {
            stop();
        }
        else {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Fades the waves out when the view leaves the window, which cancels any growing animation
        // still running.
        stop();
    }

    /**
     * One wave image with its current AnimatorSet. started and finished each guard one transition,
     * and next is the item that fade-out passes on to.
     */
    static class WaveItem {

        public final String TAG = "AnimatedImageView";

        private ViewGroup parent;
        private Context context;

        private View view;

        boolean started = false;
        boolean finished = false;

        WaveItem next;

        private AnimatorSet animatorSet;

        public WaveItem(ViewGroup parent) {
            this.parent = parent;
            context = parent.getContext();

            view = createImageView();
        }

        private ImageView createImageView() {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.host_common_bg_sound_wave));
            // The image starts invisible and at scale 0.6, below the first keyframe of 0.7, so
            // nothing shows until an animation runs.
            imageView.setAlpha(0);
            imageView.setScaleX(0.6f);
            imageView.setScaleY(0.6f);

            // A width and height of -1 are MATCH_PARENT, so every wave covers the whole
            // SoundWaveView and the waves overlap.
            parent.addView(imageView, -1, -1);

            return imageView;
        }

        public void setNext(WaveItem next) {
            this.next = next;
        }

        private void cancelAnimator() {
            // Only a running set is cancelled. Cancelling still delivers cancel and end callbacks
            // to the set's listeners, including the one added in startAnimation.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
            }
        }

        private void configureAnimator(ObjectAnimator animator) {
            if (animator == null) {
                return;
            }
            animator.setRepeatMode(REPEAT_MODE);
            animator.setRepeatCount(REPEAT_COUNT);
            animator.setDuration(REPEAT_DURATION_MS);
        }

        final void startAnimation() {
            XmLogger2.log(TAG, "startAnimation, isRunning:" + started);
            // While started is true, every call returns at once. The flag is set before the
            // animators are built.
            if (started) {
                return;
            }

            started = true;

            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }

            // Opacity drops from 0.9 to 0 in each cycle while scale grows through SCALE_VALUES, so
            // the wave fades as it expands.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.9f, 0f});
            configureAnimator(alpha);
            // Only the alpha animator gets the update listener, so per-frame callbacks arrive once
            // per frame rather than once per animator.
            alpha.addUpdateListener(new SoundWaveUpdateListener(this));

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", SCALE_VALUES);
            configureAnimator(scaleX);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", SCALE_VALUES);
            configureAnimator(scaleY);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(alpha, scaleX, scaleY);
            // The end listener receives this item, and through it has access to next.
            animatorSet.addListener(new WaveGEndListener(this));
            animatorSet.start();
        }

        private void hide() {
            cancelAnimator();
            // The animator is cancelled before the view is hidden, so a running set cannot keep
            // changing a GONE view.
            view.setVisibility(View.GONE);
        }

        private void fadeOut() {
            // This guard also stops the cascade from returning to an item that has already faded.
            if (finished) {
                return;
            }

            finished = true;

            // The growing set is cancelled first, so two sets never drive the same properties at
            // once.
            cancelAnimator();

            // Alpha restarts at 0.3 rather than at its current value. Scale moves from wherever
            // the growing animation left it to 0.7 over 1000 ms; for example, a wave at 0.95
            // shrinks by 0.25.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.3f, 0f});
            alpha.setDuration(1000);

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{view.getScaleX(), 0.7f});
            scaleX.setDuration(1000);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{view.getScaleY(), 0.7f});
            scaleY.setDuration(1000);

            animatorSet = new AnimatorSet();
            animatorSet.addListener(new WaveHEndListener(this));
            animatorSet.playTogether(alpha, scaleX, scaleY);
            animatorSet.start();

            // Fade out the following waves as well
            if (next != null && !next.finished) {
                next.fadeOut();
            }
        }
    }
}
