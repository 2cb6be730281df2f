/*
 * Clears the finished flag of one SoundWaveView.WaveItem when its animator ends or is cancelled;
 * both outcomes set the flag to false.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class WaveHEndListener extends AnimatorListenerAdapter {
    final SoundWaveView.WaveItem wave;
    WaveHEndListener(SoundWaveView.WaveItem waveItem) {
        wave = waveItem;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        wave.finished = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        wave.finished = false;
    }
}
