/*
 * Defines the contract for a player of one sound: set a source by path, prepare it asynchronously,
 * then start, pause, stop, reset or release it, with positions and durations as longs. Events come
 * back through six single-method listener interfaces, each handed the player itself, so one
 * listener object can serve several players.
 */
package com.ximalaya.ting.android.opensdk.player.simplePlayer.base;

import java.io.IOException;

/**
 * A player of one sound source, as the simple player service drives it.
 */
public interface IMediaPlayer {

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    /**
     * what 701: buffering started, 702: buffering ended.
     */
    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    void setDataSource(String path) throws IOException;

    String getDataSource();

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setLooping(boolean looping);

    void setVolume(float leftVolume, float rightVolume);

    void setSpeed(float speed);

    /**
     * In SystemMediaPlayer, passing null to any of these setters clears the platform listener, and
     * a new listener replaces the old one.
     */
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);
}
