package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

import android.graphics.Bitmap;

/**
 * Reads a video file's metadata and frames (IVideoFunctionAction.getMediaMetaRetriever).
 */
public interface IMediaMetadataRetriever {

    void setDataSource(String path);

    /** The value of a metadata key such as "rotate", "video_width" or "video_height", or null. */
    String extractMetadata(String key);

    /** The frame at timeUs, scaled to width x height. */
    Bitmap getScaledFrameAtTime(long timeUs, int width, int height);

    /** The frame at timeUs (a negative time: any frame the retriever picks). */
    Bitmap getFrameAtTime(long timeUs);

    void release();
}
