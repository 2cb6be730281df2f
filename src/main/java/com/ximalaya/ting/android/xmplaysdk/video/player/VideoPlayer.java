/*
 * A FrameLayout that holds a video view filling its bounds and hands playback commands and UI
 * toggles to a controller. init runs from every constructor. It builds the view through
 * createVideoView and the controller through initVideoController, then sets the controller as the
 * view's media controller and as its listener for player callbacks. It also loads the native
 * player libraries once. Most public methods pass straight through to the controller. Detaching
 * from the window releases the video view and disables the orientation listener.
 */
package com.ximalaya.ting.android.xmplaysdk.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.xmplaysdk.IjkVideoView;
import com.ximalaya.ting.android.xmplaysdk.video.util.OrientationUtil;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IVideoController;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.VideoController;

import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.VideoLogger;

public class VideoPlayer extends FrameLayout {
    private static final String TAG = VideoPlayer.class.getSimpleName();
    private OrientationEventListener mInternalOrientationEventListener;
    /**
     * Portrait flag, taken from the activity in init and refreshed in
     * customOnConfigurationChanged.
     */
    private boolean mIsPortrait;

    private IjkVideoView mVideoView;
    /**
     * Protected so subclasses can reach it; start, pause, seek and stop all go through the
     * controller rather than the video view.
     */
    protected IVideoController mVideoController;

    public VideoPlayer(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returning false leaves the info, prepared, error and completion listeners on the video view
     * as they are; the resolution listener is set either way.
     */
    protected boolean isNeedResetListener() {
        return true;
    }

    /**
     * Passed to IjkMediaPlayer.loadLibrariesOnce at the end of init; the default returns null.
     */
    protected IjkLibLoader createLibLoader() {
        return null;
    }

    /**
     * Called from init during construction, so an override runs before the subclass's own field
     * initializers and must not depend on them.
     */
    protected IjkVideoView createVideoView() {
        return new VideoView(getContext());
    }

    /**
     * This does not override View.onConfigurationChanged, so the host has to call it; it also
     * re-enables the orientation listener.
     */
    protected void customOnConfigurationChanged(Configuration newConfig) {
        mIsPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mInternalOrientationEventListener.enable();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event goes to the controller, and its return value decides whether the event
        // counts as consumed; FrameLayout's own key dispatch is never run.
        return mVideoController.dispatchKeyEvent(event);
    }

    public int getCurrentPosition() {
        return mVideoView != null ? mVideoView.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // The view's duration is cast to int; without a view the result is 0.
        return mVideoView != null ? (int) mVideoView.getDuration() : 0;
    }

    /**
     * Unlike getCurrentPosition and getDuration, this has no null guard on the view.
     */
    public int getPlayerType() {
        return mVideoView.getPlayerType();
    }

    public IjkVideoView getVideoView() {
        return mVideoView;
    }

    protected void init() {
        setBackgroundColor(Color.BLACK);
        Context context = getContext();

        mVideoView = createVideoView();
        // -1 is MATCH_PARENT for both width and height.
        addView(mVideoView, new LayoutParams(-1, -1));

        /**
         * 传入内部 IVideoController 用来做一些操作,控制器可以做自定义
         */
        mVideoController = initVideoController(context);
        // The controller is created after the video view exists because it is attached to that
        // view here.
        mVideoView.setMediaController(mVideoController);
        /**
         * 接收内部播放器通知,有些需要在此转发
         */
        if (isNeedResetListener()) {
            mVideoView.setOnInfoListener(mVideoController);
            mVideoView.setOnPreparedListener(mVideoController);
            mVideoView.setOnErrorListener(mVideoController);
            mVideoView.setOnCompletionListener(mVideoController);
        }
        mVideoView.setOnResolutionChangeListener(mVideoController);

        // The cast needs the context to be an Activity; any other context throws
        // ClassCastException during construction.
        Activity activity = (Activity) context;
        mIsPortrait = !OrientationUtil.isLandscape(activity);

        // The callback is empty; the listener is only enabled in customOnConfigurationChanged and
        // is disabled on detach.
        mInternalOrientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
            }
        };

