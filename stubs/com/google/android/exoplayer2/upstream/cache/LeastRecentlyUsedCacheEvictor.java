// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the cache evictor.
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
