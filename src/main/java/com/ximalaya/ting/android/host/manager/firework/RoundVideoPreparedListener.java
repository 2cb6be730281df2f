/*
 * Prepared-listener for the round video firework whose loop() always returns true, which asks for
 * looped playback.
 */
package com.ximalaya.ting.android.host.manager.firework;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IOnPreparedListener;

class RoundVideoPreparedListener implements IOnPreparedListener {
    final FireworkForRoundVideo video;

    RoundVideoPreparedListener(FireworkForRoundVideo video) {
        this.video = video;
    }

    @Override
    public boolean loop() {
        return true;
    }
}
