// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the asset data source.
package com.google.android.exoplayer2.upstream;

public final class AssetDataSource extends BaseDataSource {
    private final android.content.Context context;

    public AssetDataSource(android.content.Context context) {
        this.context = context;
    }
}
