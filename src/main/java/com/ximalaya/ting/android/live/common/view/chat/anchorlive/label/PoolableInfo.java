/*
 * Holds one label's character range, text, type list, and urgent and pinned flags. Instances are
 * reused through a shared linked free list of at most 50 entries, guarded by a single lock. obtain
 * pops a pooled instance or builds a new one, and recycle pushes an instance back. Equality and
 * hashing cover every public field, so two instances describing the same label compare equal.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.label;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.List;

public class PoolableInfo {
    public int start;
    public int end;
    public String label;
    public List<Integer> types;
    public boolean urgent;
    public boolean pinned;

    private static PoolableInfo sPool;
    private static final Object sPoolLock = new Object();
    private static final int MAX_POOL_SIZE = 50;
    private static int sPoolSize = 0;

    private static final int FLAG_ALIVE = 1;
    private static final int FLAG_PLAIN = 1;
    private static final int FLAG_SCALE = FLAG_PLAIN << 1;


    private PoolableInfo nextInPool;
    private int mFlags;

    public static PoolableInfo obtain(){
        synchronized (sPoolLock){
            if(sPool != null) {
                final PoolableInfo m = sPool;
                sPool = m.nextInPool;
                m.nextInPool = null;
                // obtain clears only the flags, not the public fields, so a reused instance still
                // carries its previous values until the caller overwrites them.
                m.mFlags = 0;
                sPoolSize--;
                return m;
            }
        }
        return new PoolableInfo();
    }

    private boolean isInPool() {
        return (mFlags & FLAG_ALIVE) == FLAG_ALIVE;
    }

    private void addToPool() {
        // The in-pool mark is set even when the pool is full and the instance is not linked in, so
        // a second recycle returns early in either case.
        mFlags = FLAG_ALIVE;
        synchronized (sPoolLock) {
            if (sPoolSize < MAX_POOL_SIZE) {
                nextInPool = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    public void recycle() {
        // already in the pool, nothing to do
        if (isInPool()) {
            return;
        }
        addToPool();
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(obj instanceof  PoolableInfo){
            PoolableInfo info = (PoolableInfo) obj;
            if(start != info.start)
                return false;
            if(end != info.end)
                return false;
            if(urgent != info.urgent)
                return false;
            if(pinned != info.pinned)
                return false;
            if(ToolUtil.isEqualList(types, info.types)){
                return TextUtils.equals(label, info.label);
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: with types null, start 2, end 5, label null and both flags false, the running
        // result goes 0, 2, 67, 2077, 64387, 1995997.
        int result = types != null ? types.hashCode() : 0;
        result = 31 * result + start;
        result = 31 * result + end;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (urgent ? 1 : 0);
        result = 31 * result + (pinned ? 1 : 0);
        return result;
    }
}
