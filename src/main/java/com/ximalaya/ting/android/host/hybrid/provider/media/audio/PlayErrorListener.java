/*
 * Handles a player error on a track started through a PlayPreparedListener. It logs the codes, may
 * report a failed start, and then stops the audio in that listener's container.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.hybrid.provider.media.BaseMediaAction;
import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class PlayErrorListener implements XMediaPlayer.OnErrorListener {
    final PlayPreparedListener outer;

    PlayErrorListener(PlayPreparedListener outer) {
        this.outer = outer;
    }

    @Override
    public boolean onError(XMediaplayerImpl xMediaplayer, int what, int extra, String message) {
        // Only what and extra are logged; the message argument is not used.
        XmLogger2.logError(BaseMediaAction.TAG, "what " + what + "extra " + extra);
        // Errors within the first second count as failed starts
        if (outer.action.getCurrentPosition() <= 1000L) {
            XDCSCollectUtil.statErrorToXDCS("H5PlayAudion", "play error ");
        }
        // The stop runs for every error, early or late. At position 800 ms the error is also
        // reported; at 5000 ms it is only stopped.
        outer.action.stopAudioInContainer(outer.container, null);
        return false;
    }
}
