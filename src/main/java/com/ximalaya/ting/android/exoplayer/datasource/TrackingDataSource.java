package com.ximalaya.ting.android.exoplayer.datasource;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Hands the one wrapped source to every media source factory that asks for it.
 */
public class TrackingDataSource implements DataSource.Factory {
    private final DataSource inner;

    public TrackingDataSource(DataSource inner) {
        this.inner = inner;
    }

    @Override
    public DataSource createDataSource() {
        return inner;
    }
}
