package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * A video player that can also clip the stream it plays to a file.
 */
public interface IVideoPlayerAndClipper extends IVideoPlayer {
    void setOption(int category, String key, String value);

    void clipStream(String src, String filePath, long startSecond, long endSecond);

    void resetPlayer();

    void release();

    void showSyncHintView(int syncHint);
}
