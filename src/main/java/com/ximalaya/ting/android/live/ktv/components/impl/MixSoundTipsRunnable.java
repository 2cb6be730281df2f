package com.ximalaya.ting.android.live.ktv.components.impl;

/**
 * Points a seated user at the sound-mix console (once).
 */
class MixSoundTipsRunnable implements Runnable {
    final KtvBottomComponent component;

    MixSoundTipsRunnable(KtvBottomComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        component.showMixSoundTips();
    }
}
