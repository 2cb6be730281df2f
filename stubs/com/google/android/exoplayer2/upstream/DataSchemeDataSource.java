// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the data: uri data source.
package com.google.android.exoplayer2.upstream;

public final class DataSchemeDataSource extends BaseDataSource {
    public DataSchemeDataSource() {
    }
}
