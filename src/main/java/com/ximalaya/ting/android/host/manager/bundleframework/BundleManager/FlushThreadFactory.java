/*
 * Supplies threads for the request cache's flush work and gives each one the same fixed name,
 * making them easy to pick out in thread dumps and logs.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class FlushThreadFactory implements ThreadFactory {
    final BundleRequestCache cache;

    FlushThreadFactory(BundleRequestCache cache) {
        this.cache = cache;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("BundleRequestCache-flush-task");
        return thread;
    }
}
