// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the data source reading through the cache.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class CacheDataSource extends BaseDataSource {
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    private final Cache cache;
    private final DataSource upstream;
    private final DataSource cacheReadSource;
    private final CacheDataSink cacheWriteSink;
    private final int flags;
    private final CacheKeyFactory cacheKeyFactory;

    /**
     * The event listener is dropped and the flags are only stored, whereas ExoPlayer reports
     * cached reads to the listener and applies the flags when reading.
     */
    public CacheDataSource(Cache cache, DataSource upstream, DataSource cacheReadSource, CacheDataSink cacheWriteSink,
                           int flags, EventListener eventListener, CacheKeyFactory cacheKeyFactory) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadSource = cacheReadSource;
        this.cacheWriteSink = cacheWriteSink;
        this.flags = flags;
        this.cacheKeyFactory = cacheKeyFactory;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        super.addTransferListener(transferListener);
        upstream.addTransferListener(transferListener);
    }

    public Cache getCache() {
        return cache;
    }

    public interface EventListener {
    }
}
