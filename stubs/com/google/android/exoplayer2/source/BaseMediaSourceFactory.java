// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the shared part of the media source factories.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public abstract class BaseMediaSourceFactory implements MediaSourceFactory {
    protected final DataSource.Factory dataSourceFactory;
    protected LoadErrorHandlingPolicy loadErrorHandlingPolicy;

    protected BaseMediaSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaSourceFactory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        // The policy is only stored in this stub, whereas ExoPlayer applies it to retry failed
        // loads.
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        return this;
    }

    @Override
    public MediaSource createMediaSource(Uri uri) {
        return new BaseMediaSource(uri, dataSourceFactory);
    }
}
