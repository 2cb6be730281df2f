package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * Cuts a piece out of an audio or video stream (IVideoFunctionAction.getMediaStreamClipper); progress and the
 * result go to the IVideoMediaStreamClipperListener it was made with.
 */
public interface IMediaStreamClipper {

    /** Writes src from startSecond to endSecond into filePath. */
    void clipStream(String src, String filePath, long startSecond, long endSecond);

    void release();
}
