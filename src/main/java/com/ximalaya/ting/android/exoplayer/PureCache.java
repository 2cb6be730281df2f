/*
 * Holds one process-wide ExoPlayer SimpleCache and a single-thread executor that runs cache work
 * in the background. initialize must run first: it builds the directory through buildCacheDir,
 * which sets the static cacheDir that the SimpleCache constructor then reads, and it creates the
 * executor. preload, removeCachedSpans and cacheErrorSample return early until initialized is true
 * and a cache exists; after that they queue their work, so tasks run one at a time in submission
 * order. clearCache and deleteRecursively act on files directly, bypassing SimpleCache.
 */
package com.ximalaya.ting.android.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.NavigableSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PureCache {
    private final static String TAG = "MediaCacheManager";
    private static PureCache instance;
    public static File cacheDir;
    /**
     * Static, so one SimpleCache is shared by every caller and is created only by the first
     * initialize call that reaches it.
     */
    private static SimpleCache cache;
    public static final int TIMEOUT_MS = 3000;
    private final static int PRELOAD_SIZE = 512 * 1024;
    /**
     * 104857600 bytes (100 MiB), the size limit passed to the least-recently-used evictor.
     */
    private final static int CACHE_SIZE = 100 * 1024 * 1024;
    public static final int CACHE_EXPIRE_MS = 5 * 60 * 1000;
    public static final int PLAYBACK_WINDOW_MS = 16 * 60 * 1000;
    public static final int MAX_PROGRESS_PERCENT = 100;
    public static String prefix;

    private CacheKeyFactory keyFactory;
    /**
     * Volatile so that the flag set by initialize is seen by threads calling the guarded methods.
     */
    private volatile boolean initialized = false;
    private ExecutorService executor;

    private PureCache() {
    }

    /**
     * Creates the singleton lazily; the second null check inside the lock keeps two racing threads
     * from both constructing one.
     */
    public static PureCache getInstance() {
        if (instance == null) {
            synchronized (PureCache.class) {
                if (instance == null) {
                    instance = new PureCache();
                }
            }
        }
        return instance;
    }

    public void initialize(Context context, String cacheDirName, CacheKeyFactory keyFactory) {
        // Set before the directory checks, so it stays true even when an early return below skips
        // creating the cache and the executor.
        initialized = true;
        this.keyFactory = keyFactory;
        try {
            // Also stores the path in the static cacheDir, which the SimpleCache constructor below
            // reads.
            File cache = buildCacheDir(context, cacheDirName);
            if (!cache.exists() && !cache.mkdirs()) {
                String message = "Failed to create cache directory: " + cache;
                XmLogger2.log("XmExoMediaPlayer :1 " + message);
                return;
            }
            // listFiles returns null when the path cannot be read as a directory, and that ends
            // initialization here.
            File[] cacheFiles = cache.listFiles();
            if (cacheFiles == null) {
                String message = "Failed to list cache directory files: " + cache;
                XmLogger2.log("XmExoMediaPlayer :2 " + message);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A cache from an earlier call is kept, because SimpleCache is built only when none exists
        // yet.
        if (PureCache.cache == null) {
            try {
                PureCache.cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(CACHE_SIZE),
                        new ExoDatabaseProvider(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        executor = Executors.newSingleThreadExecutor(new PreloadThreadFactory(this));
    }

    @Nullable
    public Cache getCache() {
        return cache;
    }

    public void removeCachedSpans(final Uri uri) {
        if (!initialized || cache == null)
            return;
        // Runs on the executor, so removal happens after any preload queued earlier for the same
        // URI.
        executor.execute(() -> {
            DataSpec dataSpec = new DataSpec(uri);
            try {
                // The key comes from the injected keyFactory, so it has to match the key used when
                // the spans were written for them to be found.
                String cacheKey = keyFactory.buildCacheKey(dataSpec);
                NavigableSet<CacheSpan> cachedSpans = cache.getCachedSpans(cacheKey);
                for (CacheSpan span : cachedSpans) {
                    cache.removeSpan(span);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void setPrefix(String prefix) {
        PureCache.prefix = prefix;
    }

    public void preload(Uri uri, CacheDataSource cacheSource) {
        if (!initialized || cache == null)
            return;
        executor.execute(new PreloadTask(this, uri, cacheSource));
    }

    public static void clearCache() {
        try {
            // Deletes the files under the SimpleCache rather than through it, including the
            // directory itself; a null cacheDir is a no-op.
            deleteRecursively(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        // Children go first because a directory must be empty before File.delete can remove it.
        if (file.exists()) {
            if (file.isDirectory()) {
                for (File childFile : file.listFiles()) {
                    deleteRecursively(childFile);
                }
            }
            file.delete();
        }
    }

    public static File buildCacheDir(Context context, String cacheDir) {
        // getExternalFilesDir("") gives the app's external files directory; the named subfolder
        // sits beneath it and is remembered in the static cacheDir.
        PureCache.cacheDir = new File(context.getExternalFilesDir(""), cacheDir);
        return PureCache.cacheDir;
    }

    /**
     * Downloads the given URL in the background into the "play_error_file" folder
     * next to the cache directory and returns the target file path.
     */
    public String cacheErrorSample(final String urlStr) {
        if (!initialized) {
            return null;
        }
        if (cache == null) {
            return null;
        }
        if (cacheDir == null) {
            return null;
        }
        if (TextUtils.isEmpty(urlStr) || !urlStr.startsWith("http")) {
            return null;
        }
        Uri uri = Uri.parse(urlStr);
        // The name is the last path segment up to its first dot, for example ".../audio/abc.m4a"
        // becomes play_error_file/abc, in a folder beside the cache directory.
        final File file = new File(cacheDir.getParent(), "play_error_file/" + uri.getLastPathSegment().split("\\.")[0]);
        // The path is returned at once, so the file may still be absent or only partly written
        // when the caller receives it.
        executor.execute(() -> {
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                File parentFile = file.getParentFile();
                if (parentFile.exists()) {
                    File[] listFiles = parentFile.listFiles();
                    // Once the folder holds more than 20 entries, all of them are deleted before
                    // this download starts.
                    if (listFiles != null && listFiles.length > 20) {
                        for (File listFile : listFiles) {
                            listFile.delete();
                        }
                    }
                }
                // An existing non-empty file counts as already downloaded and is not fetched
                // again.
                if (file.exists() && file.length() > 0)
                    return;
                file.getParentFile().mkdirs();

                URL url = new URL(urlStr);
                URLConnection connection = url.openConnection();
                HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.connect();
                fos = new FileOutputStream(file);
                is = httpURLConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int len;
                // Copies in 1 KiB chunks until read reports the end of the stream.
                while ((len = is.read(buffer)) > 0)
                    fos.write(buffer, 0, len);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return file.getAbsolutePath();
    }

    /**
     * Cancels a CacheWriter once 524288 bytes (PRELOAD_SIZE) of the resource are cached. writer
     * must be assigned after construction, and progress is ignored while it is null.
     */
    class CacheProgressListener implements CacheWriter.ProgressListener {
        CacheWriter writer;
        Uri uri;

        public CacheProgressListener(Uri uri) {
            this.uri = uri;
        }

        @Override
        public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
            if (writer == null) {
                return;
            }
            if (bytesCached >= PRELOAD_SIZE) {
                writer.cancel();
            }
        }

    }
}
