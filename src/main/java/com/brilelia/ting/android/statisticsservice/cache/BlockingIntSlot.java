/*
 * A one-slot mailbox. update raises the stored value to the larger of old and new and wakes one
 * waiter. take blocks until the slot holds a value, returns it and resets the slot to NONE.
 * Updates between takes collapse: update(1), update(3), update(2) yield a single take of 3.
 */
package com.brilelia.ting.android.statisticsservice.cache;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Blocking for int value
 * 添加一个value值，更新一个value值，
 */
public class BlockingIntSlot {
    public final static int NONE = -1;
    private volatile int value = NONE;
    private Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();

    public void update(int x) {
        // -1 passes this check but can never raise the value and wakes nobody.
        if (x < -1) {
            throw new IllegalArgumentException("x must be greater than 0");
        }
        lock.lock();
        try {
            value = x > value ? x : value;
            if (x != NONE) {
                condition.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    public int take() throws InterruptedException {
        lock.lock();
        try {
            // The loop also covers spurious wake-ups.
            while (value == NONE) {
                condition.await();
            }
            int signal = value;
            value = NONE;
            return signal;
        } finally {
            lock.unlock();
        }
    }

    public int takeWithTimeout(long timeoutMillis) throws  InterruptedException {
        lock.lock();
        try {
            while (true) {
                if (value != NONE) {
                    int signal = value;
                    value = NONE;
                    return signal;
                }
                // Each wake-up that finds the slot still empty starts a new full wait, so the
                // total wait can exceed timeoutMillis.
                if (condition.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                    //被唤醒，重新检查
                } else {
                    //超时，返回-1
                    return NONE;
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public int getValue(){
        // Read without the lock; the volatile field gives a current but momentary value.
        return value;
    }
}
