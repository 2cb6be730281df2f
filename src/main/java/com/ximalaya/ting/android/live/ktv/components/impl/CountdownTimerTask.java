package com.ximalaya.ting.android.live.ktv.components.impl;

import java.util.TimerTask;

/**
 * Counts the symbol's waiting time down by one second per run and stops at zero. It runs on the
 * Timer's thread, so the view is updated through the component's main-looper handler.
 */
class CountdownTimerTask extends TimerTask {
    final KtvMusicSymbolComponent component;

    CountdownTimerTask(KtvMusicSymbolComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        if (component.remainingSecs > 0) {
            component.remainingSecs--;
        }
        if (component.remainingSecs <= 0) {
            cancel();
        }
        component.handler.post(new UpdateCountdownTask(component));
    }
}
