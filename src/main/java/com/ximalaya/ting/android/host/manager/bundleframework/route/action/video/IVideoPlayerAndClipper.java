package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * A player that can also cut the stream it plays (IVideoFunctionAction.getPlayAndClipper).
 */
public interface IVideoPlayerAndClipper extends IVideoPlayer {

    /** A player option (category, key, value) for the underlying media player. */
    void setOption(int category, String key, String value);

    /** Writes src from startSecond to endSecond into filePath. */
    void clipStream(String src, String filePath, long startSecond, long endSecond);

    void resetPlayer();

    void release();
}
