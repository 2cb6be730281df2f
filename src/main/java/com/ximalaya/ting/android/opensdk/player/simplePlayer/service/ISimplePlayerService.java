/*
 * Wraps one IMediaPlayer, which getMediaPlayer exposes, behind a service with its own state, start
 * position, looping, speed and volume, and passes events on to ISimplePlayerStatusListener
 * objects. It also extends that listener interface and declares onInfo with the IMediaPlayer
 * signature, so an implementation can receive player events and relay them to its own listeners.
 */
package com.ximalaya.ting.android.opensdk.player.simplePlayer.service;

import android.os.Bundle;

import com.ximalaya.ting.android.opensdk.player.simplePlayer.base.IMediaPlayer;

/**
 * Plays one sound source at a time, apart from the main player, and tells its listeners.
 * onCreateService must be called first.
 */
public interface ISimplePlayerService extends ISimplePlayerStatusListener {
    void onCreateService();

    void addPlayerStatusListener(ISimplePlayerStatusListener listener);

    void removePlayerStatusListener(ISimplePlayerStatusListener listener);

    IMediaPlayer getMediaPlayer();

    int getMediaPlayerState();

    boolean onInfo(IMediaPlayer mp, int what, int extra);

    void setDataSource(String url);

    void setDataSource(String url, Bundle header);

    String getDataSource();

    void start();

    void pause();

    void stop();

    void reset();

    /**
     * Takes an int position here, though IMediaPlayer.seekTo takes a long.
     */
    void seekTo(int position);

    void setStartPosition(int startPos);

    int getStartPosition();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercent();

    boolean isPlaying();

    void setLooping(boolean looping);

    boolean isLooping();

    void setProgressFrequency(int frequency);

    void setSpeed(float speed);

    void setVolume(float volume);

    void setVolume(float leftVolume, float rightVolume);

    float getVolume();
}
