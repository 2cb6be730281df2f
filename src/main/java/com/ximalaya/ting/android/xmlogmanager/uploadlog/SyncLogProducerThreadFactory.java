/*
 * Thread factory for SyncLogUploadHandler that gives each new thread a fixed name and leaves the
 * other thread settings at their defaults.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import java.util.concurrent.ThreadFactory;

class SyncLogProducerThreadFactory implements ThreadFactory {

    final SyncLogUploadHandler owner;

    SyncLogProducerThreadFactory(SyncLogUploadHandler handler) {
        owner = handler;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("同步日志生产线程");
        return t;
    }
}
