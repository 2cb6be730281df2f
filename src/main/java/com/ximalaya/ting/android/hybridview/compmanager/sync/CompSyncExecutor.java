/*
 * Runs component sync work (download, preset install, debug download, clean) one task at a time on
 * a single worker thread. Queued tasks are taken in the order set by TaskPriorityComparator. The
 * executor also acts as the listener for these tasks and turns their callbacks into notifiers
 * posted to the main looper, which fan out to the per-component lists in listeners. Download tasks
 * are wrapped in CompPriorityFuture so beforeExecute can record the running one in currentTask.
 * syncComponent uses it to skip duplicates and to cancel and requeue a running download when a
 * high-priority request for another component arrives.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.hybridview.compmanager.CompSynchronizer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.component.DebugComponent;
import com.ximalaya.ting.android.hybridview.component.PresetComponent;
import com.ximalaya.ting.android.hybridview.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CompSyncExecutor extends ThreadPoolExecutor implements CompSynchronizer.SyncListener {

    private static final int PRIORITY_NORMAL = 1;
    private static final int PRIORITY_HIGH   = 2;

    /**
     * Listener lists keyed by component id. addListener fills them, progress notifiers read them
     * and completion notifiers remove them on the main thread.
     */
    HashMap<String, List<CompSynchronizer.SyncListener>> listeners = new HashMap<>();
    /**
     * Set only while a wrapped download task runs, and null between tasks and while a clean or
     * preset task runs.
     */
    private CompPriorityFuture currentTask;
    private Handler mainHandler;

    private CompSyncExecutor() {
        // A core and maximum size of one means tasks never run in parallel; 11 is the priority
        // queue's initial capacity.
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(
                11, new TaskPriorityComparator()));
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static class SingletonHolder {
        private static final CompSyncExecutor instance = new CompSyncExecutor();
    }

    public static CompSyncExecutor getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void onSyncProgressChanged(final String compId, final int percent, final long current, final long total) {
        HandlerUtil.post(new CompProgressNotifier(this, compId, percent, current, total), mainHandler);
    }

    @Override
    public void onSyncComplete(final String compId, final boolean success, final SyncResult result) {
        HandlerUtil.post(new CompCompleteNotifier(this, compId, success, result), mainHandler);
    }


    public void syncComponent(Component component, final CompSynchronizer.SyncListener l, boolean isHighPriority) {
        if (component == null) {
            return;
        }

        addListener(component, l);

        // If the same component is already downloading, that run's completion reaches the listener
        // added above, so nothing new is queued.
        CompPriorityFuture futureTask = currentTask;
        boolean same = futureTask != null && component.equals(futureTask.getTask().getComponent());
        if (same) {//正在处理该任务
            return;
        }

        CompDownloadCall downloadCall = new CompDownloadCall(component, this, isHighPriority ? PRIORITY_HIGH : PRIORITY_NORMAL);
        submit(downloadCall);

        // Example: B arrives as high priority while A downloads. B is queued, A is cancelled with
        // interrupt and its task is queued again, and both then wait in the comparator's order.
        futureTask = currentTask;
        if (isHighPriority && futureTask != null && !component.equals(futureTask.getTask().getComponent())) {
            futureTask.cancel(true);
            submit(futureTask.getTask());
        }
    }

    public void syncComponents(List<Component> components) {
        for (Component com : components) {
            syncComponent(com, null, false);
        }
    }

    public void syncDebugComponent(DebugComponent component) {
        if (component == null) {
            return;
        }
        // Debug downloads get no listener and are neither deduplicated nor preemptive.
        DebugCompDownloadCall downloadCall = new DebugCompDownloadCall(component, null, PRIORITY_NORMAL);
        submit(downloadCall);
    }

    public void syncPresetComponent(PresetComponent component, final CompSynchronizer.SyncListener l, boolean isHighPriority) {
        if (component == null) {
            return;
        }

        addListener(component, l);

        // This applies the same duplicate check and preemption as syncComponent. Preset tasks are
        // not wrapped, so currentTask can match only a running download.
        CompPriorityFuture futureTask = currentTask;
        boolean same = futureTask != null && component.equals(futureTask.getTask().getComponent());
        if (same) {//正在处理该任务
            return;
        }

        PresetCompSyncCall syncCall = new PresetCompSyncCall(component, this, isHighPriority ? PRIORITY_HIGH : PRIORITY_NORMAL);
        submit(syncCall);

        futureTask = currentTask;
        if (isHighPriority && futureTask != null && !component.equals(futureTask.getTask().getComponent())) {
            futureTask.cancel(true);
            submit(futureTask.getTask());
        }
    }

    public void cleanComponent(Component component, final CompSynchronizer.SyncListener l) {
        if (component == null) {
            return;
        }

        addListener(component, l);

        // Clean tasks go straight to the queue at normal priority without checking what is
        // running.
        CompCleanCall cleanTask = new CompCleanCall(component, this, PRIORITY_NORMAL);
        submit(cleanTask);
    }

    public void addListener(Component component, final CompSynchronizer.SyncListener l){
        if (component != null && l != null) {
            String compId = component.getComponentId();
            List<CompSynchronizer.SyncListener> list = listeners.get(compId);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(compId, list);
            }
            list.add(l);
        }
    }

    public void cleanComponents(List<Component> components) {
        if (components == null || components.size() == 0) {
            return;
        }
        for (Component com : components) {
            cleanComponent(com, null);
        }
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        RunnableFuture<T> future = super.newTaskFor(callable);
        // Only CompDownloadCall and its subclasses get the wrapper; other tasks keep the plain
        // future.
        if (CompDownloadCall.class.isInstance(callable)) {
            future = new CompPriorityFuture<T>(future, (CompDownloadCall)callable);
        }
        return future;
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (r instanceof CompPriorityFuture) {
            currentTask = (CompPriorityFuture)r;
        } else {
            currentTask = null;
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        currentTask = null;
        super.afterExecute(r, t);
    }
}
