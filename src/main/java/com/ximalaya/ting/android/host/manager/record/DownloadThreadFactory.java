/*
 * A thread factory for the download pool. Every thread it creates runs the given task and is named
 * "Download".
 */
package com.ximalaya.ting.android.host.manager.record;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class DownloadThreadFactory implements ThreadFactory {
    final TaskExecutor executor;

    DownloadThreadFactory(TaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "Download");
    }
}
