/*
 * Runs tasks on a growable thread pool and records each task's Future under its request tag, so
 * cancelAll can interrupt every task of that tag.
 */
package app.http;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ThreadPoolScheduler implements TaskScheduler {

    ExecutorService executor;
    /**
     * Weak keys drop a tag's list once the tag is no longer strongly reachable; futures are not
     * removed when they complete.
     */
    WeakHashMap<Object, ArrayList<Future>> futuresByTag;

    public ThreadPoolScheduler() {
        // With no core threads and a SynchronousQueue, each submit goes to an idle thread or a new
        // one, and idle threads end after 10 seconds.
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        futuresByTag = new WeakHashMap<>();
    }

    @Override
    public void cancelAll(Object tag) {
        // SchedulerTask.run holds this tag lock while its task runs, so this waits until a running
        // task of the tag has finished.
        synchronized (tag) {
            ArrayList<Future> futures;
            synchronized (futuresByTag) {
                futures = futuresByTag.get(tag);
            }
            if (futures != null) {
                for (Future future : futures) {
                    future.cancel(true);
                }
            }
            synchronized (futuresByTag) {
                futuresByTag.remove(tag);
            }
        }
    }

    @Override
    public void schedule(SchedulerTask task) {
        synchronized (task.request.tag) {
            if (task.request.isCanceled()) {
                return;
            }
            Future future = executor.submit(task);
            ArrayList<Future> futures;
            synchronized (futuresByTag) {
                futures = futuresByTag.get(task.request.tag);
                if (futures == null) {
                    futures = new ArrayList<>();
                    futuresByTag.put(task.request.tag, futures);
                }
            }
            futures.add(future);
        }
    }

    @Override
    public void cancel(SchedulerTask task) {
        // Cancels every task that shares this task's tag, not only this one.
        cancelAll(task.request.tag);
    }
}
