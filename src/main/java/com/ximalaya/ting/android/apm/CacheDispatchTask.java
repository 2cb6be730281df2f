/*
 * Saves one event record into a DataCacheManager sorted cache when run, and wraps the work in
 * CpuAspect's beforeRun and afterRun calls. The event's type picks the entry class: type 1 stores
 * a timed entry of sequence and tag, and type 2 stores a set entry that also carries the sub-key.
 */
package com.ximalaya.ting.android.apm;

import com.ximalaya.ting.android.apm.data.PersonalEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

class CacheDispatchTask implements Runnable {
    final DataCacheManager cacheManager;
    final PersonalEvent event;
    final long sequence;
    final String tag;
    final String subKey;
    private static StaticPart initPoints;

    CacheDispatchTask(DataCacheManager cacheManager, PersonalEvent event, long sequence, String tag, String subKey) {
        this.cacheManager = cacheManager;
        this.event = event;
        this.sequence = sequence;
        this.tag =tag;
        this.subKey = subKey;
    }

    static {
        // Builds the join-point description once per class, and every run hands it to CpuAspect.
        Factory factory = new Factory("DataCacheManager.java", CacheDispatchTask.class);
        initPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.apm.DataCacheManager$2", "", "", "", "void"), 175);
    }
    @Override
    public void run() {
        JoinPoint runJoinPoint = Factory.makeJP(initPoints, this, this);

        try {
            CpuAspect.getInstance().beforeRun(runJoinPoint);

            try {
                // Types other than 1 and 2 save nothing. Each save also passes a second, empty
                // entry of the same class along with the filled one.
                if (this.event.getType() == 1) {
                    this.cacheManager.saveSortedEntries(this.event.name(), this.event.getMaxCacheSize(), new DataCacheManager.TimedCacheEntry(this.sequence, this.tag), new DataCacheManager.TimedCacheEntry());
                }

                if (this.event.getType() == 2) {
                    // A null sub-key is stored as an empty string, so the set entry never holds
                    // null.
                    String key = this.subKey == null ? "" : this.subKey;
                    this.cacheManager.saveSortedEntries(this.event.name(), this.event.getMaxCacheSize(), new DataCacheManager.SetCacheEntry(this.sequence, this.tag, key), new DataCacheManager.SetCacheEntry());
                }
            } catch (Exception ignored) {
            }
        } finally {
            // This runs on every exit, so each beforeRun is matched by an afterRun even when the
            // save throws.
            CpuAspect.getInstance().afterRun(runJoinPoint);
        }
    }
}
