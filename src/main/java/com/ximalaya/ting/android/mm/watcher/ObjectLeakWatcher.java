/*
 * Tracks objects through weak references to find any that stay reachable after being marked
 * destroyed. watch registers a reference in watchedRefs. markDestroyed finds the matching
 * reference by a key built from class and object hash codes, moves it to destroyedRefs with a
 * destroy time, and starts or advances the ReferenceTracker in pendingTask. runLeakCheck forces a
 * collection and, once the tracker reports cleared, passes its timestamp to scheduleCleanup, which
 * queues a LeakCheckTask on the shared TaskExecutor. The three sets are synchronized wrappers, so
 * any loop over them must hold that set's lock.
 */
package com.ximalaya.ting.android.mm.watcher;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.mm.executor.Retryable;
import com.ximalaya.ting.android.mm.executor.TaskExecutor;
import com.ximalaya.ting.android.mm.internal.ProcessInfo;
import com.ximalaya.ting.android.mm.model.LeakInfo;
import com.ximalaya.ting.android.mm.model.OomRecord;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ObjectLeakWatcher {

    /**
     * INSTANCE is created when InstanceHolder is first loaded, which happens on the first call
     * here.
     */
    public static ObjectLeakWatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holds references moved here by markDestroyed, each stamped with destroyTime.
     */
    Set<IdentityKeyedWeakReference> destroyedRefs =
            Collections.synchronizedSet(new HashSet<IdentityKeyedWeakReference>());

    /**
     * Holds references registered by watch that have not yet been marked destroyed.
     */
    private Set<IdentityKeyedWeakReference> watchedRefs =
            Collections.synchronizedSet(new HashSet<IdentityKeyedWeakReference>());

    /**
     * Filled by reportLeak, only while the referent is still reachable.
     */
    final Set<IdentityKeyedWeakReference> leakedRefs =
            Collections.synchronizedSet(new HashSet<IdentityKeyedWeakReference>());

    /**
     * Every reference created by watch is registered with this queue, and cleanup drains it.
     */
    private ReferenceQueue<Object> refQueue = new ReferenceQueue<>();

    private TaskExecutor executor = TaskExecutor.getInstance();

    @Nullable
    private IModuleLogger logger;

    /**
     * Null when no check is pending; it is dropped again once its timestamp has gone to
     * scheduleCleanup.
     */
    private ReferenceTracker pendingTask = null;

    public static final String REFERENCE_CLASS_NAME = IdentityKeyedWeakReference.class.getName();

    int retryCount;

    // 强制GC，尝试马上释放已销毁引用
    private void forceGc() {
        Runtime.getRuntime().gc();
        try {
            // The pause between requesting a collection and running finalization gives the runtime
            // time to clear and enqueue references. An interrupt only shortens the wait and is
            // swallowed.
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        System.runFinalization();
    }

    public int getLeakedCount(){
        if (leakedRefs == null || leakedRefs.isEmpty()){
            return 0;
        }
        return leakedRefs.size();
    }

    /**
     * Returns null rather than an empty list when nothing has leaked, so callers must check for
     * null.
     */
    public ArrayList<String> getLeakedKeys(){
        if (leakedRefs == null || leakedRefs.isEmpty()){
            return null;

        }
        ArrayList<String> list = new ArrayList<>();
        // Iterating a synchronized set requires holding its lock, or concurrent adds from
        // reportLeak would race with this loop.
        synchronized (leakedRefs){
            for (IdentityKeyedWeakReference reference : leakedRefs){
                list.add(reference.key);
            }
        }
        return list;


    }

    private ObjectLeakWatcher() {
    }

    /**
     * Returns an empty list whenever watchedRefs is empty, without looking at destroyedRefs.
     * Otherwise it lists live watched entries first, then live destroyed ones.
     */
    public List<OomRecord.ComponentInfo> getAllRetainedComponents() {
        if (watchedRefs == null || watchedRefs.isEmpty()){
            return Collections.emptyList();
        }

        List<OomRecord.ComponentInfo> list = toComponentInfos(watchedRefs);
        List<OomRecord.ComponentInfo> destroyList = toComponentInfos(destroyedRefs);

        if (destroyList != null && !destroyList.isEmpty()){
            list.addAll(destroyList);
        }

        return list;
    }

    public List<OomRecord.ComponentInfo> getWatchedComponents(){
        if (watchedRefs == null || watchedRefs.isEmpty()){
            return Collections.emptyList();
        }

        return toComponentInfos(watchedRefs);
    }

    private static class InstanceHolder {

        private static final ObjectLeakWatcher INSTANCE = new ObjectLeakWatcher();
    }

    public void setLogger(IModuleLogger logger) {
        this.logger = logger;
    }

    /**
     * Matching is by key, so two objects of one class with equal hash codes share a key, and the
     * first one found is the one moved.
     */
    public void markDestroyed(Object object) {
        String key = keyOf(object);
        IdentityKeyedWeakReference ref = null;
        synchronized (watchedRefs) {
            for (IdentityKeyedWeakReference wr : watchedRefs) {
                if (wr != null && wr.key != null && wr.key.equals(key)) {
                    ref = wr;
                    break;
                }
            }
        }

        watchedRefs.remove(ref);

        if (ref == null){
            return;
        }

        // cleanup later compares this time with its timestamp.
        ref.destroyTime = System.currentTimeMillis();
        destroyedRefs.add(ref);
        // With no tracker, a new one is started. An uncleared tracker is reset. A cleared tracker
        // has its timestamp handed to scheduleCleanup and is dropped, so the next call starts a
        // fresh one.
        if (pendingTask == null){
            pendingTask = new ReferenceTracker();
        }else {
            if (!pendingTask.isCleared()){
                pendingTask.reset();
            }else {
                scheduleCleanup(pendingTask.getTimestamp());
                pendingTask = null;
            }
        }
    }

    public void watch(Object object) {

        if (object == null) {
            return;
        }

        String key = keyOf(object);

        // A fresh reference is built on every call and is kept only if the set holds no equal one.
        IdentityKeyedWeakReference ref =
                new IdentityKeyedWeakReference(object, key, refQueue);
        if (watchedRefs.contains(ref)) {
            return;
        }

        watchedRefs.add(ref);
    }

    /**
     * The key is the hex class hash, "$", then the hex object hash. For example, a class hash of
     * 0x1a2b and an object hash of 255 give "1a2b$ff".
     */
    private String keyOf(Object object) {

        if (object == null) {
            // removeCleared treats this same value as marking a dead entry.
            return Integer.toHexString("null".hashCode());
        }

        return Integer.toHexString(object.getClass().hashCode())
                + "$" + Integer.toHexString(object.hashCode());

    }

    /**
     * Drains every enqueued reference first, then sweeps dead entries from both sets.
     */
    private void cleanup(long timestamp) {
        while (true) {
            final IdentityKeyedWeakReference ref =
                    (IdentityKeyedWeakReference) refQueue.poll();

            if (ref == null) {
                break;
            }

            // Only references destroyed at or before the timestamp are dropped. With a timestamp
            // of 1000, destroyTime 900 is removed, while 1100 stays for a later pass.
            if (timestamp >= ref.destroyTime){
                destroyedRefs.remove(ref);
            }

        }

        removeCleared(watchedRefs);
        removeCleared(destroyedRefs);
    }

    /**
     * Locks the watcher and, while iterating, the set passed in. Entries keyed like a null object count as dead.
     */
    private synchronized void removeCleared(Set<IdentityKeyedWeakReference> collection){
        if (collection == null || collection.isEmpty()){
            return;
        }

        synchronized (collection) {
            Iterator<IdentityKeyedWeakReference> iterator = collection.iterator();
            IdentityKeyedWeakReference ref = null;
            while (iterator.hasNext()){
                ref = iterator.next();
                // get() returning null means the referent has been collected.
                if (ref == null
                        || ref.get() == null
                        || TextUtils.equals(Integer.toHexString("null".hashCode()), ref.key)){
                    iterator.remove();
                }

            }
        }
    }

    public void scheduleCleanup(long timestamp) {

        // The check runs asynchronously on the shared executor, not on the calling thread.
        executor.execute(new LeakCheckTask(this, timestamp));

    }

    /**
     * Returns DONE when nothing is pending or nothing is destroyed. Returns RETRY when the tracker
     * is still uncleared after a forced collection, so the caller may run the check again.
     */
    public Retryable.RetryResult runLeakCheck(){
        if (pendingTask == null || destroyedRefs == null || destroyedRefs.isEmpty()){
            return Retryable.RetryResult.DONE;
        }

        if (pendingTask.isCleared()){
            scheduleCleanup(pendingTask.getTimestamp());
            pendingTask = null;
            return Retryable.RetryResult.DONE;
        }

        // The tracker is reset before and after the forced collection, so each pass checks it
        // afresh.
        pendingTask.reset();
        forceGc();
        if (!pendingTask.isCleared()){
            pendingTask.reset();
            return Retryable.RetryResult.RETRY;
        }

        scheduleCleanup(pendingTask.getTimestamp());
        pendingTask = null;
        return Retryable.RetryResult.DONE;

    }

    /**
     * Does nothing for a null reference or one whose referent is gone. Otherwise it records the
     * leak and logs a LeakInfo if a logger is set.
     */
    private void reportLeak(IdentityKeyedWeakReference leaked) {

        if (leaked == null){
            return;
        }

        if (leaked.get() == null){
            return;
        }

        synchronized (leakedRefs){
            leakedRefs.add(leaked);
        }

        Object obj = leaked.get();

        LeakInfo leakInfo = new LeakInfo();
        leakInfo.processName = ProcessInfo.getProcessName();
        leakInfo.leakComponent = obj.getClass().getName();
        leakInfo.componentCreateTime = leaked.createTime;
        leakInfo.componentDestroyTime = leaked.destroyTime;
        leakInfo.leakConfirmTime = System.currentTimeMillis();
        // Heap size is used bytes. For example, a total of 64 MB with 16 MB free gives 48 MB.
        leakInfo.heapSize = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

        if (logger != null){
            logger.log("memory", "apm", "memory_leak", leakInfo);
        }


    }

    private boolean isNotPendingRemoval(IdentityKeyedWeakReference ref) {
        return destroyedRefs == null || !destroyedRefs.contains(ref);
    }

    /**
     * Skips entries whose referent has been collected. The class name is read from the live
     * referent.
     */
    private List<OomRecord.ComponentInfo> toComponentInfos(Set<IdentityKeyedWeakReference> refs){
        if (refs == null || refs.isEmpty()){
            return Collections.emptyList();
        }

        List<OomRecord.ComponentInfo> list = new ArrayList<>();
        OomRecord.ComponentInfo info = null;
        for (IdentityKeyedWeakReference wr : refs){
            if (wr != null && wr.get() != null){
                info = new OomRecord.ComponentInfo();
                info.className = wr.get().getClass().getName();
                info.createTime = wr.createTime;
                info.destroyTime = wr.destroyTime;
                list.add(info);
            }
        }

        return list;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
