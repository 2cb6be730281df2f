// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RealTimeThreadPool {
    private static final RealTimeThreadPool instance = new RealTimeThreadPool();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static RealTimeThreadPool getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
