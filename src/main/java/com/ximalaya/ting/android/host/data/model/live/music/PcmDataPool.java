/*
 * Buffers PCM bytes in one fixed-size array between a producer calling write and a consumer
 * calling read; the unread bytes lie from mOffset up to mLength. Every change to that state
 * happens while holding mLock. write compacts the array, or waits, when space runs out. read takes
 * bytes, pads a short read with zeros and wakes waiting writers. init resets the indices for
 * reuse, and after release, read returns null and write calls made later log an error and return.
 */
package com.ximalaya.ting.android.host.data.model.live.music;

import android.util.Log;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/** 音频池 */
public class PcmDataPool {
    /** 初始音频池大小 */
    private static final int DEFAULT_SIZE = 24 * 1024;

    /** 音频池大小 */
    private int mSize;
    /** 音频里零指针的偏移量 */
    private int mOffset;

    /**
     * Exclusive end index of the valid bytes in mDataBytes; mLength - mOffset is the count still
     * unread.
     */
    private int mLength;
    /** byte 的容器 */
    private byte[] mDataBytes;

    public final String TAG = "PcmDataPool";

    /**
     * Monitor for all index changes and for the wait/notify handshake between write, read and
     * release; the empty array only serves as a lock object.
     */
    private final Object mLock = new byte[0];

    /** 是否释放 */
    private boolean mIsRelease = false;

    /**
     * 实例化PcmDataPool, 用默认的 {@link PcmDataPool#DEFAULT_SIZE}
     * 作为内部容器的大小
     */
    public PcmDataPool() {
        mDataBytes = new byte[DEFAULT_SIZE];
        mSize = DEFAULT_SIZE;
    }

    /**
     * 实例化PcmDataPool
     *
     * @param size 内部容器的大小
     */
    public PcmDataPool(int size) {
        mDataBytes = new byte[size];
        mSize = size;
    }

    /**
     * 初始化
     */
    public void init(){
        synchronized(mLock) {
            mOffset = 0;
            mLength = 0;
            mIsRelease = false;
        }
    }

    /**
     * 读取指定长度的数据，不足的部分补 0
     *
     * @param length 将要读取数据的长度
     */
    public byte[] read(int length) {
        // A released pool yields null rather than a zero-filled array, so callers have to check
        // for null.
        if (mIsRelease) return null;
        byte[] data = null;
        synchronized (mLock) {
            data = new byte[length];
            // Enough unread data: copy exactly length bytes and advance mOffset past them.
            if (length <= mLength - mOffset) {
                XmLogger2.log(TAG, "read, PcmDataPool mLength = " + mLength + " mOffset = " + mOffset + ", mLength - mOffset = " + (mLength - mOffset) + " >= " + length);
                System.arraycopy(mDataBytes, mOffset, data, 0, length);
                mOffset += length;
            }else{
                XmLogger2.log(TAG, "read, PcmDataPool mLength = " + mLength + " mOffset = " + mOffset + ", mLength - mOffset = " + (mLength - mOffset) + " <= " + length);
                // Short read: copy what is left and zero the tail. Example: mOffset 4, mLength 10
                // and read(8) copy 6 bytes, set bytes 6 and 7 to 0 and move mOffset to 10.
                System.arraycopy(mDataBytes, mOffset, data, 0, mLength - mOffset);
                for (int i = 0; i < length - (mLength - mOffset); i++) {
                    data[mLength - mOffset + i] = 0;
                }
                mOffset = mLength;
            }
            // This read may have freed space, so writers blocked in write are woken to check
            // again.
            mLock.notifyAll();
            // Once everything is consumed both indices drop to 0, so the next write starts at the
            // front without alignData; in the example above both become 0.
            if (mOffset == mLength) {
                mOffset = 0;
                mLength = 0;
            }
        }
        return data;
    }

    /**
     * 获取可读取数据的长度
     */
    public int length(){
        synchronized(mLock) {
            return mLength - mOffset;
        }
    }

    /**
     * 释放资源
     */
    public void release(){
        synchronized(mLock){
            mOffset = 0;
            mLength = 0;
            mIsRelease = true;
            // Wakes a thread waiting on mLock so a blocked writer sees mIsRelease and leaves its
            // loop.
            mLock.notify();
        }
    }

    /**
     * 对齐数据
     */
    private void alignData() {
        // Moves the unread bytes to index 0 so space already consumed by reads can be reused;
        // System.arraycopy handles the overlapping ranges. Callers hold mLock.
        System.arraycopy(mDataBytes, mOffset, mDataBytes, 0, mLength - mOffset);
        mLength -= mOffset;
        mOffset = 0;
    }

    /**
     * 写入数据，容器空间不足时先对齐数据，仍不足则等待读取
     *
     * @param buffer 将要写入的数据
     * @param offset 将要写入数据的偏移量
     * @param length 将要写入数据的结束位置(不含)
     */
    public void write(byte[] buffer, int offset, int length) {
        if (mIsRelease) {
            log("write failed! input [offset: " + offset + ", length: " + length + "]\n current[  mSize: " + mSize + ", mLength: " + mLength + "]", true);
            return;
        }
        synchronized(mLock) {
            // 空间不足时对齐数据或等待读取
            while (length - offset > mSize - mLength) {
                if (mIsRelease) {
                    break;
                }
                if (mOffset != 0) {
                    alignData();
                }else{
                    try {
                        // With nothing consumed at the front, only a read or release can make
                        // room, so the writer blocks until notified; after an interrupt it prints
                        // the trace and loops again.
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            System.arraycopy(buffer, offset, mDataBytes, mLength, length - offset);

            mLength += (length - offset);

            mLock.notifyAll();
        }
    }

    /**
     * 打印日志
     *
     * @param message   日志信息
     * @param isStatXdcs 是否统计 xdcs
     */
    private void log(String message, boolean isStatXdcs) {
        if (ConstantsOpenSdk.isDebug) {
            Log.i(TAG, message);
        }
        if (isStatXdcs) {
            // Errors go to XDCS in every build, while logcat output is written only in debug
            // builds.
            XDCSCollectUtil.statErrorToXDCS(TAG, message);
        }
    }
}
