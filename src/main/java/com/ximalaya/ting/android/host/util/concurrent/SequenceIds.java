/*
 * Public entry point that delegates to SequenceCounter for its next value.
 */
package com.ximalaya.ting.android.host.util.concurrent;

public class SequenceIds {
    public static long nextId() {
        return SequenceCounter.next();
    }
}
