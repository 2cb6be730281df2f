package com.ximalaya.ting.android.liveav.lib.data;

/**
 * Video settings of the published stream: frame rate, bitrate, capture and encode sizes.
 */
public class VideoAvConfig {
    public int mVideoFPS;
    public int mVideoBitrate;
    public int mVideoCaptureResolutionWidth;
    public int mVideoCaptureResolutionHeight;
    public int mVideoEncodeResolutionWidth;
    public int mVideoEncodeResolutionHeight;
}
