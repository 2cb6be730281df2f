/*
 * Wraps one MediaPlayer at a time: init releases the old player, builds a new one for the url and
 * prepares it asynchronously, and the platform callbacks update the prepared, buffering and state
 * fields and forward each event to the listener. A play or seek asked for before preparation ends
 * is stored and carried out in onPrepared. Time spent playing is summed into a static counter that
 * init clears for each new sound.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.player.EncryptedHeadDataSource;

import java.io.File;

/**
 * Plays one sound at a time through the platform MediaPlayer and tells its listener what
 * happens.
 */
public class XmPlayerControl {

    /**
     * What the service hears from the player.
     */
    public interface IPlayerEventListener {
        void onPrepared();

        void onStarted();

        void onPaused();

        void onStopped();

        void onCompletion();

        void onBufferingStart();

        void onBufferingStop();

        void onBufferProgress(int percent);

        void onError(int what, int extra);
    }

    private MediaPlayer mMediaPlayer;
    /**
     * Set by init and cleared by release, so it names the sound the current MediaPlayer was built
     * for.
     */
    private PlayableModel mModelInPlayer;
    private boolean mPrepared;
    private boolean mBuffering;
    /**
     * Whether the sound starts as soon as preparation ends; pause and stop clear it, dropping a
     * pending start.
     */
    private boolean mPlayWhenPrepared;
    /**
     * Milliseconds to seek to once prepared, and what getCurrentPos reports until then.
     */
    private int mSeekWhenPrepared;
    /**
     * Volume is kept here so each new MediaPlayer built by init gets the last volume set.
     */
    private float mVolume = 1f;
    private float mRightVolume = 1f;
    private float mTempo = 1f;
    /**
     * 0 idle, 9 preparing, 2 prepared, 3 playing, 5 paused, 4 stopped, 6 completed, 7 error,
     * 8 released.
     */
    private int mPlayerState;
    /** Milliseconds the current sound has played so far; read when the sound switches. */
    public static volatile int mPlayedDuration;
    /**
     * Wall-clock time of the last start, 0 when not counting; addPlayedTime turns it into played
     * milliseconds.
     */
    private long mPlayStartTime;
    private final IPlayerEventListener mListener;

    public XmPlayerControl(IPlayerEventListener listener) {
        mListener = listener;
    }

