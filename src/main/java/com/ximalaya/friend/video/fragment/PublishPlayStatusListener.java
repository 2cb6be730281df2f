/*
 * Mirrors video player events onto the publish fragment by showing or hiding the play overlay and
 * the cover, and by keeping the fragment's pending flag. onComplete is the only callback that sets
 * pending to true, after pausing the video and showing the play overlay; every other callback
 * clears it. The cover is hidden only when rendering starts, so it stays up until the first frame.
 */
package com.ximalaya.friend.video.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;

class PublishPlayStatusListener implements IXmVideoPlayStatusListener {
    final PublishVideoFragment fragment;

    PublishPlayStatusListener(PublishVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String path) {
        fragment.playView.setVisibility(View.GONE);
        fragment.pending = false;
    }

    @Override
    public void onPause(String path, long progress, long duration) {
        fragment.playView.setVisibility(View.VISIBLE);
        fragment.pending = false;
    }

    @Override
    public void onStop(String path, long progress, long duration) {
        // Leaves both overlays as they are; only the flag changes.
        fragment.pending = false;
    }

    @Override
    public void onError(String path, long what, long extra) {
        fragment.playView.setVisibility(View.VISIBLE);
        fragment.pending = false;
    }

    @Override
    public void onComplete(String path, long duration) {
        fragment.videoView.pause();
        fragment.playView.setVisibility(View.VISIBLE);
        fragment.pending = true;
    }

    @Override
    public void onProgress(String path, long progress, long duration) {
        fragment.pending = false;
    }

    @Override
    public void onBlockingStart(String path) {
        fragment.pending = false;
    }

    @Override
    public void onBlockingEnd(String path) {
        fragment.pending = false;
    }

    @Override
    public void onRenderingStart(String path, long duration) {
        fragment.playView.setVisibility(View.GONE);
        fragment.coverView.setVisibility(View.GONE);
        fragment.pending = false;
    }

}
