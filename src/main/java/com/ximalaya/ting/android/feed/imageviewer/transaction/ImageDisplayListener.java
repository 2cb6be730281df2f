package com.ximalaya.ting.android.feed.imageviewer.transaction;

/**
 * Progress of loading the image a viewer page shows.
 */
public interface ImageDisplayListener {
    void onDisplayStart();

    void onDisplayProgress(int progress, int total);

    void onDisplayComplete();
}
