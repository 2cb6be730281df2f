// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the progressive (single file) media source.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource {
    private ProgressiveMediaSource() {
    }

    public static final class Factory extends BaseMediaSourceFactory {
        private final ExtractorsFactory extractorsFactory;

        public Factory(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
            super(dataSourceFactory);
            this.extractorsFactory = extractorsFactory;
        }
    }
}
