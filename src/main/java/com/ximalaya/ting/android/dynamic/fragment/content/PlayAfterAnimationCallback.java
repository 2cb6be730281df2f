/*
 * Finishes setting up DynamicVideoDetailFragment after its video transition animation ends. It
 * starts playback when asked and lets the scroll layout update its top-reached state.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.common.video.tansaction.VideoAnimationCallBack;

class PlayAfterAnimationCallback implements VideoAnimationCallBack {

    final DynamicVideoDetailFragment fragment;
    final boolean playVideo;

    PlayAfterAnimationCallback(DynamicVideoDetailFragment fragment, boolean playVideo) {
        this.fragment = fragment;
        this.playVideo = playVideo;
    }

    @Override
    public void onTransactionAnimationStart() {

    }

    @Override
    public void onTransactionAnimationEnd() {
        // playVideo is fixed at construction, so a given instance either always or never plays
        // videoInfo.
        if (playVideo) {
            fragment.videoPlayer.playByNodeInfo(fragment.videoInfo);
        }
        if (fragment.scrollLayout != null) {
            fragment.scrollLayout.updateTopReached();
        }
    }
}
