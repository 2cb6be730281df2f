/*
 * Finishes a resume once the shared player is prepared. It installs a completion handler, seeks to
 * the position saved in the playback state, and then hands off to the action's resumePlayback with
 * the JS callback. Unlike the play path, it installs no error listener and does not set the URL or
 * status itself.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import com.ximalaya.ting.android.host.hybrid.provider.media.BaseMediaAction;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ResumePreparedListener implements XMediaPlayer.OnPreparedListener {
    final BaseAudioAction action;
    final IHybridContainer container;
    final BaseAudioAction.AudioPlaybackState callback;
    final BaseJsSdkAction.ActionCallback jsCallback;

    ResumePreparedListener(BaseAudioAction action, IHybridContainer container, BaseAudioAction.AudioPlaybackState callback, BaseJsSdkAction.ActionCallback jsCallback) {
        this.action = action;
        this.container = container;
        this.callback = callback;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onPrepared(XMediaplayerImpl xMediaplayer) {
        // Set on the static player before seeking and resuming, so the end of the resumed track is
        // handled.
        BaseAudioAction.mediaPlayer.setOnCompletionListener(new ResumeCompletionListener(this));
        try {
            // Continue from the stored position
            BaseAudioAction.mediaPlayer.seekTo(callback.position);
        } catch (Exception e) {
            // A failed seek is only printed; the resume still goes ahead from wherever the player
            // stands.
            e.printStackTrace();
        }

        // Reached whether or not the seek succeeded, so a bad saved position never blocks the
        // resume.
        action.resumePlayback(callback, jsCallback);
        XmLogger2.log(BaseMediaAction.TAG, "resumeAudio OUT");
    }
}
