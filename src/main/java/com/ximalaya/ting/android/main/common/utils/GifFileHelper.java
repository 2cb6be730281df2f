/*
 * Loads a GIF from a path, a File or a stream, decodes it off the main thread into an animated
 * FrameSequenceDrawable and passes it to a callback on the main thread. The path and file entry
 * points open a FileInputStream and pass it to loadStream, which runs a LoadTask through
 * AsyncTask. The task posts a GifLoadCallbackRunnable to the main-thread handler, which hands over
 * the drawable, or null when the stream is null or decoding throws.
 */
package com.ximalaya.ting.android.main.common.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class GifFileHelper {

    public static void loadFromPath(String path, Helper.LoadCallback callback) {
        loadFile(new File(path), callback);
    }

    public static void loadFile(File file, Helper.LoadCallback callback) {
        // A missing file reports null at once on the calling thread; if opening the file throws,
        // the exception is printed and the callback is not called.
        if (file != null && file.exists()) {
            try {
                loadStream(new FileInputStream(file), callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (callback != null) {
            callback.onLoaded(null);
        }
    }

    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever worker thread
     * posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static class LoadTask implements Runnable {

        /**
         * Left non-final because GifLoadCallbackRunnable sets it to null after delivery.
         */
        Helper.LoadCallback callback;
        private final InputStream stream;

        public LoadTask(Helper.LoadCallback callback, InputStream stream) {
            this.callback = callback;
            this.stream = stream;
        }

        @Override
        public void run() {
            if (callback != null) {
                if (stream == null) {
                    postDrawable(null);
                } else {
                    try {
                        final FrameSequence fs = FrameSequence.decodeStream(stream);
                        final FrameSequenceDrawable drawable = new FrameSequenceDrawable(fs);
                        // Posting is asynchronous, so start() runs on the worker thread right
                        // after this; the callback receives the drawable later on the main thread.
                        postDrawable(drawable);
                        drawable.start();

                        stream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any decode failure still reports null, so the callback hears back once.
                        postDrawable(null);
                    }
                }
            }
        }

        private void postDrawable(FrameSequenceDrawable drawable) {
            mainHandler.post(new GifLoadCallbackRunnable(this, drawable));
        }
    }

    public static void loadStream(InputStream stream, Helper.LoadCallback callback) {
        // AsyncTask.execute uses the default serial executor, so loads queued here run one after
        // another.
        AsyncTask.execute(new LoadTask(callback, stream));
    }

}
