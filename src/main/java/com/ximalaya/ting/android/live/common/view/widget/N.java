/*
 * Clears the started flag of one SoundWaveView.WaveItem when its animator ends or is cancelled, so
 * both outcomes leave the wave marked as not started.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class WaveGEndListener extends AnimatorListenerAdapter {
    final SoundWaveView.WaveItem wave;

    WaveGEndListener(SoundWaveView.WaveItem waveItem) {
        wave = waveItem;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        wave.started = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        wave.started = false;
    }
}
