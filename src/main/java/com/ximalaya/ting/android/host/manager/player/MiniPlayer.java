/*
 * Wraps one MediaPlayer that is created on first use and reused for later files. init resets it,
 * loads the path synchronously, starts it and sets playState, which pausePlay, resume and stopPlay
 * check before touching the player. Completion and errors go to MiniPlayerOnCompletionListener and
 * MiniPlayerOnErrorListener, which are given this instance.
 */
package com.ximalaya.ting.android.host.manager.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * 播放本地短音频（提示音、音效）的小播放器：init / setDataSource 载入文件后立即播放。
 * playState：0 空闲，3 播放中，4 暂停，5 播放完成，6 停止，-1 出错。
 */
public class MiniPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_ERROR = -1;

    public interface PlayerStatusListener {
        void onStart();

        void onPause();

        void onStop();

        void onComplete();

        boolean onError(Exception e, int what, int extra);
    }

    /**
     * Tracks the player's state on its own; resume and stopPlay decide from this field alone, so
     * it must change whenever the MediaPlayer does.
     */
    int playState = STATE_IDLE;
    /** 播放进度消息（what 1）的处理者，完成或出错时清掉未处理的消息 */
    Handler handler = new Handler(Looper.getMainLooper());
    PlayerStatusListener playStatusListener;
    MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer mediaPlayer;

    public void setPlayerStatueListener(PlayerStatusListener listener) {
        this.playStatusListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    /**
     * 载入文件并开始播放
     */
    public void init(String path) throws IOException {
        // The completion and error listeners are attached only once, at creation; later calls
        // reset the existing player to idle, where setDataSource is allowed again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MiniPlayerOnCompletionListener(this));
            mediaPlayer.setOnErrorListener(new MiniPlayerOnErrorListener(this));
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setDataSource(path);
        // prepare() blocks until the file is loaded and throws IOException to the caller;
        // listeners hear onStart only after start() succeeds.
        mediaPlayer.prepare();
        mediaPlayer.start();
        playState = STATE_STARTED;
        if (playStatusListener != null) {
            playStatusListener.onStart();
        }
    }

    public void setDataSource(String path) throws IOException {
        init(path);
    }

    public boolean isPlaying() {
        // All three must hold: a player exists, playState is STARTED, and MediaPlayer reports
        // playback, so a finished file fails the last check.
        return mediaPlayer != null && playState == STATE_STARTED && mediaPlayer.isPlaying();
    }

    public void pausePlay() {
        if (isPlaying()) {
            mediaPlayer.pause();
            playState = STATE_PAUSED;
            if (playStatusListener != null) {
                playStatusListener.onPause();
            }
        }
    }

    public void pause() {
        pausePlay();
    }

    public void resume() {
        // Only a paused player resumes; after stop() a MediaPlayer needs preparing again, so init
        // is the way back from STOPPED.
        if (mediaPlayer != null && playState == STATE_PAUSED) {
            mediaPlayer.start();
            playState = STATE_STARTED;
            if (playStatusListener != null) {
                playStatusListener.onStart();
            }
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null && (playState == STATE_STARTED || playState == STATE_PAUSED)) {
            mediaPlayer.stop();
            playState = STATE_STOPPED;
            // Message what 1 is removed so no queued progress update arrives after onStop.
            handler.removeMessages(1);
            if (playStatusListener != null) {
                playStatusListener.onStop();
            }
        }
    }
}
