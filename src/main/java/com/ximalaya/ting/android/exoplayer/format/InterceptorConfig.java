package com.ximalaya.ting.android.exoplayer.format;

import com.ximalaya.ting.android.exoplayer.LoadControlInterceptor;
import com.ximalaya.ting.android.exoplayer.datasource.DataSourceInterceptor;

/**
 * What the live FLV extractors need: where the data goes and when loading pauses.
 */
public class InterceptorConfig {
    public final DataSourceInterceptor dataSourceInterceptor;
    public final LoadControlInterceptor loadControlInterceptor;

    public InterceptorConfig(DataSourceInterceptor dataSourceInterceptor, LoadControlInterceptor loadControlInterceptor) {
        this.dataSourceInterceptor = dataSourceInterceptor;
        this.loadControlInterceptor = loadControlInterceptor;
    }
}
