/*
 * MediaPlayer completion listener that calls stopVoice for its container when the player finishes.
 * It passes a null callback because no page request is waiting for this stop.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import android.media.MediaPlayer;

import com.ximalaya.ting.android.hybridview.IHybridContainer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final BaseRecordAction action;
    final IHybridContainer container;

    PlaybackCompletionListener(BaseRecordAction action, IHybridContainer container) {
        this.action = action;
        this.container = container;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        action.stopVoice(container, null);
    }
}
