/*
 * Adapts the base VideoPlayer to the host's IVideoPlayer interface for the dynamic-detail screen.
 * It builds its own parts: a DynamicDetailVideoController, an XmVideoView that leaves audio focus
 * alone, and an XmLibLoader for the native player. Most interface calls are forwarded to the
 * controller or the video view, with instanceof checks wherever controller-specific methods are
 * needed. An optional orientation listener is enabled on each configuration change, and it is
 * disabled and dropped when the view leaves the window.
 */
package com.ximalaya.ting.android.video.dynamicdetail;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoEventListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoPlayer;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoSource;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.video.XmVideoView;
import com.ximalaya.ting.android.xmplaysdk.IjkVideoView;
import com.ximalaya.ting.android.xmplaysdk.video.player.VideoPlayer;
import com.ximalaya.ting.android.xmplaysdk.video.player.VideoSource;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.VideoController;

import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.XmLibLoader;

public class DynamicDetailVideoPlayerImpl extends VideoPlayer implements IVideoPlayer {
    @Nullable
    private OrientationEventListener orientationListener;

    public DynamicDetailVideoPlayerImpl(Context context) {
        super(context);
    }

    /**
     * Returns false whenever the controller is not a DynamicDetailVideoController.
     */
    @Override
    public boolean canGoToNextHintState(){
        return mVideoController instanceof DynamicDetailVideoController ? ((DynamicDetailVideoController) mVideoController).canShowNextHint() : false;
    }

    @Override
    protected IjkLibLoader createLibLoader() {
        return new XmLibLoader();
    }

    @Override
    protected IjkVideoView createVideoView() {
        XmVideoView videoView = new XmVideoView(getContext());
        videoView.setHandleAudioFocus(false);
        return videoView;
    }

    /**
     * The player handles the change first, then the controller.
     */
    @Override
    public void customDispatchConfigurationChanged(Configuration configuration) {
        customOnConfigurationChanged(configuration);
        mVideoController.customOnConfigurationChanged(configuration);
    }

    @Override
    public IXmVideoView getXmVideoView() {
        return null;
    }

    /**
     * The listener is re-enabled on every configuration change; once onDetachedFromWindow drops
     * it, nothing happens here until setOrientationEventListener supplies a new one.
     */
    @Override
    protected void customOnConfigurationChanged(Configuration pNewConfig) {
        super.customOnConfigurationChanged(pNewConfig);
        if (orientationListener != null){
            orientationListener.onOrientationChanged(pNewConfig.orientation);
            orientationListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (orientationListener != null){
            orientationListener.disable();
            orientationListener = null;
        }
    }

    /**
     * Does nothing when the view or its media player is missing; otherwise resets the existing
     * media player in place.
     */
    @Override
    public void resetPlayer() {
        if (getVideoView(
        ) == null || getVideoView().getMediaPlayer() == null)
            return;
        getVideoView().getMediaPlayer().reset();
    }

    @Override
    public void setOrientationEventListener(OrientationEventListener pOrientationEventListener) {
        orientationListener = pOrientationEventListener;
    }

    @Override
    public void setTitle(String pTitle) {
        mVideoController.setTitle(pTitle);
    }

    @Override
    public void setVideoEventListener(IVideoEventListener pVideoEventListener) {
        if (mVideoController instanceof DynamicDetailVideoController) {
            ((DynamicDetailVideoController) mVideoController).setVideoEventListener(pVideoEventListener);
        }
    }

    /**
     * The argument must be a VideoSource, or the cast throws ClassCastException; returns this so
     * that calls can be chained.
     */
    @Override
    public IVideoPlayer setVideoSource(IVideoSource videoSource) {
        super.setVideoSource((VideoSource) videoSource);
        return this;
    }

    @Override
    public void setVolume(float v, float v1) {
        IjkVideoView videoView = getVideoView();
        // Without a video view the volume request is ignored.
        if (videoView == null) return;
        videoView.setVolume(v, v1);
    }

    @Override
    public void showBackBtn(boolean pShowBackBtn) {
    }

    @Override
    public void showMoreBtn(boolean pShowMoreBtn) {
        mVideoController.showMoreBtn(pShowMoreBtn);
    }

    /**
     * Passes the title to the controller, then, for the dynamic-detail controller, shows it, moves
     * it into the next-hint state and refreshes its views, in that order, so the views are drawn
     * for the new state.
     */
    @Override
    public void showNextHint(String pNextVideoTitle) {
        mVideoController.showNextHint(pNextVideoTitle);
        if (mVideoController instanceof DynamicDetailVideoController){
            DynamicDetailVideoController dynamicDetailVideoController = (DynamicDetailVideoController) mVideoController;
            dynamicDetailVideoController.show();
            dynamicDetailVideoController.goToNextHintState(pNextVideoTitle);
            dynamicDetailVideoController.updateViewByState();
        }
    }

    @Override
    public void showShareBtn(boolean pShowShareBtn) {

    }

    @Override
    public void showSyncHintView(int pDuration) {

    }

    @Override
    public void showTopShareView(boolean pShowTopShareView) {
        mVideoController.showTopShareView(pShowTopShareView);
    }
    @Override
    public void setLyric(String content) {
    }
    /**
     * Returning this controller type is what lets the instanceof checks in this class succeed.
     */
    @Override
    protected VideoController initVideoController(Context pContext) {
        return new DynamicDetailVideoController(pContext);
    }

    /**
     * Wraps the host listener in XmPlayStatusListenerWrapper; a null listener is passed through as
     * null.
     */
    public void setVideoPlayStatusListener(com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener listener) {
        setPlayStateListener(listener == null ? null : new com.ximalaya.ting.android.video.XmPlayStatusListenerWrapper(listener));
    }
}
