/*
 * Contract for a full video player built on IXmVideoView. It covers starting playback by URL, node
 * info or id, and querying play state, errors and video size. It also controls the blur cover,
 * controller, bottom progress line and transition bitmap, and relays parent size changes and pause
 * and resume to the player.
 */
package com.ximalaya.ting.android.common.video;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IOnResolutionChangeListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;

/**
 * 视频播放需要满足的所有条件
 */
public interface ICommonVideoPlayer extends IXmVideoView {
    void printfInfo();

    void playByVideoUrl(String url);

    void showBlurCover(boolean show);

    void playByNodeInfo(VideoNodeInfo nodeInfo);

    /**
     * 是否展示controller的底部进度条
     */
    void enableBottomProgress(boolean enable);

    void setExtraInfo(Object extra);

    void setFeedId(long feedId);

    void setResolutionChangeListener(IOnResolutionChangeListener listener);

    /**
     * 是否在播放进行中
     */
    boolean isInPlayState();

    int getVideoHeight();

    int getVideoWidth();

    void release();

    ViewGroup getPlayerView();

    void enableShowController(boolean enable);

    void setVideoStatusListener(IXmVideoPlayStatusListener listener);

    void playById(long videoId);

    void showTestDialog();


    /**
     * ConchVideoPlayer checks this to turn a play request into a retry and to report errors after
     * start.
     */
    boolean isPlayError();

    void seekTo(long seekSeconds);

    void onPause();
    void onResume();

    void setFullModelControllerBottomPadding(int padding);

    /**
     * In ConchVideoPlayer the bitmap covers the view until rendering starts or a request fails.
     */
    void setTransitionBitmap(Bitmap bitmap);

    /**
     * ConchVideoPlayer stores this size and replays it when the device returns to portrait.
     */
    void onParentLayoutParamsChange(int parentWidth, int parentHeight);
}
