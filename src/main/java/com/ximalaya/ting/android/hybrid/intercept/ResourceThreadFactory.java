/*
 * Creates the threads for the manager's executor and gives each one the name
 * "FireworkResourceDownload".
 */
package com.ximalaya.ting.android.hybrid.intercept;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * 后台下载线程
 */
class ResourceThreadFactory implements ThreadFactory {

    final WebResInterceptManager manager;

    ResourceThreadFactory(WebResInterceptManager manager){
        this.manager = manager;
    }
    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "FireworkResourceDownload");
    }
}
