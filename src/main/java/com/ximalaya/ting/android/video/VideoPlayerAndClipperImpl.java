/*
 * Adds stream clipping on top of VideoPlayerImpl by handing options and clip requests to the
 * player held by the video view. Options, clipping and release take effect only when that player
 * is an IjkMediaPlayer, while reset works on any player. Before the first clip that finds a
 * player, the save-audio and save-video options are applied once per instance. Every operation
 * does nothing when there is no view or no player.
 */
package com.ximalaya.ting.android.video;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoPlayerAndClipper;
import com.ximalaya.ting.android.xmutil.XmLogger;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayerAndClipperImpl extends VideoPlayerImpl implements IVideoPlayerAndClipper{

    public static final String TAG = "VideoPlayerAndClipperImpl";

    /**
     * Set after the save options are first applied, so later clips skip them.
     */
    private boolean saveOptionsSet;

    public VideoPlayerAndClipperImpl(Context context) {
        super(context);
    }

    @Override
    public void setOption(int category, String key, String value) {
        if(getVideoView() != null && getVideoView().getMediaPlayer() != null){
            IMediaPlayer iMediaPlayer = getVideoView().getMediaPlayer();
            if(iMediaPlayer instanceof IjkMediaPlayer){
                ((IjkMediaPlayer)iMediaPlayer).setOption(category,key,value);
            }
        }
    }

    /**
     * Clips from src into filePath between the given seconds, after making sure the save options
     * have been sent.
     */
    @Override
    public void clipStream(String src, String filePath, long startSecond, long endSecond) {
        if(getVideoView() != null && getVideoView().getMediaPlayer() != null){
            if (!saveOptionsSet) {
                applySaveOptions();
                saveOptionsSet = true;
            }
            IMediaPlayer iMediaPlayer = getVideoView().getMediaPlayer();
            if(iMediaPlayer instanceof IjkMediaPlayer){
                ((IjkMediaPlayer)iMediaPlayer).clipStream(src, filePath,startSecond,endSecond);
            }
        }
    }

    /**
     * Resets whatever media player the view holds, not only an ijk one.
     */
    @Override
    public void resetPlayer() {
        if(getVideoView() != null && getVideoView().getMediaPlayer() != null){
            getVideoView().getMediaPlayer().reset();
        }
    }


    @Override
    public void release() {
        // Releases the whole ijk player, not just a clip in progress.
        XmLogger.logDebug(TAG, "release 针对的是整个payer,如果是想release clip,就请注意了");
        if(getVideoView() != null && getVideoView().getMediaPlayer() != null){
            IMediaPlayer iMediaPlayer = getVideoView().getMediaPlayer();
            if(iMediaPlayer instanceof IjkMediaPlayer){
                ((IjkMediaPlayer)iMediaPlayer).release();
            }
        }
    }

    @Override
    public void showSyncHintView(int syncHint) {
        // DO Nothing

    }

    private void applySaveOptions() {
        setOption(4, "save-audio", "1");
        setOption(4, "save-video", "1");
    }

}
