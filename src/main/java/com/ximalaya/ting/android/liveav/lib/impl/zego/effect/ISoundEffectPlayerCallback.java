/*
 * Declares the events a sound effect player raises: playback state changes, audio start,
 * buffering, errors with a code, seek results with the reached position, and position updates.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

/**
 * What a sound-effect player reports while it plays.
 */
public interface ISoundEffectPlayerCallback {
    void onPlayStart();

    void onPlayPause();

    void onPlayResume();

    void onPlayStop();

    void onPlayEnd();

    void onPlayError(int errorCode);

    void onAudioBegin();

    void onBufferBegin();

    void onBufferEnd();

    void onSeekComplete(int errorCode, long position);

    void onProcessInterval(long position);
}
