/*
 * Serializes a map to JSON with Gson and stores it in the DataCacheManager's cache under the given
 * key, as a Runnable timed by CpuAspect. The Gson instance is shared through the manager's weak
 * reference and is rebuilt whenever it is missing or has been collected. A failed write is printed
 * and reported to LogAspect instead of being thrown.
 */
package com.ximalaya.ting.android.apm;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

class CacheWriteTask implements Runnable {
    final DataCacheManager cacheManager;
    final String key;
    final Map values;
    private static StaticPart initPoints;
    private static StaticPart runPoint;

    CacheWriteTask(DataCacheManager cacheManager, String key, Map values) {
        this.cacheManager = cacheManager;
        this.key = key;
        this.values = values;
    }

    static {
        // Prepares two join points: one for the printStackTrace report of a failed write and one
        // for the CpuAspect timing of run.
        Factory factory = new Factory("DataCacheManager.java", CacheWriteTask.class);
        initPoints = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 125);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.apm.DataCacheManager$1", "", "", "", "void"), 119);
    }
    @Override
    public void run() {
        JoinPoint runJoinPoint = Factory.makeJP(runPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(runJoinPoint);
            // Either no reference exists yet or the garbage collector reclaimed its Gson, so a
            // fresh instance replaces it on the shared manager for later tasks.
            if (this.cacheManager.gsonRef == null || this.cacheManager.gsonRef.get() == null) {
                cacheManager.gsonRef = new WeakReference<>(new Gson());
            }

            try {
                this.cacheManager.cache.putString(this.key, ((Gson) cacheManager.gsonRef.get()).toJson(this.values));
            } catch (Exception e) {
                // The report to LogAspect sits in a finally block, so it is sent even if printing
                // the trace fails.
                JoinPoint point = Factory.makeJP(initPoints, this, e);

                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        } finally {
            CpuAspect.getInstance().afterRun(runJoinPoint);
        }
    }
}
