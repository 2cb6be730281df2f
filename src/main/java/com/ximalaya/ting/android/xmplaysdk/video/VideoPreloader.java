/*
 * Downloads and throws away up to 512 KiB of a URL, starting at a given offset. Jobs run one at a
 * time on a single thread shared by every preloader. Loading permission is checked on the caller's
 * thread first, and no job is queued when it is refused. A failed download is only logged.
 */
package com.ximalaya.ting.android.xmplaysdk.video;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.player.VideoLogger;

/**
 * Reads the start of a video ahead of playback so the connection and server caches are warm.
 */
public class VideoPreloader {
    private static final String TAG = "VideoPreloader";
    private static final int PRELOAD_BYTES = 512 * 1024;
    /**
     * Static, so all preloaders queue on the same thread in the order they submit.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void preload(final String url, final long position) {
        // This check may ask the registered listeners for mobile-network permission before
        // returning false.
        if (!VideoDataSource.getInstance().checkCanLoad()) {
            return;
        }
        EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("User-Agent", VideoSdkInitializer.getUserAgent());
                // The range is inclusive, so position 0 asks for bytes 0-524287.
                connection.setRequestProperty("Range", "bytes=" + position + "-" + (position + PRELOAD_BYTES - 1));
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int total = 0;
                    int n;
                    // Stops at the byte budget or at the end of the stream. If the server ignores
                    // the range, the last read can run past the budget by less than one buffer.
                    while (total < PRELOAD_BYTES && (n = in.read(buffer)) > 0) {
                        total += n;
                    }
                }
            } catch (IOException e) {
                VideoLogger.e(TAG, "preload failed: " + url, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
