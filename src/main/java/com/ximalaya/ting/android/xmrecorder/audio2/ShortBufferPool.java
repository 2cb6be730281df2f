/*
 * Keeps three thread-safe pools of heap ShortBuffers of 2048, 4096 and 8192 samples, plus one
 * shared all-zero buffer. obtain methods hand out a pooled buffer or allocate a new one when the
 * pool is empty, and recycle routes a buffer back by its exact capacity. Returned buffers are
 * cleared but not zeroed, so a reused buffer may still hold old samples.
 */
package com.ximalaya.ting.android.xmrecorder.audio2;

import android.util.Log;

import androidx.core.util.Pools;

import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * 缓冲池
 */
public class ShortBufferPool {

    private static final int SMALL_CAPACITY = 2048;
    private static final int MEDIUM_CAPACITY = 4096;
    private static final int LARGE_CAPACITY = 8192;
    /**
     * Shared by all callers and never pooled; recycle ignores it, so writing into it would alter
     * silence for everyone.
     */
    private static final ShortBuffer SILENT_BUFFER;

    static {
        SILENT_BUFFER = ShortBuffer.allocate(SMALL_CAPACITY);
        Arrays.fill(SILENT_BUFFER.array(), (short) 0);
        SILENT_BUFFER.limit(SMALL_CAPACITY);
    }

    private static int createCount;

    /**
     * Each pool keeps up to 10 idle buffers; extra recycled buffers are dropped when release
     * returns false.
     */
    private static final Pools.SynchronizedPool<ShortBuffer> smallPool = new Pools.SynchronizedPool<>(10);
    private static final Pools.SynchronizedPool<ShortBuffer> mediumPool = new Pools.SynchronizedPool<>(10);
    private static final Pools.SynchronizedPool<ShortBuffer> largePool = new Pools.SynchronizedPool<>(10);

    public static void recycle(ShortBuffer buffer) {
        if (buffer == null) {
            return;
        }
        if (buffer == SILENT_BUFFER) {
            return;
        }
        // The pool is chosen by exact capacity, e.g. a 4096 buffer goes to mediumPool; a 3000
        // buffer reaches the else branch and throws.
        if (buffer.capacity() == SMALL_CAPACITY) {
            // clear sets position 0 and limit to capacity so the next user sees a full-length
            // buffer; the contents stay as they were.
            buffer.clear();
            try {
                smallPool.release(buffer);
            } catch (IllegalStateException ignore) {
                // buffer is already in the pool
            }
        } else if (buffer.capacity() == MEDIUM_CAPACITY) {
            buffer.clear();
            try {
                mediumPool.release(buffer);
            } catch (IllegalStateException ignore) {
                // buffer is already in the pool
            }
        } else if (buffer.capacity() == LARGE_CAPACITY) {
            buffer.clear();
            try {
                largePool.release(buffer);
            } catch (IllegalStateException ignore) {
                // buffer is already in the pool
            }
        } else {
            buffer.clear();
            throw new IllegalArgumentException("无法回收到缓冲池，不支持的buffer长度：" + buffer.capacity());
        }
    }

    public static ShortBuffer getSilentBuffer() {
        return SILENT_BUFFER;
    }

    public static ShortBuffer obtainSmall() {
        ShortBuffer buf = smallPool.acquire();
        if (buf == null) {
            // createCount counts only small buffers allocated because the pool was empty, for this
            // log line.
            Log.v("XmRecorder", "新建buf ，第i:" + ++createCount);
        }
        return buf == null ? ShortBuffer.allocate(SMALL_CAPACITY) : buf;
    }

    public static ShortBuffer obtainMedium() {
        ShortBuffer buf = mediumPool.acquire();
        return buf == null ? ShortBuffer.allocate(MEDIUM_CAPACITY) : buf;
    }

    public static ShortBuffer obtainLarge() {
        ShortBuffer buf = largePool.acquire();
        return buf == null ? ShortBuffer.allocate(LARGE_CAPACITY) : buf;
    }

    public static int getSmallCapacity() {
        return SMALL_CAPACITY;
    }

}
