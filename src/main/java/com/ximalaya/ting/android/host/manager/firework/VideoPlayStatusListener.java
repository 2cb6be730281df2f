/*
 * Keeps VideoFireworkFragment's playState, seekPosition and overlay views in step with player
 * events. The state is 1 on start, 2 on pause, 3 on stop, 4 on completion and 5 on error;
 * PlayPauseClickListener.togglePlayback reads these values to choose between pausing and resuming.
 * Buffering start and end are only logged, and progress is ignored.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class VideoPlayStatusListener implements IXmVideoPlayStatusListener {
    final VideoFireworkFragment fragment;

    VideoPlayStatusListener(VideoFireworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBlockingEnd(String playUrl) {
        XmLogger2.log("VideoFireworkFragment", "onBlockingEnd " + playUrl);
    }

    @Override
    public void onBlockingStart(String playUrl) {
        XmLogger2.log("VideoFireworkFragment", "onBlockingStart " + playUrl);
    }

    @Override
    public void onProgress(String playUrl, long currentPosition, long currentDuration) {
    }

    @Override
    public void onError(String url, long position, long duration) {
        XmLogger2.log("VideoFireworkFragment", "onError " + url);
        fragment.playState = 5;

        // An error closes the firework only when isAddFix() is true and a callback is set.
        // Otherwise the page stays in state 5, where clicks do nothing.
        if (fragment.isAddFix() && fragment.callback != null) {
            fragment.callback.onClose(fragment);
        }
    }

    @Override
    public void onComplete(String url, long duration) {
        // After completion the play button and cover are shown again. A click in state 4 does not
        // restart playback.
        fragment.playState = 4;

        XmLogger2.log("VideoFireworkFragment", "onComplete ");
        if (fragment.playButton != null) {
            fragment.playButton.setVisibility(View.VISIBLE);
            fragment.coverView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart(String url) {
        // The play button and loading bar are hidden once playback starts. The cover stays until
        // onRenderingStart.
        fragment.playState = 1;

        if (fragment.playButton != null) {
            fragment.playButton.setVisibility(View.GONE);
        }
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        XmLogger2.log("VideoFireworkFragment", "onStart ");
    }

    @Override
    public void onStop(String url, long position, long duration) {
        XmLogger2.log("VideoFireworkFragment", "onStop ");
        fragment.playState = 3;
    }

    @Override
    public void onPause(String url, long position, long duration) {
        // The position is saved before the state changes so that a later click in state 2 can seek
        // back to it.
        fragment.seekPosition = position;
        fragment.playState = 2;
        XmLogger2.log("VideoFireworkFragment", "onPause ");
        if (fragment.playButton != null) {
            fragment.playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRenderingStart(String url, long renderingTime) {
        // The cover is hidden here, when the first frame renders, rather than in onStart.
        if (fragment.coverView != null) {
            fragment.coverView.setVisibility(View.GONE);
        }
    }
}
