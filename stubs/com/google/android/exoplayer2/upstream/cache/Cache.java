// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the media cache.
package com.google.android.exoplayer2.upstream.cache;

import java.util.NavigableSet;

public interface Cache {
    NavigableSet<CacheSpan> getCachedSpans(String key);

    void removeSpan(CacheSpan span);
}
