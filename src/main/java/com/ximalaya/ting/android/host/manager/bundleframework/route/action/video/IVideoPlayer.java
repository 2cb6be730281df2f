/*
 * Declares the controller for an embedded video player. It covers playback control and position
 * queries, toggles for which UI elements are shown, fullscreen and orientation handling, and
 * wiring of event and status listeners. The underlying IXmVideoView is exposed through
 * getXmVideoView, and content goes in through setVideoSource, which returns the player itself.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.OrientationEventListener;
import android.widget.SeekBar;

import androidx.annotation.DrawableRes;

public interface IVideoPlayer {
    int getCurrentPosition();
    /**
     * Returns int here, while IXmVideoView.getDuration returns long, so passing the view's value
     * through needs a narrowing cast.
     */
    int getDuration();
    void pause();
    void shouldShowNextBtn(boolean isShopwNextBtn);
    void start();
    void start(boolean isStart);
    void stop();
    void setVideoPortrait(boolean isVideoPortrait);
    void setHasPrev(boolean isHasPrev);
    void setHasNext(boolean isHasNext);
    void showPlayAudioView(boolean isShow);
    void showBackBtn(boolean isShow);
    void showRestartView(boolean isShow);
    /**
     * 分享按钮
     * @param isShow
     */
    void showShareBtn(boolean isShow);
    /**
     * 右上顶部分享按钮
     * @param isShow
     */
    void showTopShareView(boolean isShow);
    /**
     * 竖屏分享按钮
     * @param isShow
     */
     void showPortraitShareView(boolean isShow);
    /**
     * 自定义设置播放视图的顶部title文本
     * @param title
     */
    void setTitle(String title);
    void resetPlayer();
    /**
     * Takes two flags: the fullscreen state and a separate flag for the complete fullscreen mode.
     */
    void setFullScreen(boolean isFullScreen,boolean isCompleteFullScreenMode);
    void setInterceptBackUpBtn(boolean isIntercept);
    void showNextHint(String text);

    void setRenderViewBackground(int color);

    void showBuyView(boolean isShow);

    void setOrientationEventListener(OrientationEventListener orientationEventListener);

    boolean canGoToNextHintState();

    void setIntercept(boolean isIntercept);

    /**
     * Host code passes Configuration changes in through this call explicitly.
     */
    void customDispatchConfigurationChanged(Configuration newConfig);

    void restart();

    /**
     * Takes a single listener, unlike the add and remove pairs IXmVideoView uses for status
     * listeners.
     */
    void setVideoEventListener(IVideoEventListener listner);
    /**
     * Takes an int named incr, while IXmVideoView.seekTo takes a long msec.
     */
    void seekTo(int incr);
    void setVideoPlayStatusListener(IXmVideoPlayStatusListener xmVideoPlayStatusListener);
    /**
     * @param isNeedALogoBitmap 是否需要外部提供的结束界面图片
     * @param bitmap 结束界面图片
     */
    void setOutsideEndingBitmap(boolean isNeedALogoBitmap, Bitmap bitmap);

    void setVolume(float left, float right);

    void setShareBtnIcon(@DrawableRes int iconId);

    void setLyric(String lyric);

    void showMoreBtn(boolean isShow);
    void clearRenderView();

    SeekBar.OnSeekBarChangeListener getSeekBarChangeListener();

    /**
     * Player type is a bare int; this interface declares no constants for it.
     */
    void setPlayerType(int playerType);

    void showSyncHintView(int currentTimeMS);

    void showBuyVipView(boolean isShow);

    IXmVideoView getXmVideoView();

    boolean isPlaying();
    /**
     * Returning IVideoPlayer allows chaining, for example setVideoSource(src) followed directly by
     * start().
     */
    IVideoPlayer setVideoSource(IVideoSource videoSource);

    void setMuteBtn(boolean isCanceller,boolean show);
}
