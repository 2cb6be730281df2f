package com.ximalaya.ting.android.exoplayer.datasource;

import com.google.android.exoplayer2.upstream.BaseDataSource;

/**
 * Network source whose requests go through the app's interceptor.
 */
public class InterceptDataSource extends BaseDataSource {
    /** Marks errors raised by this source in exception messages. */
    public static final String ERROR_KEYWORD = "InterceptDataSource";

    final DataSourceInterceptor interceptor;

    public InterceptDataSource(DataSourceInterceptor interceptor) {
        this.interceptor = interceptor;
    }
}
