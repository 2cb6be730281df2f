/*
 * Gives the image viewer read access to images ImageManager has already fetched: a stream from its
 * disk cache, the path of the cached file, and the pixel size of an image. Both ImageManager
 * lookups go through the application context from BaseApplication, not the initializer's context.
 */
package com.ximalaya.ting.android.main;

import androidx.core.util.Pair;

import com.ximalaya.ting.android.feed.imageviewer.IPicassoCache;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.util.ImageSizeUtil;

import java.io.InputStream;

class PicassoCacheImpl implements IPicassoCache {
    final ImageViewerInitializer host;

    PicassoCacheImpl(ImageViewerInitializer imageViewerInitializer) {
        this.host = imageViewerInitializer;
    }

    @Override
    public InputStream findImageFileStreamFromOkHttpCache(String imageUrl) {
        return ImageManager.from(BaseApplication.getMyApplicationContext())
                .getFromDiskCache(imageUrl);
    }

    @Override
    public String findImageSavePathFromImageLoader(String imageUrl) {
        return ImageManager.from(BaseApplication.getMyApplicationContext())
                .getPicassoCachePath(imageUrl);
    }

    @Override
    public Pair<Integer, Integer> decodePicOutWidthAndHeight(String imageUrl) {
        // The size comes straight from ImageSizeUtil for the URL, as a Pair of integers.
        return ImageSizeUtil.getImageSize(imageUrl);
    }
}
