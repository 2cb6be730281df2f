/*
 * A thread factory that gives every thread it creates the same fixed name, so all tasks its
 * executor runs show up under one name.
 */
package com.ximalaya.ting.android.live.common.lib;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class BubbleThreadFactory implements ThreadFactory {
    final ResourcePreloader owner;

    BubbleThreadFactory(ResourcePreloader resourceDownloadManager) {
        this.owner = resourceDownloadManager;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "直播气泡挂件获取线程");
    }
}
