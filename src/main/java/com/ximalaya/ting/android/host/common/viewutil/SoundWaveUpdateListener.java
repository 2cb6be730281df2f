/*
 * Chains the wave circles together. On each frame of one circle's animation it checks progress and
 * starts the linked next circle, so the waves ripple out one after another.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.animation.ValueAnimator;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class SoundWaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SoundWaveView.WaveCircle owner;

    SoundWaveUpdateListener(SoundWaveView.WaveCircle waveCircle) {
        this.owner = waveCircle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = animation.getAnimatedFraction();
        // Within this window f*10 lies between 4 and 5, so the truncated value is 4. For example,
        // f = 0.45 gives 4.5, which is cast to 4.
        if (f > 0.4f && f < 0.5f) {
            int scaleFraction = (int) (f * 10);
            XmLogger2.log("AnimatedImageView", "onAnimationUpdate: " + f + ",scaleFraction: " + scaleFraction);
            // Start the next wave once this one is around 40% through
            if (scaleFraction == 4) {
                // Skipped while the next wave is still running, so later frames in the window do
                // not start it again.
                if (owner.nextWave != null && !owner.nextWave.running) {
                    owner.nextWave.startAnimation();
                }
            }
        }

    }

}
