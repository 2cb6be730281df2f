package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * A video to play (IVideoFunctionAction.getVideoSource, IVideoPlayer.setVideoSource). The video bundle makes and
 * reads its own kind; the host only passes it along.
 */
public interface IVideoSource {
}
