/*
 * Creates threads named configure center update thread, so they can be told apart by name.
 */
package com.ximalaya.ting.android.configure;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class UpdateThreadFactory implements ThreadFactory {
    final ConfigureCenter configureCenter;

    UpdateThreadFactory(ConfigureCenter configureCenter) {
        this.configureCenter = configureCenter;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        // The new thread inherits its daemon status and priority from the thread that calls
        // newThread.
        return new Thread(r, "configure center update thread");
    }
}
