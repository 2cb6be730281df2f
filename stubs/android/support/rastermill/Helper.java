// Stand-in for the loader that ships with the app's FrameSequence library (android.support.rastermill.Helper):
// it decodes a raw resource, a file or a stream into a FrameSequenceDrawable off the main thread and hands the drawable,
// or null when it cannot be read, to the callback on the main thread.
package android.support.rastermill;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Helper {

    public interface LoadCallback {
        void onLoaded(FrameSequenceDrawable drawable);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void fromRawResource(final Resources resources, final int resId, final LoadCallback callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                InputStream stream = null;
                try {
                    stream = resources.openRawResource(resId);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                deliver(decode(stream), callback);
            }
        });
    }

    public static void fromPath(final String path, final LoadCallback callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                InputStream stream = null;
                try {
                    stream = new FileInputStream(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                deliver(decode(stream), callback);
            }
        });
    }

    public static void fromStream(final InputStream stream, final LoadCallback callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                deliver(decode(stream), callback);
            }
        });
    }

    private static FrameSequenceDrawable decode(InputStream stream) {
        if (stream == null) {
            return null;
        }
        try {
            FrameSequence sequence = FrameSequence.decodeStream(stream);
            return sequence != null ? new FrameSequenceDrawable(sequence) : null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void deliver(final FrameSequenceDrawable drawable, final LoadCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(drawable);
            }
        });
    }
}
