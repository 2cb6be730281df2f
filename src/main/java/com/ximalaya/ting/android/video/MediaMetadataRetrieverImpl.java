/*
 * Wraps one platform MediaMetadataRetriever and passes each call straight to it. The data source
 * must be set before any read, and release ends the retriever's use.
 */
package com.ximalaya.ting.android.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IMediaMetadataRetriever;

/**
 * Hands the video bundle's metadata reads on to the platform's MediaMetadataRetriever.
 */
public class MediaMetadataRetrieverImpl implements IMediaMetadataRetriever {

    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

    @Override
    public void setDataSource(String path) {
        mRetriever.setDataSource(path);
    }

    @Override
    public String extractMetadata(String key) {
        try {
            // The key arrives as a string holding the platform's integer metadata key constant, so
            // it is parsed first. A key that is not a number returns null instead of throwing.
            return mRetriever.extractMetadata(Integer.parseInt(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Bitmap getScaledFrameAtTime(long timeUs, int width, int height) {
        // OPTION_CLOSEST_SYNC takes the sync frame nearest timeUs, so the frame may sit a little
        // before or after that time. It is then scaled to width by height.
        return mRetriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height);
    }

    @Override
    public Bitmap getFrameAtTime(long timeUs) {
        return mRetriever.getFrameAtTime(timeUs);
    }

    @Override
    public void release() {
        try {
            mRetriever.release();
        } catch (Exception e) {
            // Any exception from release is printed and swallowed, so callers can release without
            // handling errors.
            e.printStackTrace();
        }
    }
}
