/*
 * Keeps a wave circle's running flag in step with its animator and passes the start, cancel and
 * end callbacks on to the circle's optional listener.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SoundWaveAnimationListener extends AnimatorListenerAdapter {

    final SoundWaveView.WaveCircle owner;

    SoundWaveAnimationListener(SoundWaveView.WaveCircle waveCircle) {
        this.owner = waveCircle;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The flag is cleared on both cancel and end so that the previous wave's update listener
        // can start this wave again. A cancelled Animator also calls onAnimationEnd, so the outer
        // listener hears both events.
        owner.running = false;
        if (owner.listener != null) {
            owner.listener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.running = false;
        if (owner.listener != null) {
            owner.listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (owner.listener != null) {
            owner.listener.onAnimationStart(animation);
        }
    }

}
