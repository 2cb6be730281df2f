package com.ximalaya.ting.android.common.video;

/**
 * The video of a dynamic (feed) post as the video pages play it: the post's id, the video's
 * resource id, address, cover, size and length.
 */
public class VideoNodeInfo {
    public long id;
    public long uploadId;
    public String url;
    public String cover;
    public String size;
    public int width;
    public int height;
    public int duration;
}