    /**
     * Loads the url of the model; plays it once ready when play is true, starting at startPos ms.
     * headEncrypted: the url is a downloaded file whose head was scrambled when it was saved.
     */
    public synchronized void init(PlayableModel model, String url, int startPos, boolean play, boolean headEncrypted) {
        // Order matters: addPlayedTime zeroes the old sound's start time so it cannot count into
        // the new one, then the counter is cleared and the old player released.
        addPlayedTime();
        resetDuration();
        release();
        mModelInPlayer = model;
        mPrepared = false;
        mPlayWhenPrepared = play;
        // A negative start position counts as 0.
        mSeekWhenPrepared = Math.max(startPos, 0);
        mPlayerState = 9;
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setVolume(mVolume, mRightVolume);
        player.setOnPreparedListener(mp -> onPrepared(mp));
        // The played time is added and the state set to completed before the listener hears; in
        // the service that listener loads the next sound, which resets the counter.
        player.setOnCompletionListener(mp -> {
            addPlayedTime();
            mPlayerState = 6;
            mListener.onCompletion();
        });
        player.setOnBufferingUpdateListener((mp, percent) -> mListener.onBufferProgress(percent));
        // Only buffering start and end are handled; returning false leaves every other info code
        // unhandled.
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mBuffering = true;
                mListener.onBufferingStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mBuffering = false;
                mListener.onBufferingStop();
            }
            return false;
        });
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener and no next sound starts from an error.
        player.setOnErrorListener((mp, what, extra) -> {
            mPrepared = false;
            mPlayerState = 7;
            mListener.onError(what, extra);
            return true;
        });
        try {
            // A scrambled-head file is read through EncryptedHeadDataSource; every other url,
            // remote or local, goes to MediaPlayer as a string.
            if (headEncrypted) {
                player.setDataSource(new EncryptedHeadDataSource(new File(url)));
            } else {
                player.setDataSource(url);
            }
            // Buffering is reported as started before prepareAsync; onPrepared reports it stopped.
            mBuffering = true;
            mListener.onBufferingStart();
            player.prepareAsync();
        } catch (Exception e) {
            mPlayerState = 7;
            mListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private synchronized void onPrepared(MediaPlayer mp) {
        // A prepare callback from a player other than the current one is ignored, so a sound
        // already switched away from cannot start.
        if (mp != mMediaPlayer) {
            return;
        }
        mPrepared = true;
        mPlayerState = 2;
        mBuffering = false;
        mListener.onBufferingStop();
        mListener.onPrepared();
        // The stored position is used only inside the sound: with 30000 ms stored and a 20000 ms
        // sound, no seek is made and play begins at 0.
        if (mSeekWhenPrepared > 0 && mSeekWhenPrepared < mp.getDuration()) {
            mp.seekTo(mSeekWhenPrepared);
        }
        if (mPlayWhenPrepared) {
            play();
        }
    }

    public synchronized boolean play() {
        if (mMediaPlayer == null) {
            return false;
        }
        // Before preparation this only records the wish to play and returns true. A stopped player
        // (state 4) must be prepared again, so that case starts a new prepareAsync; no other
        // unprepared state starts one.
        if (!mPrepared) {
            mPlayWhenPrepared = true;
            if (mPlayerState == 4) {
                mPlayerState = 9;
                mMediaPlayer.prepareAsync();
            }
            return true;
        }
        mMediaPlayer.start();
        applyTempo();
        // Start of the played-time span; pause, stop, completion and the next init add the time
        // since then.
        mPlayStartTime = System.currentTimeMillis();
        mPlayerState = 3;
        mListener.onStarted();
        return true;
    }

    public synchronized boolean pause() {
        mPlayWhenPrepared = false;
        // Returns false, without telling the listener, when nothing was playing; the pending start
        // is cleared either way.
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            addPlayedTime();
            mPlayerState = 5;
            mListener.onPaused();
            return true;
        }
        return false;
    }

    public synchronized boolean stop() {
        mPlayWhenPrepared = false;
        // Only a prepared player is stopped; clearing mPrepared makes a later play prepare it
        // again.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.stop();
            addPlayedTime();
            mPrepared = false;
            mPlayerState = 4;
            mListener.onStopped();
            return true;
        }
        return false;
    }

    /**
     * Before preparation the position is stored and applied in onPrepared.
     */
    public synchronized void seekTo(int ms) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo(ms);
        } else {
            mSeekWhenPrepared = ms;
        }
    }

    public synchronized boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public synchronized int getPlayerState() {
        return mPlayerState;
    }

    public synchronized boolean isBuffering() {
        return mBuffering;
    }

    public synchronized int getCurrentPos() {
        // Before preparation this reports the stored seek position, so a sound loaded with a start
        // position shows it at once.
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : mSeekWhenPrepared;
    }

    public synchronized int getDuration() {
        // 0 until prepared.
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    public synchronized void setVolume(float volume) {
        setVolume(volume, volume);
    }

    public synchronized void setVolume(float left, float right) {
        mVolume = left;
        mRightVolume = right;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(left, right);
        }
    }

    /**
     * The speed sounds play at, 1 being normal; kept for the sounds that follow.
     */
    public synchronized void setTempo(float tempo) {
        // A zero or negative speed is ignored.
        if (tempo <= 0) {
            return;
        }
        mTempo = tempo;
        applyTempo();
    }

    public synchronized float getTempo() {
        return mTempo;
    }

    /**
     * Only while playing: a speed set on a player that is not playing starts it.
     */
    private void applyTempo() {
        if (mMediaPlayer == null || !mPrepared || !mMediaPlayer.isPlaying()) {
            return;
        }
        try {
            // Speed is set through PlaybackParams; when that fails the source keeps the speed it
            // had.
            mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(mTempo));
        } catch (Exception e) {
            // the source can't change speed
        }
    }

    /**
     * The model whose sound the player holds now, which may differ from the list's current one
     * while a switch is under way.
     */
    public synchronized PlayableModel getRealPlayableModelInPlayer() {
        return mModelInPlayer;
    }

    public synchronized void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPlayerState = 8;
        mBuffering = false;
        mModelInPlayer = null;
    }

    /** The sound switched to has nothing to play from: the old one stops and the state is error. */
    public synchronized void releaseOnError() {
        release();
        mPlayerState = 7;
    }

    public static void resetDuration() {
        mPlayedDuration = 0;
    }

    private void addPlayedTime() {
        // Adds only while a start time is set and zeroes it after, so two calls in a row, as pause
        // then init make, do not count the same span twice.
        if (mPlayStartTime > 0) {
            mPlayedDuration += (int) (System.currentTimeMillis() - mPlayStartTime);
            mPlayStartTime = 0;
        }
    }
}
