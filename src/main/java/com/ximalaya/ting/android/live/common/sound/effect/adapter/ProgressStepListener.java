/*
 * Drives a RoundProgressBar from an animator's integer values while the adapter's playing flag is
 * set, and holds the bar at 0 whenever it is not.
 */
package com.ximalaya.ting.android.live.common.sound.effect.adapter;

import android.animation.ValueAnimator;

import com.ximalaya.ting.android.host.view.bar.RoundProgressBar;
import com.ximalaya.ting.android.live.common.R;

class ProgressStepListener implements ValueAnimator.AnimatorUpdateListener {
    final SoundEffectAdapter2 adapter;
    final int position;
    final RoundProgressBar progressBar;

    ProgressStepListener(SoundEffectAdapter2 adapter, int val, RoundProgressBar progressBar) {
        this.adapter = adapter;
        this.position = val;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.adapter.playing) {
            int val = (Integer)animation.getAnimatedValue();
            // The stored value marks the end of the run: reaching it clears the background and
            // resets the bar to 0, while values above 100 show as 100. With 128 stored, values
            // 0–100 pass through, 101–127 show 100, and 128 shows 0.
            if (val == this.position) {
                this.progressBar.setBackgroundResource(R.color.host_transparent);
                val = 0;
            } else if (val > 100) {
                val = 100;
            }

            this.progressBar.setProgress(val);
        } else {
            this.progressBar.setProgress(0);
        }

    }
}
