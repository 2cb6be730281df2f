/*
 * When the wave view's animation ends, starts it again unless the view has been stopped or is no
 * longer attached to a window, so the waves keep looping while the view is on screen.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.view.ViewCompat;

class SoundWaveEndListener extends AnimatorListenerAdapter {
    final SoundWaveView waveView;

    SoundWaveEndListener(SoundWaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!waveView.stopped) {
            if (ViewCompat.isAttachedToWindow(waveView)) {
                waveView.start();
            }
        }
    }
}
