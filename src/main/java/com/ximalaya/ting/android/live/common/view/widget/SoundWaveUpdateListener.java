/*
 * Chains wave animations: while one wave's animator is just past 40% of its run, this listener
 * starts the next wave if it has not started yet.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.ValueAnimator;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class SoundWaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SoundWaveView.WaveItem wave;

    SoundWaveUpdateListener(SoundWaveView.WaveItem wave) {
        this.wave = wave;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        if (fraction > 0.4f && fraction < 0.5f) {
            // Inside the open range 0.4 to 0.5 the product lies between 4 and 5, so it truncates
            // to 4; for example 0.45 gives 4.5, cut to 4. The started check skips a next wave
            // already marked started.
            int scaleFraction = (int) (fraction * 10);
            XmLogger2.debug("AnimatedImageView", "onAnimationUpdate: " + fraction + ",scaleFraction: " + scaleFraction);
            if (scaleFraction == 4 && wave.next != null
                    && !wave.next.started) {
                wave.next.startAnimation();
            }
        }
    }
}
