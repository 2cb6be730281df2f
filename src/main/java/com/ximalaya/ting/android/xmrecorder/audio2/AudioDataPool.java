/*
 * Buffers 16-bit audio samples handed from a writer thread to a reader in one fixed array of about
 * four small buffers. write copies samples in and blocks while they do not fit. read never blocks:
 * it copies out a requested count into a pooled small buffer and pads with silence when too little
 * is stored. offset and length mark the unread window, and every change to them happens under
 * lock. Each read, reset or completed write notifies waiting writers.
 */
package com.ximalaya.ting.android.xmrecorder.audio2;

import android.util.Log;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

public class AudioDataPool {

    /**
     * End of written data; unread samples are data[offset, length), so offset <= length always
     * holds under the lock.
     */
    private volatile int length;
    private volatile int offset;
    private final short[] data;
    private final Object lock = new Object();

    private final int capacity;

    /**
     * When a blocked writer wakes and finds this set, it discards its pending samples and clears
     * the flag.
     */
    private boolean dropping = false;

    private AudioDataPool(int capacity) {
        this.data = new short[capacity];
        this.capacity = capacity;
    }

    public static AudioDataPool create() {
        // 2048 << 2 = 8192 shorts, room for four small pooled buffers.
        return new AudioDataPool(ShortBufferPool.getSmallCapacity() << 2);
    }

    // Moves unread data to the start of the array
    private void compact() {
        // Called only from writeRaw while holding lock; e.g. offset 6000, length 8000 shifts 2000
        // samples to index 0, leaving 6192 free slots.
        if (length - offset >= 0) {
            System.arraycopy(data, offset, data, 0, length - offset);
            length -= offset;
            offset = 0;
        }
    }

    public void reset() {
        synchronized (lock) {
            offset = 0;
            length = 0;
            // Wakes writers blocked on a full pool so they retry against the now-empty array.
            lock.notifyAll();
        }
    }

    public int getCapacity() {
        return data.length;
    }

    public int getAvailable() {
        synchronized (lock) {
            return this.length - this.offset;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "DataPool{" +
                "mLength=" + length +
                ", mOffset=" + offset +
                ", mSize=" + capacity +
                ", mShortData=" + data.length +
                ", mLock=" + lock +
                '}';
    }

    public void write(ShortBuffer buf) {
        // Copies the elements from the buffer's position up to its limit; the buffer's own
        // position is not moved.
        writeRaw(buf.array(), buf.position(), buf.limit());
    }

    private void writeRaw(short[] b, int srcOffset, int srcLimit) {
        synchronized (lock) {
            while (true) {
                int srcLength = srcLimit - srcOffset;
                // Space is counted only after length, so a writer first reclaims consumed slots by
                // compacting and waits only when offset is already 0, e.g. length 8000, srcLength
                // 400 > 192 free.
                if (srcLength > capacity - length) {
                    if (offset != 0) {
                        compact();
                        continue;
                    }
                    try {
                        // Released by a read or reset calling notifyAll; the loop then rechecks
                        // the space.
                        lock.wait();
                        if (dropping) {
                            Log.v("ignore", "丢弃当前buf ：" + b.length + " len:" + srcLength);
                            dropping = false;
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                System.arraycopy(b, srcOffset, this.data, length, srcLength);

                length += srcLength;
                // Lets other writers waiting on lock recheck now that the state has changed.
                lock.notifyAll();
                break;
            }
        }
    }

    public ShortBuffer read(int length) {
        synchronized (lock) {
            ShortBuffer read = ShortBufferPool.obtainSmall();
            // Example: 100 samples stored, 2048 requested: the else branch copies 100, zero-fills
            // the remaining 1948 and marks all stored data consumed.
            if (length <= this.length - this.offset) {
                System.arraycopy(this.data, this.offset, read.array(), 0, length);
                this.offset += length;
            } else {
                System.arraycopy(this.data, this.offset, read.array(), 0, this.length - this.offset);

                for (int i = 0; i < length - (this.length - this.offset); i++) {
                    read.put(this.length - this.offset + i, (short) 0);
                }
                this.offset = this.length;
            }
            // The result holds exactly the requested count and comes from
            // ShortBufferPool.obtainSmall, so it can be handed back with ShortBufferPool.recycle.
            read.limit(length);
            lock.notifyAll();
            // Once drained, both indices return to 0 so the next write starts at the array front
            // without compacting.
            if (this.offset == this.length) {
                this.offset = 0;
                this.length = 0;
            }
            return read;
        }
    }

}
