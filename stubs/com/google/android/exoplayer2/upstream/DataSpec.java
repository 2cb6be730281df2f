// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): a data request: uri, range and cache key.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;
    public final long position;
    public final long length;
    public final String key;

    public DataSpec(Uri uri) {
        this(uri, 0, C_LENGTH_UNSET);
    }

    public DataSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
        this.key = null;
    }

    private static final long C_LENGTH_UNSET = -1;
}
