package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * Helper for video player.
 */
public final class VideoPlayerHelper {

    // Currently does nothing.
    public static void bindPlayStatusListener(IVideoPlayer controller, IXmVideoPlayStatusListener listener){
    }
}
