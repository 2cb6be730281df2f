/*
 * Creates the worker threads for DownloadThreadPool's executor, and gives every thread the name
 * "download-track" so its threads can be recognised in thread dumps.
 */
package com.ximalaya.ting.android.downloadservice;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class DownloadThreadFactory implements ThreadFactory {
    final DownloadThreadPool pool;


    DownloadThreadFactory(DownloadThreadPool downloadThreadPool) {
        this.pool = downloadThreadPool;
    }


    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable, "download-track");
    }
}
