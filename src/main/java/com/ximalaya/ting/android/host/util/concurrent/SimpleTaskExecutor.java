package com.ximalaya.ting.android.host.util.concurrent;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SimpleTaskExecutor {
    private static class SingletonHolder {
        private static final SimpleTaskExecutor instance = new SimpleTaskExecutor();
    }

    public static SimpleTaskExecutor getInstance() {
        return SingletonHolder.instance;
    }

    private SimpleTaskExecutor() {
    }

    /**
     * The queue is unbounded, so submissions never block or get rejected; all threads are core
     * threads, so an idle thread stays alive for the next task.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors() * 2 + 1,
            Runtime.getRuntime().availableProcessors() * 2 + 1,
            0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory("simple-task-"));

    public void execute(Runnable runnable) {
        // submit() wraps the task in a Future that is discarded, so an exception thrown by the
        // runnable is captured there and not reported.
        executor.submit(runnable);
    }

    static class NamedThreadFactory implements ThreadFactory {
        private static final String namePrefix = "dramero-";
        private String baseName = "";
        private AtomicInteger threadIndex = new AtomicInteger(0);

        public NamedThreadFactory(String baseName) {
            this.baseName = baseName;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Names look like "dramero-simple-task-0", with the index counting up per factory.
            return new Thread(r, namePrefix + baseName + threadIndex.getAndIncrement());
        }
    }
}
