/*
 * Gives every thread it creates the same fixed name, xdcs-post, and marks it as a daemon.
 */
package com.ximalaya.ting.android.host.manager.request;

import java.util.concurrent.ThreadFactory;

/**
 * Names XdcsPostManager's upload thread.
 */
class XdcsThreadFactory implements ThreadFactory {
    final XdcsPostManager manager;

    XdcsThreadFactory(XdcsPostManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "xdcs-post");
        // A daemon thread does not keep the process alive once all other threads end.
        thread.setDaemon(true);
        return thread;
    }
}
