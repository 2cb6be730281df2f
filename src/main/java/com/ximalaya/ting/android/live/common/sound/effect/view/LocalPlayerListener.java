/*
 * Listens to the local player for the DJ effect view. Of all the player's events only a start is
 * acted on: the started sound goes to highlightEffect so the view can mark the matching effect.
 * Every other event is left empty.
 */
package com.ximalaya.ting.android.live.common.sound.effect.view;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.live.LiveLocalPlayer;

/**
 * A started effect lights up its item; other player events change nothing here.
 */
class LocalPlayerListener implements LiveLocalPlayer.IPlayerCallBack {
    final LiveDjEffectView owner;

    LocalPlayerListener(LiveDjEffectView owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayProgress(BgSound song, int percent) {
    }

    @Override
    public void onPlayStart(BgSound song) {
        // A start with no sound is ignored, so highlightEffect only ever receives a sound.
        if (song != null) {
            owner.highlightEffect(song);
        }
    }

    @Override
    public void onPlayError(BgSound song) {
    }

    @Override
    public void onPlayDurationChanged(BgSound song, long seconds) {
    }

    /**
     * Pause, error and completion do not clear the highlight.
     */
    @Override
    public void onPause(BgSound song) {
    }

    @Override
    public void onSongChanged(BgSound from, BgSound to) {
    }

    @Override
    public void onPlayCompletion(BgSound song) {
    }

    @Override
    public void onRequestNextSong() {
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingStop() {
    }
}
