/*
 * Callbacks for one simple player's sound: most of them carry the source url, progress and
 * duration come as ints, and onError returns a boolean to its caller.
 */
package com.ximalaya.ting.android.opensdk.player.simplePlayer.service;

/**
 * Hears what the simple player does with its sound.
 */
public interface ISimplePlayerStatusListener {
    void onSoundPrepared(String url);

    void onPlayStart(String url);

    void onPlayPause(String url);

    void onPlayStop(String url);

    void onPlayComplete(String url);

    void onPlayProgress(int progress, int duration);

    void onBufferingStart(String url);

    void onBufferingStop();

    void onBufferProgress(int percent);

    void onSeekComplete();

    boolean onError(int what, String msg);
}
