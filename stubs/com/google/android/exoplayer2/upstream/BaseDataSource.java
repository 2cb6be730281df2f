// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the shared part of the data sources: the transfer listeners.
package com.google.android.exoplayer2.upstream;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSource implements DataSource {
    protected final List<TransferListener> listeners = new ArrayList<>();

    @Override
    public void addTransferListener(TransferListener transferListener) {
        if (!listeners.contains(transferListener)) {
            listeners.add(transferListener);
        }
    }
}
