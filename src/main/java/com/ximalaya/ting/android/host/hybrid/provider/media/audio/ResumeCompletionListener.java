/*
 * When a resumed track ends, stops the audio in the resume listener's container; there is no JS
 * callback to answer, so null is passed.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;

class ResumeCompletionListener implements XMediaPlayer.OnCompletionListener {
    final ResumePreparedListener outer;

    ResumeCompletionListener(ResumePreparedListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCompletion(XMediaplayerImpl xMediaplayer) {
        outer.action.stopAudioInContainer(outer.container, null);
    }
}
