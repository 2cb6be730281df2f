/*
 * Animator listener that turns the animated value into a tile's progress. Values above 100 stay at
 * 100, and the final target value resets the bar to 0 and restores the plain gray background.
 */
package com.ximalaya.ting.android.live.common.sound.effect.view;

import android.animation.ValueAnimator;

import com.ximalaya.ting.android.live.common.R;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LiveSoundEffectView owner;
    final int targetValue;
    final LiveSoundEffectView.ViewHolder holder;

    ProgressUpdateListener(LiveSoundEffectView view, int targetValue, LiveSoundEffectView.ViewHolder holder) {
        this.owner = view;
        this.targetValue = targetValue;
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();

        // With a target of 128, values 101 to 127 show 100 and the final 128 shows 0.
        if (value == targetValue) {
            value = 0;
            holder.progressBar.setBackgroundResource(R.drawable.live_common_bg_gray_stroke_big);
        } else if (value > 100) {
            value = 100;
        }

        holder.progressBar.setProgress(value);
    }
}
