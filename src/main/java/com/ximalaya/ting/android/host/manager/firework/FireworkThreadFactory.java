/*
 * Supplies the downloader's executor with threads named FireworkResourceDownload, which makes its
 * worker easy to identify in thread listings and stack traces.
 */
package com.ximalaya.ting.android.host.manager.firework;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class FireworkThreadFactory implements ThreadFactory {
    final FireworkResourceDownloader downloader;

    FireworkThreadFactory(FireworkResourceDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable, "FireworkResourceDownload");
    }
}
