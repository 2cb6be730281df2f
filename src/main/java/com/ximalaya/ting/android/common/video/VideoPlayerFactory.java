/*
 * Supplies ICommonVideoPlayer instances, reusing a recycled player from VideoPlayManager when one
 * exists and otherwise building a new ConchVideoPlayer.
 */
package com.ximalaya.ting.android.common.video;

import android.app.Activity;

import com.ximalaya.ting.android.main.common.manager.VideoPlayManager;

/**
 * 提供视频播放器对象
 */
public class VideoPlayerFactory {
    /**
     * Start position in seconds above which obtainPlayerAt turns on accurate seeking.
     */
    public final static int accurateSeekThresholdSec = 30;

    public static ICommonVideoPlayer obtainPlayer(Activity context) {
        ICommonVideoPlayer player = VideoPlayManager.getInstance().getRecycledPlayer();

        if (player == null) {
            player = new ConchVideoPlayer(context);
        }
        // Applied to recycled and new players alike, overriding any earlier settings.
        player.setHandleAudioFocus(true);
        player.setAccurateSeek(true);
        return player;
    }

    public static ICommonVideoPlayer createNoControllerPlayer(Activity context) {

        // Always a new instance; no-controller players are never taken from the recycle pool.
        NoControllerPlayer noControllerPlayer = new NoControllerPlayer(context);
        return noControllerPlayer;
    }

    public static ICommonVideoPlayer obtainPlayerAt(Activity context, long positionMs) {
        ICommonVideoPlayer player = VideoPlayManager.getInstance().getRecycledPlayer();

        if (player == null) {
            player = new ConchVideoPlayer(context);
        }

        // Example: 45000 ms gives 45, which is above 30, so accurate seek is enabled; 30000 ms
        // gives 30 and leaves the player's existing setting unchanged.
        int positionSec = (int) (positionMs / 1000);

        if (positionSec > accurateSeekThresholdSec) {
            player.setAccurateSeek(true);
        }

        return player;
    }
}
