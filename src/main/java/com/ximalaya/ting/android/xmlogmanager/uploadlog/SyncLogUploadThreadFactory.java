/*
 * Thread factory for SyncLogUploadHandler that gives each thread the same fixed name as the
 * single-log factory, with other settings left at defaults.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import java.util.concurrent.ThreadFactory;

class SyncLogUploadThreadFactory implements ThreadFactory {

    final SyncLogUploadHandler owner;

    SyncLogUploadThreadFactory(SyncLogUploadHandler handler) {
        owner = handler;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("xmlog 同步线程");
        return t;
    }

}
