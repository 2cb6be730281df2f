/*
 * Forwards a MediaPlayer completion event to the owner's finishPlayback, passing the file path
 * bound when the listener was created.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final JsAudioModule owner;
    final String path;

    PlaybackCompletionListener(JsAudioModule owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.finishPlayback(path);
    }
}
