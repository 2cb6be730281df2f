package com.ximalaya.ting.android.feed.imageviewer;

import androidx.core.util.Pair;

import java.io.InputStream;

/**
 * Finds images the app has already fetched, so the viewer can show or save them without loading
 * them again.
 */
public interface IPicassoCache {
    InputStream findImageFileStreamFromOkHttpCache(String imageUrl);

    String findImageSavePathFromImageLoader(String imageUrl);

    /** Width and height of the image, read without decoding it whole. */
    Pair<Integer, Integer> decodePicOutWidthAndHeight(String imageUrl);
}