        // Catching Throwable means a native load failure such as UnsatisfiedLinkError is logged
        // instead of failing the constructor.
        try {
            IjkMediaPlayer.loadLibrariesOnce(createLibLoader());
        } catch (Throwable e) {
            VideoLogger.e(TAG, "loadLibraries error", e);
        }
    }

    /**
     * 可自定义VideoController实现,控制控制器(可参考VideoController)的创建及View的增加
     */
    protected IVideoController initVideoController(Context context) {
        // Default controller; an override may return another IVideoController, but
        // getSeekBarChangeListener, setFullScreen and setShareBtnIcon only act on a
        // VideoController.
        VideoController videoController = new VideoController(context);
        return videoController;
    }

    public boolean isPauseByUser(){
       return mVideoController.isPauseByUser();
    }

    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Release runs before the null check, so it happens on every detach; nulling the listener
        // makes a second detach return early.
        mVideoView.release(true);
        if (mInternalOrientationEventListener == null) {
            return;
        }
        mInternalOrientationEventListener.disable();
        mInternalOrientationEventListener = null;
    }

    public void pause() {
        mVideoController.pause();
    }

    public void restart() {
        mVideoController.restart();
    }

    public void seekTo(int position) {
        mVideoController.seekToPosition(position);
    }

    public void setHasNext(boolean hasNext) {
        mVideoController.setHasNext(hasNext);
    }

    public void setPlayStateListener(IVideoPlayStatusListener p) {
        mVideoController.setPlayStateListener(p);
    }

    public void setRenderViewBackground(int colorRes) {
        mVideoView.setRenderViewBackgroundColor(colorRes);
    }

    public void setPlayerType(int playerType) {
        mVideoView.setPlayerType(playerType);
    }

    /**
     * Returns this so calls can be chained.
     */
    public VideoPlayer setVideoSource(VideoSource videoSource) {
        mVideoController.setVideoSource(videoSource);
        return this;
    }

    public void showBuyView(boolean isShow) {
        mVideoController.showBuyView(isShow);
    }

    public void showBuyVipView(boolean isShow) {
        mVideoController.showBuyVipView(isShow);
    }

    public void showPlayAudioView(boolean isShow) {
        mVideoController.showPlayAudioView(isShow);
    }

    public void showPortraitShareView(boolean isShow) {
        mVideoController.showPortraitShareView(isShow);
    }

    public void showRestartView(boolean isShow) {
        mVideoController.showRestartView(isShow);
    }

    public void start() {
        mVideoController.start();
    }

    public void stop() {
        mVideoController.stop();
    }

    public void setMuteBtn(boolean showMute, boolean mute) {
        mVideoController.setMuteBtn(showMute, mute);
    }

    public android.widget.SeekBar.OnSeekBarChangeListener getSeekBarChangeListener() {
        // Null when the controller is not a VideoController.
        return mVideoController instanceof VideoController ? ((VideoController) mVideoController).getSeekBarChangeListener() : null;
    }

    /**
     * mVideoPortrait is read only by setFullScreen.
     */
    private boolean mVideoPortrait;
    private boolean mHasPrev;

    public void shouldShowNextBtn(boolean show) {
        mVideoController.shouldShowNextBtn(show);
    }

    public void setInterceptBackUpBtn(boolean intercept) {
        mVideoController.setInterceptBackUpBtn(intercept);
    }

    public void setIntercept(boolean intercept) {
        mVideoController.setIntercept(intercept);
    }

    public void setOutsideEndingBitmap(boolean isSet, android.graphics.Bitmap bitmap) {
        mVideoController.setOutsideEndingBitmap(isSet, bitmap);
    }

    /** A portrait video stays upright in full screen. */
    public void setVideoPortrait(boolean isVideoPortrait) {
        mVideoPortrait = isVideoPortrait;
    }

    public void setHasPrev(boolean hasPrev) {
        mHasPrev = hasPrev;
    }

    public void setFullScreen(boolean isFullScreen, boolean isCompleteFullScreenMode) {
        // A request to enter full screen is dropped when the video is marked portrait; a request
        // to leave full screen always reaches the controller.
        if (mVideoController instanceof VideoController && !(mVideoPortrait && isFullScreen)) {
            ((VideoController) mVideoController).setFullScreen(isFullScreen);
        }
    }

    public void setShareBtnIcon(int iconId) {
        if (mVideoController instanceof VideoController) {
            ((VideoController) mVideoController).setShareBtnIcon(iconId);
        }
    }

    public void clearRenderView() {
        if (mVideoView != null) {
            mVideoView.clearRenderView();
        }
    }

    /** Starts with true, pauses with false. */
    public void start(boolean isStart) {
        if (isStart) {
            start();
        } else {
            pause();
        }
    }
}
