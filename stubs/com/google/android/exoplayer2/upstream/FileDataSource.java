// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the file data source.
package com.google.android.exoplayer2.upstream;

public class FileDataSource extends BaseDataSource {
    public FileDataSource() {
    }
}
