/*
 * Supplies players from the factory, always allows the media cache and never reports DLNA. It asks
 * for music focus through the platform audio service and keeps a loss-of-focus flag that only
 * callers set.
 */
package com.ximalaya.ting.android.player;

import android.content.Context;
import android.media.AudioManager;

import com.ximalaya.ting.android.opensdk.player.service.XmMediaPlayerFactory;
import com.ximalaya.ting.android.player.listener.IXmAudioPlayerHandler;

/**
 * The handler used when the owner gives none: players from XmMediaPlayerFactory, caching on,
 * audio focus requested for music playback, no DLNA.
 */
class DefaultPlayerHandler implements IXmAudioPlayerHandler {
    private Context context;
    private boolean lossAudioFocus;

    @Override
    public XMediaplayerImpl getMediaPlayer(Context context) {
        // The application context is kept so requestAudioFocusControl can reach the audio service;
        // until getMediaPlayer has run once, focus requests do nothing.
        this.context = context.getApplicationContext();
        return XmMediaPlayerFactory.getMediaPlayer(context);
    }

    @Override
    public boolean canUseMediaCache() {
        return true;
    }

    @Override
    public boolean isLossAudioFocus() {
        return lossAudioFocus;
    }

    @Override
    public void setLossAudioFocus(boolean lossAudioFocus) {
        this.lossAudioFocus = lossAudioFocus;
    }

    @Override
    public void requestAudioFocusControl() {
        if (context == null) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // No focus listener is passed, so later focus changes are not reported here and
            // lossAudioFocus changes only through setLossAudioFocus.
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public boolean isDLNAState() {
        return false;
    }
}
