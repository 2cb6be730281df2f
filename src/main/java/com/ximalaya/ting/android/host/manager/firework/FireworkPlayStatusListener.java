/*
 * Turns video player callbacks into the owning FireworkForVideoFragment's playState codes and sets
 * which of its play button, cover and progress bar are visible. Most events are also logged under
 * a fixed tag. The codes written are 1 start, 2 pause, 3 stop, 4 complete and 5 error.
 * PlaybackToggleListener reads codes 1 and 2 to choose between pause and resume.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class FireworkPlayStatusListener implements IXmVideoPlayStatusListener {
    final FireworkForVideoFragment fragment;

    FireworkPlayStatusListener(FireworkForVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBlockingEnd(String str) {
        XmLogger2.log("VideoFireworkFragment", "onBlockingEnd " + str);
    }

    @Override
    public void onBlockingStart(String str) {
        XmLogger2.log("VideoFireworkFragment", "onBlockingStart " + str);
    }

    @Override
    public void onComplete(String str, long duration) {
        // When playback completes, the play button and cover show again. The cover is changed only
        // inside the play-button null check.
        this.fragment.playState = 4;
        XmLogger2.log("VideoFireworkFragment", "onComplete ");
        if (this.fragment.videoPlayButton != null) {
            this.fragment.videoPlayButton.setVisibility(View.VISIBLE);
            this.fragment.videoCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String str, long position, long duration) {
        XmLogger2.log("VideoFireworkFragment", "onError " + str);
        this.fragment.playState = 5;
        // An error closes the page only when isAddFix is true; otherwise the page stays open with
        // state 5.
        if (this.fragment.isAddFix()) {
            this.fragment.onClose(this.fragment);
        }
    }

    @Override
    public void onPause(String str, long position, long duration) {
        // Records the pause position in the fragment's startTime before the state changes to 2.
        this.fragment.startTime = position;
        this.fragment.playState = 2;
        XmLogger2.log("VideoFireworkFragment", "onPause ");
        if (this.fragment.videoPlayButton != null) {
            this.fragment.videoPlayButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(String str, long position, long duration) {
    }

    @Override
    public void onRenderingStart(String str, long time) {
        // The first rendered frame hides the cover that BackgroundDisplayCallback made visible.
        if (this.fragment.videoCover != null) {
            this.fragment.videoCover.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart(String str) {
        // Starting playback hides both the play button and the loading progress bar, each guarded
        // against null.
        this.fragment.playState = 1;
        if (this.fragment.videoPlayButton != null) {
            this.fragment.videoPlayButton.setVisibility(View.GONE);
        }
        if (this.fragment.progressBar != null) {
            this.fragment.progressBar.setVisibility(View.GONE);
        }
        XmLogger2.log("VideoFireworkFragment", "onStart ");
    }

    @Override
    public void onStop(String str, long position, long duration) {
        XmLogger2.log("VideoFireworkFragment", "onStop ");
        // Stop only records state 3; no view changes.
        this.fragment.playState = 3;
    }
}
