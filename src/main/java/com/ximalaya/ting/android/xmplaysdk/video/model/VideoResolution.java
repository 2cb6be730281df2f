package com.ximalaya.ting.android.xmplaysdk.video.model;

/**
 * One resolution a video is offered in; size holds the bitrate when known.
 */
public class VideoResolution {
    public int width;
    public int height;
    public long size;
}
