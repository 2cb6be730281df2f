// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the cache key factory.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSpec;

public interface CacheKeyFactory {
    String buildCacheKey(DataSpec dataSpec);
}
