/*
 * Declares a sound effect player's controls: setup and teardown, playing with an optional repeat,
 * pause, resume, stop and seek, the position, duration and volume, and a callback for its events.
 */
package com.ximalaya.ting.android.liveav.lib.audio;

import com.ximalaya.ting.android.liveav.lib.impl.zego.effect.ISoundEffectPlayerCallback;

/**
 * Plays one sound effect at a time into the published stream.
 */
public interface IXmSoundEffectPlayer {
    void init();

    void unInit();

    void playEffect(String filePath, boolean repeat);

    void pauseEffect();

    void resumeEffect();

    void stopEffect();

    void seekTo(long position);

    long getDuration();

    long getCurrentDuration();

    void setVolume(int volume);

    void setSoundEffectPlayerCallback(ISoundEffectPlayerCallback callback);
}
