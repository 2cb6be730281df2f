/*
 * Supplies threads for ScrollViewListenerManager's executor, naming each one xmtrace_run_task and
 * changing no other thread setting.
 */
package com.ximalaya.ting.android.xmtrace;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * 线程工厂
 */
final class TraceThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(@NonNull Runnable r) {
        Thread thread = new Thread(r, "xmtrace_run_task");
        return thread;
    }
}
