/*
 * Reusable message carrier pairing an int type with a variable argument list, kept in a shared
 * pool so callers can obtain one, fill it and recycle it.
 */
package com.ximalaya.ting.android.xmrecorder.audio2;

import androidx.core.util.Pools;

public class PooledArgs {
    private int type;
    private Object[] args;

    /**
     * Holds at most 10 idle instances; when it is full, release returns false and the instance is
     * simply left to the garbage collector.
     */
    private static final Pools.SynchronizedPool<PooledArgs> pool = new Pools.SynchronizedPool<>(10);

    public static boolean recycle(PooledArgs args) {
        if (args == null) {
            return false;
        }
        args.setType(0);
        // An empty call stores an empty array, dropping references to the previous arguments
        // before pooling.
        args.setArgs();
        return pool.release(args);
    }

    public static PooledArgs obtain() {
        PooledArgs args = pool.acquire();
        return args == null ? new PooledArgs() : args;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(Object... args) {
        this.args = args;
    }
}
