/*
 * Thread factory for the single-log consumer pool. It gives each new thread a fixed name and
 * leaves every other setting at its default.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import java.util.concurrent.ThreadFactory;

class SingleLogThreadFactory implements ThreadFactory {

    final SingleLogDebugHandler owner;

    SingleLogThreadFactory(SingleLogDebugHandler handler) {
        owner = handler;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("xmlog 同步线程");
        return t;
    }

}
