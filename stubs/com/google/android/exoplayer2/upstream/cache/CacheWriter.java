// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the cache preloader. The cache holds nothing (see SimpleCache), so there is
// nothing to write and cache() returns at once.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class CacheWriter {
    private final CacheDataSource dataSource;
    private final DataSpec dataSpec;
    private final ProgressListener progressListener;
    private volatile boolean cancelled;

    public CacheWriter(CacheDataSource dataSource, DataSpec dataSpec, boolean allowShortContent, byte[] temporaryBuffer,
                       ProgressListener progressListener) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.progressListener = progressListener;
    }

    public void cache() throws IOException {
        if (cancelled) {
            throw new java.io.InterruptedIOException();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }
}
