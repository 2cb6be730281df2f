/*
 * Synchronized counter that returns ids counting up from 1000001, one step per call.
 */
package com.ximalaya.ting.android.host.manager.preload;

/**
 * 生成id
 *
 */
public class IdGenerator {

    private static long lastId = 1000000;

    public static synchronized long nextId() {
        long newId = ++lastId;
        return newId % Long.MAX_VALUE;
    }
}
