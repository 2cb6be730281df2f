/*
 * Each run reads the component's shared remainingSecs. It either refreshes the countdown text or,
 * at zero, switches the widget to its receive state.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import java.util.Locale;

/**
 * Shows the remaining time as mm:ss; at zero the symbol becomes collectable.
 */
class UpdateCountdownTask implements Runnable {
    final KtvMusicSymbolComponent component;

    UpdateCountdownTask(KtvMusicSymbolComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        int secs = component.remainingSecs;
        if (secs > 0) {
            // Both parts are zero-padded, so 125 seconds shows as 02:05.
            component.countdownText.setText(String.format(Locale.US, "%02d:%02d", secs / 60, secs % 60));
        } else if (!component.receivable) {
            component.receivable = true;
            component.showReceiveState();
        }
    }
}
