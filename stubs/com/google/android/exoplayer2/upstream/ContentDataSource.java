// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the content provider data source.
package com.google.android.exoplayer2.upstream;

public final class ContentDataSource extends BaseDataSource {
    private final android.content.Context context;

    public ContentDataSource(android.content.Context context) {
        this.context = context;
    }
}
