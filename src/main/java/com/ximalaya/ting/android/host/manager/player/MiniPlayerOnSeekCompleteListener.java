/*
 * Reports seek completion through a boolean array shared with the creator: the listener keeps the
 * array it was built with and sets its first slot when the seek finishes.
 */
package com.ximalaya.ting.android.host.manager.player;

import android.media.MediaPlayer;

class MiniPlayerOnSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final MiniPlayer player;
    final boolean[] isSeekComplete;

    MiniPlayerOnSeekCompleteListener(MiniPlayer miniPlayer, boolean[] seekComplete) {
        this.player = miniPlayer;
        this.isSeekComplete = seekComplete;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        boolean[] seekComplete = this.isSeekComplete;
        // A null or empty array is ignored, leaving no flag to set.
        if (seekComplete != null && seekComplete.length > 0) {
            seekComplete[0] = true;
        }
    }
}
