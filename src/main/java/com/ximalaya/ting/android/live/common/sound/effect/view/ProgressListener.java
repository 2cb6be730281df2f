/*
 * Drives an effect item's progress ring from a value animator. Values above 100 are capped at 100,
 * and the frame equal to targetValue empties the ring and swaps its background.
 */
package com.ximalaya.ting.android.live.common.sound.effect.view;

import android.animation.ValueAnimator;

import com.ximalaya.ting.android.live.common.R;

/**
 * Moves the item's ring from 0 to full; the last frame (the padding past 100) resets it.
 */
class ProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final LiveDjEffectView owner;
    final int targetValue;
    final LiveDjEffectView.ViewHolder holder;

    ProgressListener(LiveDjEffectView owner, int targetValue, LiveDjEffectView.ViewHolder holder) {
        this.owner = owner;
        this.targetValue = targetValue;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // With a targetValue of 105, for example, values 101 to 104 show a full ring and 105
        // resets it to 0 with the gray stroke background.
        if (value == targetValue) {
            value = 0;
            holder.progressBar.setBackgroundResource(R.drawable.live_common_bg_gray_stroke_big);
        } else if (value > 100) {
            value = 100;
        }
        holder.progressBar.setProgress(value);
    }
}
