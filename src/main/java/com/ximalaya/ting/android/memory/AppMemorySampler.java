/*
 * Periodically gathers a snapshot of the process's memory and threads on a TaskExecutor thread and
 * hands it to a Handler on the main looper, which logs it and decides whether to request a heap
 * dump. The thresholds, logger and lastSampleTime are read and updated by that handler, and
 * triggerHeapDump is meant to run on the main thread. startSampling and stopSampling must
 * alternate, since starting while a future is pending throws.
 */
package com.ximalaya.ting.android.memory;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.mm.executor.TaskExecutor;
import com.ximalaya.ting.android.mm.internal.HeapDumpExecutor;
import com.ximalaya.ting.android.mm.internal.ThreadStatsProbe;
import com.ximalaya.ting.android.mm.model.MemData;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 定时采集 Java 堆、Native 堆、PSS、fd 及线程数，并在主线程上报。
 */
final class AppMemorySampler extends Object {
    private static final String TAG = "AppMemorySampler";
    private static final int MSG_SAMPLE = 0;
    static final long DEFAULT_INTERVAL = TimeUnit.MINUTES.toMillis(2);
    private static final long MIN_INTERVAL = TimeUnit.MINUTES.toMillis(2);
    /**
     * Minimum gap between two heap dump requests made through triggerHeapDump.
     */
    private static final long DUMP_COOLDOWN = TimeUnit.MINUTES.toMillis(1);

    /**
     * Time of the previous sample, set at start and advanced by the handler after each result; the
     * handler passes the old value into each MemInfo.
     */
    long lastSampleTime = 0L;
    private long lastDumpTime = 0L;
    private ScheduledFuture sampleFuture;
    private Handler handler = new MemorySamplerHandler(this, Looper.getMainLooper());

    /**
     * Heap usage ratio and heap bytes above which a dump is requested; a value of zero or less
     * turns that check off.
     */
    double dvmUsageRateThreshold;
    double heapUsedThreshold;
    private long intervalMs;
    @Nullable
    IModuleLogger logger;

    @UiThread
    final void triggerHeapDump() {
        // Example: after a dump at 0 s, a call at 30 s returns early, and a call at 60 s dumps
        // again and resets the timer.
        if (System.currentTimeMillis() - lastDumpTime < DUMP_COOLDOWN) return;
        lastDumpTime = System.currentTimeMillis();
        HeapDumpExecutor.dump();
    }

    private static JoinPoint.StaticPart sampleTaskJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AppMemorySampler.java", MemorySampleTask.class);
        sampleTaskJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.mm.AppMemorySampler$MemorySampleTask", "", "", "", "void"), 120);
    }

    private class MemorySampleTask implements Runnable {

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(sampleTaskJoinPoint, this, this);
            try {
                CpuAspect.getInstance().beforeRun(point);
                Log.i(TAG, "MemorySampleTask run");
                final MemData memData = new MemData();
                final long startTime = System.currentTimeMillis();
                final long maxHeap = Runtime.getRuntime().maxMemory();
                // Java heap in use is total minus free memory, while maxMemory is the ceiling the
                // heap can grow to.
                final long allocatedHeap = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                final long nativeHeap = Debug.getNativeHeapSize();
                memData.dvmHeap(maxHeap, allocatedHeap);
                memData.setTotalPss(Debug.getPss());
                memData.nativeHeap(nativeHeap, Debug.getNativeHeapAllocatedSize(), Debug.getNativeHeapFreeSize());
                memData.setFdCount(ThreadStatsProbe.getFdCount());

                int threadCount = 0;
                int daemonThreadCount = 0;
                final Thread[] threads = ThreadStatsProbe.getThreads();
                if (threads != null) {
                    for (final Thread thread : threads) {
                        // Null slots in the returned array are skipped, so they count neither as
                        // daemon nor as user threads.
                        if (thread == null) continue;
                        if (thread.isDaemon()) daemonThreadCount++;
                        threadCount++;
                    }
                }

                memData.setThreadCount(threadCount);
                memData.setDaemonThreadCount(daemonThreadCount);
                memData.setUserThreadCount(threadCount - daemonThreadCount);
                // The duration covers only the time spent collecting, not the interval between
                // samples.
                memData.setDuration(System.currentTimeMillis() - startTime);
                // The result is posted rather than handled here, so threshold checks and logging
                // happen on the main thread.
                Message msg = handler.obtainMessage(MSG_SAMPLE);
                msg.obj = memData;
                msg.sendToTarget();
            } finally {
                CpuAspect.getInstance().afterRun(point);
            }
        }
    }


    AppMemorySampler(double usageRateMark, long memorySizeMark, long interval) {
        this.dvmUsageRateThreshold = usageRateMark;
        this.heapUsedThreshold = memorySizeMark;
        this.intervalMs = interval;
        // Example: 30,000 ms becomes 120,000 ms unless forkDumpEnabled is true, in which case any
        // interval is kept.
        if (!DumpFlags.forkDumpEnabled && this.intervalMs < MIN_INTERVAL) {
            this.intervalMs = DEFAULT_INTERVAL;
        }
    }

    void stopSampling() {
        if (sampleFuture == null) return;
        // Cancels with interruption and clears the future so that startSampling may be called
        // again.
        sampleFuture.cancel(true);
        sampleFuture = null;
    }

    void setLogger(@Nullable final IModuleLogger logger) {
        this.logger = logger;
    }

    void startSampling() {
        if (sampleFuture != null) throw new IllegalStateException("Don't start sample twice!");
        lastSampleTime = System.currentTimeMillis();
        sampleFuture = TaskExecutor.getInstance().schedule(new MemorySampleTask(), intervalMs, TimeUnit.MILLISECONDS);
    }
}
