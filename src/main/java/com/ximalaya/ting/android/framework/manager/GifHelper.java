package com.ximalaya.ting.android.framework.manager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.view.drawable.XmFrameSequenceDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads GIFs into FrameSequenceDrawable off the main thread and keeps a small cache of first-frame
 * bitmaps keyed by URL.
 */
public class GifHelper {

    private static Map<String, Bitmap> mFirstBitmapCache = new HashMap<>();
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates a new Gif drawable from a file.
     *
     * @param file the Gif file to create the drawable from.
     */
    public static void fromFile(File file, LoadCallback callback, boolean autoPlay) {
        // A null or missing file reports null at once, on the calling thread rather than the main
        // thread.
        if (file == null || !file.exists()) {
            if (callback != null) {
                callback.onLoaded(null);
            }
            return;
        }

        // If the file cannot be opened, the exception is only logged and the callback is never
        // invoked.
        try {
            fromStream(new FileInputStream(file), callback, autoPlay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new Gif drawable from a file path.
     *
     * @param filePath the path to the Gif file to create the drawable from.
     */
    @Nullable
    public static void fromPath(String filePath, LoadCallback callback) {
        fromFile(new File(filePath), callback, true);
    }

    /**
     * Creates a new Gif drawable from a resource file.
     *
     * @param res   the resources where to find the resource.
     * @param resId the resource ID of the Gif file to create the drawable from.
     */
    @Nullable
    public static void fromRawResource(Resources res, int resId, LoadCallback callback) {
        // With null resources or a non-positive id nothing happens, and the callback is never
        // invoked.
        if (res != null && resId > 0) {
            fromStream(res.openRawResource(resId), callback);
        }
    }

    /**
     * Creates a new Gif drawable from an input stream.
     *
     * @param stream the InputStream instance to create the Gif draawable from.
     */
    public static void fromStream(InputStream stream, LoadCallback callback) {
        AsyncTask.execute(new LoadTask(callback, stream, true));
    }

    /**
     * Creates a new Gif drawable from an input stream.
     *
     * @param stream the InputStream instance to create the Gif draawable from.
     */
    public static void fromStream(InputStream stream, LoadCallback callback, boolean autoPlay) {
        AsyncTask.execute(new LoadTask(callback, stream, autoPlay));
    }

    private static class LoadTask implements Runnable {
        private LoadCallback mLoadCallback;
        private final InputStream mSources;
        private final boolean mAutoPlay;

        public LoadTask(LoadCallback loadCallback, InputStream source, boolean autoPlay) {
            mLoadCallback = loadCallback;
            mSources = source;
            mAutoPlay = autoPlay;
        }

        /**
         * Delivery always happens on the main thread. Clearing the callback after delivery lets it
         * fire at most once per task.
         */
        private void callbackOnUiThread(FrameSequenceDrawable gifDrawable) {
            uiHandler.post(() -> {
                if (mLoadCallback != null) {
                    mLoadCallback.onLoaded(gifDrawable);
                }
                mLoadCallback = null;
            });
        }

        @Override
        public void run() {
            // Without a callback the result would go nowhere, so decoding is skipped.
            if (mLoadCallback == null) {
                return;
            }
            if (mSources == null) {
                callbackOnUiThread(null);
                return;
            }
            try {
                FrameSequence gifMovie = FrameSequence.decodeStream(mSources);
                XmFrameSequenceDrawable gifDrawable = new XmFrameSequenceDrawable(gifMovie);
                // The post only queues delivery, so start() below may run before the callback sees
                // the drawable.
                callbackOnUiThread(gifDrawable);
                if (mAutoPlay && gifDrawable != null) {
                    gifDrawable.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                callbackOnUiThread(null);
            } finally {
                if (mSources != null) {
                    try {
                        mSources.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public interface LoadCallback {
        void onLoaded(FrameSequenceDrawable drawable);
    }


    private static long getBitmapCacheSize() {
        if (mFirstBitmapCache.size() == 0) {
            return 0;
        }
        long size = 0;
        for (Bitmap bitmap : mFirstBitmapCache.values()) {
            size += bitmap.getByteCount();
        }
        return size;
    }


    /**
     * A cached bitmap is returned for a repeated preUrl whatever drawable is passed. An empty
     * preUrl skips the lookup but is still stored.
     */
    public static Bitmap getFirstFrame(String preUrl, FrameSequenceDrawable drawable) {
        if (!TextUtils.isEmpty(preUrl) && mFirstBitmapCache.containsKey(preUrl)) {
            Bitmap bitmap = mFirstBitmapCache.get(preUrl);
            return bitmap;
        } else {
            Bitmap bitmap = drawable.getFirstFrame();
            // The whole cache is dropped, not trimmed, once it holds four entries or more than 2
            // MB (2 * 1024 * 1024 = 2,097,152 bytes). The new frame is added after that.
            if (mFirstBitmapCache.size() > 3 || getBitmapCacheSize() > 2 * 1024 * 1024) {
                mFirstBitmapCache.clear();
            }
            mFirstBitmapCache.put(preUrl, bitmap);
            return bitmap;
        }
    }


    @Nullable
    public static void fromPath(String filePath, LoadCallback callback, boolean autoPlay) {
        fromFile(new File(filePath), callback, autoPlay);
    }
}
