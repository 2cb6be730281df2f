// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the media cache. The platform player reads the media itself, so nothing is
// written to it: it holds no spans.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;

import java.io.File;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class SimpleCache implements Cache {
    private final File cacheDir;
    private final Map<String, NavigableSet<CacheSpan>> spans = new ConcurrentHashMap<>();

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor, ExoDatabaseProvider databaseProvider) {
        this.cacheDir = cacheDir;
    }

    @Override
    public synchronized NavigableSet<CacheSpan> getCachedSpans(String key) {
        NavigableSet<CacheSpan> set = spans.get(key);
        return set == null ? new TreeSet<>() : new TreeSet<>(set);
    }

    @Override
    public synchronized void removeSpan(CacheSpan span) {
        NavigableSet<CacheSpan> set = spans.get(span.key);
        if (set != null) {
            set.remove(span);
        }
        if (span.file != null) {
            span.file.delete();
        }
    }
}
