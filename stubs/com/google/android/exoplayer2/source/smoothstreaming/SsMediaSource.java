// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the SmoothStreaming media source.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.source.BaseMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SsMediaSource {
    private SsMediaSource() {
    }

    public static final class Factory extends BaseMediaSourceFactory {
        private final DefaultSsChunkSource.Factory chunkSourceFactory;

        public Factory(DefaultSsChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            super(manifestDataSourceFactory);
            // Stored only here, whereas ExoPlayer's SmoothStreaming source loads fragments through
            // it.
            this.chunkSourceFactory = chunkSourceFactory;
        }
    }
}
