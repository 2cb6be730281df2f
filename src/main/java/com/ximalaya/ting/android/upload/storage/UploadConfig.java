package com.ximalaya.ting.android.upload.storage;

import android.text.TextUtils;

import com.ximalaya.ting.android.upload.collect.ILocationFetcher;
import com.ximalaya.ting.android.upload.common.DefaultFileUrlStrategy;
import com.ximalaya.ting.android.upload.common.INeedFileUrlStrategy;
import com.ximalaya.ting.android.upload.http.IHeaderAdder;
import com.ximalaya.ting.android.upload.http.ITokenFetcher;
import com.ximalaya.ting.android.upload.http.UploadClient;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * How the uploader works: its http client, the server host, block size and retries, where it keeps
 * how far uploads got, and who gives tokens, headers and the location.
 */
public final class UploadConfig {
    private static final int DEFAULT_BLOCK_SIZE = 4 * 1024 * 1024;
    private static final int DEFAULT_RETRY_COUNT = 3;

    public final UploadClient uploadClient;
    public final IHeaderAdder headerAdder;
    /**
     * The upload server; null for the one UploadConstants names.
     */
    public final String host;
    public final int blockSize;
    /**
     * How many times a request is tried again.
     */
    public final int threadCount;
    public final IRecorder recorder;
    public final KeyGenerator keyGenerator;
    public final INeedFileUrlStrategy monitor;
    public final ITokenFetcher tokenFetcher;
    public final ILocationFetcher locationFetcher;

    private UploadConfig(Builder builder) {
        uploadClient = new UploadClient(builder.httpClient, builder.headerAdder);
        headerAdder = builder.headerAdder;
        host = builder.uploadDomain;
        blockSize = DEFAULT_BLOCK_SIZE;
        threadCount = DEFAULT_RETRY_COUNT;
        // nothing keeps records: an upload cut off starts again from its first block
        recorder = null;
        keyGenerator = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                return key + "_" + file.lastModified();
            }
        };
        monitor = builder.uploadFilter != null ? builder.uploadFilter : new DefaultFileUrlStrategy();
        tokenFetcher = builder.tokenFetcher;
        locationFetcher = builder.locationFetcher;
    }

    public static class Builder {
        private OkHttpClient httpClient;
        private IHeaderAdder headerAdder;
        private ITokenFetcher tokenFetcher;
        private ILocationFetcher locationFetcher;
        private String uploadDomain;
        private INeedFileUrlStrategy uploadFilter;

        public Builder setHttpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setHeaderAdder(IHeaderAdder headerAdder) {
            this.headerAdder = headerAdder;
            return this;
        }

        public Builder setTokenFetcher(ITokenFetcher tokenFetcher) {
            this.tokenFetcher = tokenFetcher;
            return this;
        }

        public Builder setLocationFetcher(ILocationFetcher locationFetcher) {
            this.locationFetcher = locationFetcher;
            return this;
        }

        /**
         * The upload server (host[:port]); empty for the one UploadConstants names.
         */
        public Builder setUploadDomain(String uploadDomain) {
            this.uploadDomain = TextUtils.isEmpty(uploadDomain) ? null : uploadDomain;
            return this;
        }

        /**
         * Which upload types count as done once they have a file url (else: once they have an id).
         */
        public Builder setUploadFilter(INeedFileUrlStrategy uploadFilter) {
            this.uploadFilter = uploadFilter;
            return this;
        }

        public UploadConfig build() {
            return new UploadConfig(this);
        }
    }
}
