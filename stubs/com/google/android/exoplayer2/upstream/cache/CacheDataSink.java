// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the cache writer sink.
package com.google.android.exoplayer2.upstream.cache;

import java.io.IOException;

public final class CacheDataSink {
    private final Cache cache;
    private final long fragmentSize;

    public CacheDataSink(Cache cache, long fragmentSize) {
        this.cache = cache;
        this.fragmentSize = fragmentSize;
    }

    public static final class CacheDataSinkException extends IOException {
        public CacheDataSinkException(IOException cause) {
            super(cause);
        }
    }
}
