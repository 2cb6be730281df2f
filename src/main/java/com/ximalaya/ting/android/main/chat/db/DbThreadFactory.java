/*
 * Names each worker thread "XmIMDBAsyncTask #n", where n counts from 1 for each factory, so the
 * first thread is "XmIMDBAsyncTask #1".
 */
package com.ximalaya.ting.android.main.chat.db;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class DbThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        String threadName = "XmIMDBAsyncTask #" + threadCounter.getAndIncrement();
        return new Thread(r, threadName);
    }
}
