/*
 * Wraps one platform MediaPlayer, set up for media usage and music content, and forwards each
 * IMediaPlayer call to it. It keeps the data source path, which reset clears, and the requested
 * playback speed, which is applied only when playback starts or is already running. Listeners are
 * wrapped so that callbacks report this wrapper rather than the platform player.
 */
package com.ximalaya.ting.android.opensdk.player.simplePlayer.base;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * An IMediaPlayer played through the platform MediaPlayer.
 */
public class SystemMediaPlayer implements IMediaPlayer {

    /**
     * Made once for each wrapper; a released platform player can't be used again, so a new
     * SystemMediaPlayer is needed after release.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();
    private String mDataSource;
    /**
     * Stays at 1 until setSpeed receives a positive value, and is kept across start calls.
     */
    private float mSpeed = 1f;

    public SystemMediaPlayer() {
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
    }

    @Override
    public void setDataSource(String path) throws IOException {
        // Stored before the platform call, so if setDataSource throws, getDataSource still returns
        // this new path.
        mDataSource = path;
        mPlayer.setDataSource(path);
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mPlayer.start();
        // a speed set on a player that is not playing would start it, so it is applied here
        applySpeed();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void reset() {
        // Cleared so that getDataSource returns null until a new source is set.
        mDataSource = null;
        mPlayer.reset();
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    @Override
    public void seekTo(long position) {
        // The platform seekTo takes an int millisecond position, so the long is narrowed here.
        mPlayer.seekTo((int) position);
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        // Zero or negative speeds are ignored and the stored speed is kept; for example,
        // setSpeed(0) leaves mSpeed at its last value.
        if (speed <= 0) {
            return;
        }
        mSpeed = speed;
        // When the player isn't playing, only the value is stored, and the next start applies it.
        if (mPlayer.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        try {
            // Reads the current params and changes only their speed, so the other settings stay as
            // they were; if this throws, the playing speed is left unchanged while mSpeed keeps
            // the new value.
            mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(mSpeed));
        } catch (Exception e) {
            // the source can't change speed
        }
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        // The lambda passes this wrapper rather than the platform mp, so listeners receive the
        // same IMediaPlayer they registered on.
        mPlayer.setOnBufferingUpdateListener(listener == null ? null
                : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        // The listener's boolean is handed back to the platform player as the callback's own
        // result.
        mPlayer.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        mPlayer.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        mPlayer.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }
}
