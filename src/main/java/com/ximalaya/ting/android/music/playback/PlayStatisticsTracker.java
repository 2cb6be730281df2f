/*
 * Listens to the BgMusicPlayer singleton and reports play statistics for sounds whose type is 2,
 * ignoring all others. When such a sound starts and differs from the current one, it uploads one
 * event through a newly made uploader of kind 17 and, if the album id is positive, keeps a kind-18
 * uploader open with a start timestamp. Pauses record their time. A change to a different type-2
 * sound, or release, finishes the open record with the played time read from the player and
 * uploads it.
 */
package com.ximalaya.ting.android.music.playback;

import android.content.Context;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.music.interfaces.IPlayListener;
import com.ximalaya.ting.android.opensdk.player.statistic.IXmPlayStatisticUploader;
import com.ximalaya.ting.android.opensdk.player.statistic.PlayStatisticsUploaderManager;

public class PlayStatisticsTracker implements IPlayListener {
    private static volatile PlayStatisticsTracker instance;
    /**
     * Registering with this player in the constructor is what makes the tracker receive events.
     */
    private BgMusicPlayer player;
    /**
     * The sound whose record is open, compared with equals to tell a new sound from a resumed one.
     */
    private BgSound currentSound;

    /**
     * Zero means no pause since the last start; otherwise the time of the last pause in
     * milliseconds.
     */
    private long lastPauseTime;
    /**
     * The open record; stays null when the current sound's album id is not positive.
     */
    private IXmPlayStatisticUploader uploader;

    private PlayStatisticsTracker(Context context){
        player = BgMusicPlayer.getInstance(context);
        player.registerListener(this);
    }

    public static PlayStatisticsTracker getInstance(Context context){
        if(instance == null){
            synchronized (PlayStatisticsTracker.class){
                if(instance == null){
                    instance = new PlayStatisticsTracker(context);
                }
            }
        }

        return instance;
    }

    /**
     *  1.播放开始统计
     *  2.播放暂停统计
     *  3.划走一首回调
     * */
    @Override
    public void onPlayStart(BgSound bgSound) {
        if(bgSound != null && bgSound.type == 2){

            // Starting the same sound again, as when resuming after a pause, uploads nothing new
            // and only clears the pause time below.
            if(!bgSound.equals(currentSound)){
                IXmPlayStatisticUploader uploader = PlayStatisticsUploaderManager.getInstance().newUploader(17, bgSound);
                if(uploader != null){
                    uploader.upload();
                }
                // Set even when no record is opened, so a repeated start of the same sound still
                // uploads nothing.
                this.currentSound = bgSound;
                if(bgSound.albumId > 0){
                    this. uploader = PlayStatisticsUploaderManager.getInstance().newUploader(18, bgSound);
                    if(this.uploader != null) {
                        this.uploader.onEvent(12, System.currentTimeMillis());
                    }
                }
            }

            // Clearing this makes the end time of the record fall back to the finish time unless
            // another pause follows.
            lastPauseTime = 0;
        }
    }

    @Override
    public void onPlayProgress(BgSound bgSound, int i1) {

    }

    @Override
    public void onPlayCompletion(BgSound bgSound) {

    }

    @Override
    public void onPause(BgSound bgSound) {
        if(bgSound != null && bgSound.type == 2){
            lastPauseTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onSongChanged(BgSound from, BgSound to) {
        if(to != null && to.type == 2) {

            // A null from never equals to, so a change from nothing also finishes the open record.
            if (!to.equals(from)) {
                finishStatistics();
            }
        }
    }


    private void finishStatistics(){
        if (currentSound != null) {
            if(uploader != null) {
                // getDuration is the player's position in milliseconds; dividing by 1000 gives
                // seconds, e.g. 95500 becomes 95, and -1 with no player becomes 0.
                uploader.onEvent(8, player.getDuration() / 1000);
                uploader.onEvent(32, player.getDuration() / 1000);
                // The end time is the last pause time if playback was paused since the last start,
                // otherwise the current time.
                uploader.onEvent(19, lastPauseTime <= 0 ? System.currentTimeMillis() : lastPauseTime);
                uploader.onEvent(7, player.getDuration() / 1000);
                uploader.upload();

                // Clearing both lets the next start open a fresh record and makes a second finish
                // do nothing.
                uploader = null;
                currentSound = null;
            }
        }
    }


    @Override
    public void onBufferingStart(BgSound bgSound) {

    }

    @Override
    public void onBufferingStop(BgSound bgSound) {

    }

    /**
     * The open record is finished before unregistering, while the player can still report its
     * position; clearing the instance lets the next getInstance build a new tracker that registers
     * again.
     */
    public void release() {
        if (instance != null) {
            finishStatistics();
            player.unregisterListener(this);
            player = null;
            instance = null;
        }
    }
}
