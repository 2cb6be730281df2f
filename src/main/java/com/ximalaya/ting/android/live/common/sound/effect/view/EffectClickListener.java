package com.ximalaya.ting.android.live.common.sound.effect.view;

import android.view.View;

/**
 * Tap on one effect: plays the sound at its index in LiveDjEffectView.sounds.
 */
class EffectClickListener implements View.OnClickListener {
    final LiveDjEffectView owner;
    final int index;

    EffectClickListener(LiveDjEffectView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.playSound(index < LiveDjEffectView.sounds.length ? LiveDjEffectView.sounds[index] : null);
    }
}
