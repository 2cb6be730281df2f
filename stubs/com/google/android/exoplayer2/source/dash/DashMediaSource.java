// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the DASH media source.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.source.BaseMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource {
    private DashMediaSource() {
    }

    public static final class Factory extends BaseMediaSourceFactory {
        private final DefaultDashChunkSource.Factory chunkSourceFactory;

        public Factory(DefaultDashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            super(manifestDataSourceFactory);
            // Stored only here, whereas ExoPlayer's DASH source loads segments through it.
            this.chunkSourceFactory = chunkSourceFactory;
        }
    }
}
