// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): a data source (the platform player reads the media itself).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    void addTransferListener(TransferListener transferListener);

    interface Factory {
        DataSource createDataSource();
    }
}
