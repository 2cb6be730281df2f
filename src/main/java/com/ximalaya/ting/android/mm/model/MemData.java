/*
 * Collects one snapshot of memory and thread metrics as plain mutable values, filled through
 * single setters and the grouped setters dvmHeap and nativeHeap. MemInfo's constructor copies the
 * duration, heap max and used, native heap size and total PSS out of it. Nothing is validated, and
 * any field never set stays zero.
 */
package com.ximalaya.ting.android.mm.model;

public class MemData {
    private long mDuration;
    private long mDvmHeapMax;
    private long mDvmHeapUsed;
    private double mDvmHeapUseRate;
    private long mTotalPss;
    private long mNativeHeapSize;
    private long mNativeHeapAllocatedSize;
    private long mNativeHeapFreeSize;
    private int mThreadCount;
    private int mFdCount;
    private int mIoLeakCount;
    private int mDaemonThreadCount;
    private int mUserThreadCount;
    private int mGcInvocationCount;

    /**
     * Sets max and used together and derives the use rate from them, so the rate always matches
     * the last pair passed; for example, used 64 MB of max 256 MB gives 0.25. The division is done
     * in float, so a max of 0 gives infinity or NaN instead of throwing, and the rate keeps float
     * precision before it is widened to double.
     */
    public void dvmHeap(long max, long used) {
        mDvmHeapMax = max;
        mDvmHeapUsed = used;
        mDvmHeapUseRate = (float) used / max;
    }

    public int getDaemonThreadCount() {
        return mDaemonThreadCount;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getDvmHeapMax() {
        return mDvmHeapMax;
    }

    public double getDvmHeapUseRate() {
        return mDvmHeapUseRate;
    }

    public long getDvmHeapUsed() {
        return mDvmHeapUsed;
    }

    public int getFdCount() {
        return mFdCount;
    }

    public int getGcInvocationCount() {
        return mGcInvocationCount;
    }

    public int getIoLeakCount() {
        return mIoLeakCount;
    }

    public long getNativeHeapAllocatedSize() {
        return mNativeHeapAllocatedSize;
    }

    public long getNativeHeapFreeSize() {
        return mNativeHeapFreeSize;
    }

    public long getNativeHeapSize() {
        return mNativeHeapSize;
    }

    public int getThreadCount() {
        return mThreadCount;
    }

    public long getTotalPss() {
        return mTotalPss;
    }

    public int getUserThreadCount() {
        return mUserThreadCount;
    }

    /**
     * Stores the three native heap figures as given; nothing checks that size equals allocated
     * plus free.
     */
    public void nativeHeap(long size, long allocatedSize, long freeSize) {
        mNativeHeapSize = size;
        mNativeHeapAllocatedSize = allocatedSize;
        mNativeHeapFreeSize = freeSize;
    }

    public void setDaemonThreadCount(int daemonThreadCount) {
        mDaemonThreadCount = daemonThreadCount;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setFdCount(int fdCount) {
        mFdCount = fdCount;
    }

    public void setGcInvocationCount(int gcInvocationCount) {
        mGcInvocationCount = gcInvocationCount;
    }

    public void setIoLeakCount(int ioLeakCount) {
        mIoLeakCount = ioLeakCount;
    }

    public void setThreadCount(int threadCount) {
        mThreadCount = threadCount;
    }

    public void setTotalPss(long totalPss) {
        mTotalPss = totalPss;
    }

    public void setUserThreadCount(int userThreadCount) {
        mUserThreadCount = userThreadCount;
    }

}
