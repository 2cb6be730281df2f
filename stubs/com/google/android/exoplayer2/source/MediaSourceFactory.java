// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): a media source factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public interface MediaSourceFactory {
    MediaSourceFactory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy);

    MediaSource createMediaSource(Uri uri);
}
