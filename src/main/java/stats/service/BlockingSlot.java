/*
 * Single-value blocking mailbox that merges signals: post keeps the largest pending value, and
 * take waits for a value and then empties the slot.
 */
package stats.service;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BlockingSlot {

    /**
     * -1 marks the slot as empty.
     */
    private volatile int value = -1;
    private Lock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();

    public void post(int x) {
        if (x < -1) {
            throw new IllegalArgumentException("x must be greater than 0");
        }
        lock.lock();
        try {
            // Posting 1 and then 3 before a take leaves 3; posting -1 never lowers the value and
            // wakes no one.
            this.value = x > value ? x : value;
            if (x != -1) {
                notEmpty.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    public int take() throws InterruptedException {
        lock.lock();
        try {
            while (value == -1) {
                notEmpty.await();
            }
            int v = value;
            value = -1;
            return v;
        } finally {
            lock.unlock();
        }
    }
}
