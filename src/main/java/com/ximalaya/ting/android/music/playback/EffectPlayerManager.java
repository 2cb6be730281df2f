/*
 * Plays sound-effect files through one lazily created MiniPlayer held by a singleton, and forwards
 * that player's completion event to a single listener that callers can set or clear. playFile
 * loads a file path into the player and registers this object for completion. pause, resume and
 * isPlaying pass through to the player, doing nothing or returning false until the first playFile
 * call creates it.
 */
package com.ximalaya.ting.android.music.playback;

import android.media.MediaPlayer;

import com.ximalaya.ting.android.host.manager.player.MiniPlayer;

import java.io.File;

/**
 * @Description: 音效播放器
 */
public class EffectPlayerManager implements MediaPlayer.OnCompletionListener{

    private static EffectPlayerManager instance;

    /**
     * Created on the first playFile call and kept for every later file.
     */
    private MiniPlayer player;

    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    private MediaPlayer.OnCompletionListener completionListener;

    public static EffectPlayerManager getInstance(){
        if(instance == null){
            synchronized (EffectPlayerManager.class){
                if(instance == null){
                    instance = new EffectPlayerManager();
                }
            }
        }
        return instance;
    }

    public boolean isPlaying(){
        if(player == null){
            return false;
        }
        return player.isPlaying();
    }

    public void pause(){
        if(player != null){
            player.pause();
        }
    }

    public void resume(){
        if(player != null){
            player.resume();
        }
    }

    public boolean playFile(String filePath){
        if(player == null){
            // The player is created even when the file turns out to be missing.
            player = new MiniPlayer();
            }

        File file = new File(filePath);

        // A path with no file returns false before the player's data source is touched.
        if(!file.exists()){
            return false;
        }

        try {
            player.setDataSource(filePath);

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

    public void clearCompletionListener(){
        completionListener = null;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Completion is forwarded only while a listener is set, so events after
        // clearCompletionListener are dropped.
        if(completionListener != null){
            completionListener.onCompletion(mediaPlayer);
        }
    }
}
