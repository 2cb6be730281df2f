/*
 * Clears a wave circle's fading flag once the animator it listens to stops, whether it ran to its
 * end or was cancelled.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SoundWaveResetListener extends AnimatorListenerAdapter {

    final SoundWaveView.WaveCircle owner;

    SoundWaveResetListener(SoundWaveView.WaveCircle waveCircle) {
        this.owner = waveCircle;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.fading = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.fading = false;
    }

}
