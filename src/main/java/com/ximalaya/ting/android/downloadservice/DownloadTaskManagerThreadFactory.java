/*
 * Creates unstarted threads that run the given Runnable, all with the same name
 * "DownloadTaskManager" so they are easy to spot in thread dumps.
 */
package com.ximalaya.ting.android.downloadservice;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class DownloadTaskManagerThreadFactory implements ThreadFactory {
    final DownloadTaskManager manager;
    
    DownloadTaskManagerThreadFactory(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "DownloadTaskManager");
    }
}
