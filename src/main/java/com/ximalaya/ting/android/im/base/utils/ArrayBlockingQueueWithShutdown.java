package com.ximalaya.ting.android.im.base.utils;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * A bounded blocking queue that can be shut down: after shutdown() a waiting take() or put() is
 * interrupted and new ones fail at once with InterruptedException, until start() opens it again.
 * What is still queued can be drained with remove().
 */
public class ArrayBlockingQueueWithShutdown<E> {
    private final ArrayBlockingQueue<E> queue;
    private volatile boolean isShutdown = true;
    private final java.util.Set<Thread> waiting = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());

    public ArrayBlockingQueueWithShutdown(int capacity, boolean fair) {
        queue = new ArrayBlockingQueue<>(capacity, fair);
    }

    public void start() {
        isShutdown = false;
    }

    public void shutdown() {
        isShutdown = true;
        for (Thread thread : waiting) {
            thread.interrupt();
        }
    }

    public boolean isShutdown() {
        return isShutdown;
    }

    public E take() throws InterruptedException {
        checkNotShutdown();
        waiting.add(Thread.currentThread());
        try {
            return queue.take();
        } finally {
            waiting.remove(Thread.currentThread());
        }
    }

    public void put(E e) throws InterruptedException {
        checkNotShutdown();
        waiting.add(Thread.currentThread());
        try {
            queue.put(e);
        } finally {
            waiting.remove(Thread.currentThread());
        }
    }

    public E remove() {
        return queue.remove();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public void clear() {
        queue.clear();
    }

    private void checkNotShutdown() throws InterruptedException {
        if (isShutdown) {
            throw new InterruptedException("Queue was already shut down");
        }
    }
}
