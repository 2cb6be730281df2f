package com.ximalaya.ting.android.live.ktv.components.impl;

/**
 * A collected symbol fades out and flies down.
 */
class ReceiveSuccessTask implements Runnable {
    final KtvMusicSymbolComponent component;

    ReceiveSuccessTask(KtvMusicSymbolComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        component.playFadeOutAnimation();
    }
}
