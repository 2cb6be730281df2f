/*
 * Turns any MediaPlayer error into a load failure on the alpha-video fragment. Returning false
 * tells MediaPlayer the error was not handled.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.media.MediaPlayer;

class AlphaVideoErrorListener implements MediaPlayer.OnErrorListener {
    final FireworkAlphaVideoFragment fragment;

    AlphaVideoErrorListener(FireworkAlphaVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        fragment.onLoadFail();
        return false;
    }
}
