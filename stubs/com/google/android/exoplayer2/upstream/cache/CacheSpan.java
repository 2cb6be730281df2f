// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): a cached span of a resource.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public class CacheSpan implements Comparable<CacheSpan> {
    public final String key;
    public final long position;
    public final long length;
    public final File file;

    public CacheSpan(String key, long position, long length, File file) {
        this.key = key;
        this.position = position;
        this.length = length;
        this.file = file;
    }

    @Override
    public int compareTo(CacheSpan other) {
        return Long.compare(position, other.position);
    }
}
