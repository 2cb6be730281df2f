// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the raw resource data source.
package com.google.android.exoplayer2.upstream;

public final class RawResourceDataSource extends BaseDataSource {
    private final android.content.Context context;

    public RawResourceDataSource(android.content.Context context) {
        this.context = context;
    }
}
