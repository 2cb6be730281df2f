/*
 * Creates threads named configure_center_async_query_thread, so they can be told apart by name.
 */
package com.ximalaya.ting.android.configure;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class QueryThreadFactory implements ThreadFactory {
    final ConfigureCenter configureCenter;

    QueryThreadFactory(ConfigureCenter configureCenter) {
        this.configureCenter = configureCenter;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        // The new thread inherits its daemon status and priority from the thread that calls
        // newThread.
        return new Thread(r, "configure_center_async_query_thread");
    }
}
