package com.ximalaya.ting.android.exoplayer.format;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

/**
 * Extractors for live FLV streams, configured by the interceptors.
 */
public class ExtractorsInterceptor implements ExtractorsFactory {
    final InterceptorConfig config;

    public ExtractorsInterceptor(InterceptorConfig config) {
        this.config = config;
    }
}
