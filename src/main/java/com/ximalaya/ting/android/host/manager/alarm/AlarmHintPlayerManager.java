/*
 * Plays a local audio file as an alarm hint through one lazily created MiniPlayer held by a shared
 * instance. playFile prepares the file and registers this object as the completion listener. When
 * the hint finishes, onCompletion restarts the main XmPlayerManager playback and then passes the
 * event to an optional listener the caller supplied. isPlaying, pausePlayer and stopPlayer do
 * nothing until playFile has created the player.
 */
package com.ximalaya.ting.android.host.manager.alarm;

import android.media.MediaPlayer;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.player.MiniPlayer;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.io.File;

public class AlarmHintPlayerManager implements MediaPlayer.OnCompletionListener {


    private static   AlarmHintPlayerManager instance;

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static AlarmHintPlayerManager getInstance() {
        if (instance == null) {
            synchronized (AlarmHintPlayerManager.class) {
                if (instance == null) {
                    instance = new AlarmHintPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Created on the first playFile call and then reused for every later file.
     */
    private MiniPlayer player;
    private MediaPlayer.OnCompletionListener completionListener;

    public AlarmHintPlayerManager() {

    }
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }

    public void stopPlayer() {
        if (player != null) {
            player.stopPlay();
        }
    }

    public void clearCompletionListener() {
        completionListener = null;
    }

    public void pausePlayer() {
        if (player != null) {
            player.pausePlay();
        }
    }

    /**
     * Main playback is resumed only once a hint player exists, and the caller's listener runs
     * afterwards, so it sees the main player already asked to play.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player != null) {
            XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).play();
        }
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    /**
     * Returns false when the file does not exist or init throws. The player object is created
     * before the existence check, so it exists even when the file is missing.
     */
    public boolean playFile(String path) {
        if (player == null) {
            player = new MiniPlayer();
        }
        if (!new File(path).exists()) {
            return false;
        }
        try {
            player.init(path);
            // Reached only when init does not throw; on an exception this step is skipped and the
            // method returns false.
            player.setOnCompletionListener(this);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }
}
