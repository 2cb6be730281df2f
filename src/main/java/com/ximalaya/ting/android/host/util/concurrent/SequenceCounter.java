/*
 * Hands out increasing long values, starting from the clock at class load.
 */
package com.ximalaya.ting.android.host.util.concurrent;

public class SequenceCounter {
    static long sequence = System.currentTimeMillis();

    /**
     * Synchronized, so concurrent callers never receive the same value.
     */
    public synchronized static long next() {
        return sequence++;
    }
}
