/*
 * Adapts the SDK VideoPlayer to the host IVideoPlayer interface. It supplies a
 * VideoControllerDecor as controller, an XmVideoView with audio focus handling turned off, and the
 * XM native library loader. Most display calls pass straight through to the controller. Calls that
 * need the host event listener or the hint state work only when the controller is a
 * VideoControllerDecor. An optional OrientationEventListener receives an angle on each
 * configuration change and is disabled and dropped when the view leaves the window.
 */
package com.ximalaya.ting.android.video;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoEventListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoPlayer;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoSource;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.xmplaysdk.IjkVideoView;
import com.ximalaya.ting.android.xmplaysdk.video.player.VideoPlayer;
import com.ximalaya.ting.android.xmplaysdk.video.player.VideoSource;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IVideoController;

import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.XmLibLoader;

public class VideoPlayerImpl extends VideoPlayer implements IVideoPlayer {

    /**
     * Null until a listener is set, and null again after the view is detached.
     */
    @Nullable private OrientationEventListener orientationListener;

    public VideoPlayerImpl(Context context) {
        super(context);
    }

    @Override
    protected IVideoController initVideoController(Context context) {
        return new VideoControllerDecor(context);
    }

    @Override
    public IXmVideoView getXmVideoView() {
        // Returns null, so callers get no IXmVideoView from this player.
        return null;
    }

    @Override
    protected IjkVideoView createVideoView() {
        IjkVideoView videoView = new XmVideoView(this.getContext());
        videoView.setHandleAudioFocus(false);
        return videoView;
    }

    @Override
    protected IjkLibLoader createLibLoader() {
        return new XmLibLoader();
    }

    @Override
    public IVideoPlayer setVideoSource(IVideoSource source) {
        // The source must be a VideoSource, otherwise the cast throws ClassCastException.
        super.setVideoSource((VideoSource) source);
        return this;
    }

    @Override public void setOrientationEventListener(OrientationEventListener listener) {
        orientationListener = listener;
    }

    @Override public void setVolume(float leftVolume, float rightVolume) {
        IjkVideoView videoView = getVideoView();
        // Does nothing before a video view exists.
        if (videoView == null) return;
        videoView.setVolume(leftVolume, rightVolume);
    }

    /**
     * The player handles the change first, then the controller gets the same configuration.
     */
    @Override public void customDispatchConfigurationChanged(Configuration configuration) {
        customOnConfigurationChanged(configuration);
        mVideoController.customOnConfigurationChanged(configuration);
    }

    /**
     * The base handling runs before the orientation listener is notified. For example, a landscape
     * configuration reports 90 and a portrait one reports 0.
     */
    @Override protected void customOnConfigurationChanged(Configuration newConfig) {
        super.customOnConfigurationChanged(newConfig);
        if (orientationListener != null) {
            // On every configuration change the listener receives the new orientation as an angle
            // and is enabled again.
            orientationListener.onOrientationChanged(
                    newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 90
                            : newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 0
                            : OrientationEventListener.ORIENTATION_UNKNOWN);
            orientationListener.enable();
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disabling stops sensor callbacks. Clearing the field means a later configuration change
        // cannot re-enable the listener unless a new one is set.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    @Override
    public void showSyncHintView(int syncHint) {
        mVideoController.showSyncHintView(syncHint, false);
    }

    @Override public void showTopShareView(boolean show) {
        mVideoController.showTopShareView(show);
    }

    /**
     * The text always reaches the controller. A VideoControllerDecor is additionally shown, moved
     * to the next-hint state and redrawn, in that order.
     */
    @Override
    public void showNextHint(String content) {
        mVideoController.showNextHint(content);

        if (mVideoController instanceof VideoControllerDecor) {
            VideoControllerDecor controller = (VideoControllerDecor) mVideoController;
            controller.show();
            controller.goToNextHintState(content);
            controller.updateViewByState();
        }
    }

    @Override
    public boolean canGoToNextHintState() {
        // Returns false for any controller other than VideoControllerDecor.
        return mVideoController instanceof VideoControllerDecor
                && ((VideoControllerDecor) mVideoController).isHintStateAllowed();
    }

    @Override
    public void setVideoEventListener(IVideoEventListener eventListener) {
        // The listener is ignored when the controller is any other type.
        if (mVideoController instanceof VideoControllerDecor) {
            ((VideoControllerDecor) mVideoController).setVideoEventListener(eventListener);
        }
    }

    @Override
    public void showMoreBtn(boolean show) {
        mVideoController.showMoreBtn(show);
    }

    @Override
    public void setTitle(String title) {
        mVideoController.setTitle(title);
    }

    @Override
    public void showBackBtn(boolean show) {
        mVideoController.showBackBtn(show);
    }

    @Override
    public void showShareBtn(boolean show) {
        mVideoController.showShareBtn(show);
    }

    @Override
    public void resetPlayer() {
        if(getVideoView() != null && getVideoView().getMediaPlayer() != null){
            getVideoView().getMediaPlayer().reset();
        }
    }

    @Override
    public void setLyric(String lyric) {
        mVideoController.setLyric(lyric);
    }

    public void setVideoPlayStatusListener(com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener listener) {
        // Passing null clears the state listener. Otherwise each call wraps the host listener in a
        // new XmPlayStatusListenerWrapper.
        setPlayStateListener(listener == null ? null : new XmPlayStatusListenerWrapper(listener));
    }
}
