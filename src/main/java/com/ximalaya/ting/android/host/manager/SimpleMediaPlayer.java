/*
 * Plays one audio URL at a time through a single, lazily created MediaPlayer shared as a
 * singleton. play2 toggles: calling it again with the URL already playing stops it and reports
 * onStop. Otherwise it resets the player, sets the source and prepares asynchronously, and the
 * prepared and completion listeners receive this player and the callback. stopPlayback stops the
 * player, may resume XmPlayerManager, then releases it, and the next play2 builds a new player.
 */
package com.ximalaya.ting.android.host.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用于播放音频文件
 */

public class SimpleMediaPlayer {
    /**
     * Describes the IOException printStackTrace call in play2's catch block, for LogAspect.
     */
    private static JoinPoint.StaticPart stackTracePoint = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("SimpleMediaPlayer.java", SimpleMediaPlayer.class);
        stackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 64);
    }

    public interface Callback {
        void onFail();

        void onStart();

        void onStop();

        void onCompletion();
    }

    private SimpleMediaPlayer() {
    }

    public static SimpleMediaPlayer getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Null until play2 runs, and null again after releasePlayer.
     */
    MediaPlayer player;
    /**
     * URL of the most recent play2 call, used to spot a repeat request while playing.
     */
    private String currentUrl;

    private static class InstanceHolder {
        static SimpleMediaPlayer instance = new SimpleMediaPlayer();
    }

    public void play2(String url, final Callback callback) {
        if (player == null) {
            player = new MediaPlayer();
        }
        if (player.isPlaying()) {
            player.stop();
            // Playing "a", then play2("a"): stop, onStop, return. Playing "a", then play2("b"):
            // stop, then load "b". A null URL never matches.
            if (currentUrl != null && url != null && currentUrl.equals(url)) {
                if (callback != null) {
                    callback.onStop();
                }
                return;
            }
        }
        try {
            // reset returns the player to the idle state, which MediaPlayer needs before
            // setDataSource after an earlier stop or completion.
            player.reset();
            // Set before setDataSource, so it changes even when setting the source fails.
            currentUrl = url;
            player.setDataSource(url);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (IOException e) {
            JoinPoint joinPoint = Factory.makeJP(stackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }

            if (callback != null) {
                callback.onFail();
            }
            // 数据源设置失败时播放器仍处于空闲状态，不能再准备
            return;
        }
        // Each call installs a new completion listener, so only the latest callback hears about
        // completion.
        player.setOnCompletionListener(new CompletionListener(this, callback));
        player.prepareAsync();
        player.setOnPreparedListener(new PreparedListener(this, callback));
    }

    /**
     * Returns 0 when no player exists, including after release.
     */
    public int getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Read only by stopPlayback; when true, stopping this player resumes playback in
     * XmPlayerManager.
     */
    boolean resumeAfterStop;

    /**
     * 继续播放
     *
     * @return 是否有播放行为
     */
    public boolean startPlayback() {
        // Returns true only when start was actually called, which is not the case with no player
        // or one already playing.
        if (player == null) {
            return false;
        } else if (player.isPlaying()) {
            return false;
        } else {
            player.start();
            return true;
        }
    }

    /**
     * 暂停播放
     */
    public boolean pausePlayback() {
        // Returns true only when a playing player was actually paused.
        if (player == null) {
            return false;
        } else if (!player.isPlaying()) {
            return false;
        } else {
            player.pause();
            return true;
        }
    }

    /**
     * After this, player is null, so getCurrentPosition returns 0 and start or pause return false
     * until the next play2.
     */
    public void stopPlayback() {
        XmLogger.log("RecordLayout", "停止声音播放");
        if (player == null) {
            return;
        }
        player.stop();
        if (resumeAfterStop) {
            XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).play();
        }
        releasePlayer();
    }

    /**
     * Releases native resources and drops the reference; a second call returns at once.
     */
    public void releasePlayer() {
        XmLogger.log("RecordLayout", "释放播放器");
        if (player == null) {
            return;
        }
        player.release();
        player = null;
    }
}
