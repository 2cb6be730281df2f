package com.ximalaya.ting.android.opensdk.player.simplePlayer.base;

/**
 * Makes the players of the simple player service.
 */
public enum SimpleMediaPlayerFactory {
    INS;

    public IMediaPlayer createPlayer() {
        return new SystemMediaPlayer();
    }
}
