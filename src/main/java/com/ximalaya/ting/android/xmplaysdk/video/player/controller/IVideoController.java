/*
 * Controller contract that joins the media-controller interface with the player's info, prepared,
 * error, completion and resolution-change callbacks, the mobile-network request listener,
 * IStateEventListener and IControllerStateContext. One object can therefore be registered with the
 * player and also serve as the context its controller states run in. The methods set data and
 * listeners, toggle overlays and buttons, and drive playback.
 */
package com.ximalaya.ting.android.xmplaysdk.video.player.controller;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.ximalaya.ting.android.xmplaysdk.IMediaController;
import com.ximalaya.ting.android.xmplaysdk.video.VideoDataSource;
import com.ximalaya.ting.android.xmplaysdk.video.player.IVideoPlayStatusListener;
import com.ximalaya.ting.android.xmplaysdk.video.player.VideoSource;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放器控制器
 */

public interface IVideoController extends IMediaController, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnResolutionChangeListener,
        VideoDataSource.OnRequestAllowMobileNetworkListener, IStateEventListener, IControllerStateContext {


    /**
     * 设置视频数据源
     * @param videoSource 视频数据源
     */
    void setVideoSource(VideoSource videoSource);

    /**
     * 监听播放状态
     * @param listener 监听器
     */
    void setPlayStateListener(IVideoPlayStatusListener listener);

    /**
     * Supplies the IControllerState objects the controller moves between.
     */
    void setStateFactory(IControllerStateFactory factory);

    /**
     * 设置使用移动网络播放时，是否自动提示用户
     * @param allowUsePrompt true，自动提示；false，不自动提示
     */
    void setAllowUseMobileNetwork(boolean allowUsePrompt);


    /**
     * 不响应自定义拦截功能
     */
    void setIntercept(boolean interceptAll);


    /**
     * 设置title
     * @param title title
     */
    void setTitle(String title);

    /**
     * Sets a text separate from setTitle.
     */
    void setLyric(String lyric);

    /**
     * 设置静音按钮
     * @param forceMute 强制设置静音(这时候forceUnmute不生效)
     * @param forceUnmute 强制取消静音
     */
    void setMuteBtn(boolean forceMute, boolean forceUnmute);

    /**
     * A flag for the back button, separate from showBackBtn below.
     */
    void setInterceptBackUpBtn(boolean isIntercept);

    /**
     * The next-item flag, the next hint text and the next button's visibility are three separate
     * calls.
     */
    void setHasNext(boolean hasNext);

    void showNextHint(String nextAlbum);

    void shouldShowNextBtn(boolean show);
    /**
     * 显示购买界面
     */
    void showBuyView(boolean show);

    /**
     * 显示VIP购买界面
     */
    void showBuyVipView(boolean show);

    /**
     * 显示顶部分享界面
     */
    void showTopShareView(boolean show);

    /**
     * 显示重播界面
     * @param show 是否显示重播
     */
    void showRestartView(boolean show);

    /**
     * Portrait share is separate from showTopShareView.
     */
    void showPortraitShareView(boolean show);

    /**
     * 切换分辨率
     * @param type 分辨率
     */
    void changeResolution(int type);

    /**
     * 切换播放进度
     * @param progress 播放进度
     */
    void seekToPosition(int progress);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 开始播放
     */
    void start();

    /**
     * 重新开始播放
     */
    void restart();

    /**
     * 根据偏移量，显示全局hint
     * @param offsetTime 偏移量
     * @param fromManual true，手动触发；false，自动触发
     */
    void showSyncHintView(int offsetTime, boolean fromManual);

    /**
     * 音频播放按钮
     * @param isShow 是否显示按钮
     */
    void showPlayAudioView(boolean isShow);

    /**
     * Visibility of the share and more buttons, each controlled on its own.
     */
    void showShareBtn(boolean show);

    void showMoreBtn(boolean show);

    /**
     * 是否显示返回按钮
     */
    void showBackBtn(boolean showBack);

    /**
     * 屏幕配置变化
     */
    void customOnConfigurationChanged(Configuration config);

    /**
     * The outsideVideo flag is passed together with the bitmap.
     */
    void setOutsideEndingBitmap(boolean outsideVideo, Bitmap bitmap);

    /**
     * Lets callers tell a user pause apart from other pauses.
     */
    boolean isPauseByUser();

    /**
     * Routes key events through the controller; as with View.dispatchKeyEvent, true means the
     * event was consumed.
     */
    boolean dispatchKeyEvent(KeyEvent event);
}
