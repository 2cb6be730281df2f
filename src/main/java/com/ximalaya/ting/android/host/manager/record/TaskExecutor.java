/*
 * Runs download tasks on a ThreadPoolExecutor and tracks them in three collections: the pool's
 * waiting queue, a running list kept through addRunningTask and removeRunningTask, and a paused
 * list that holds tasks taken out of the pool. submit, pause, pauseAll, startAll, cancel and
 * cancelAll move tasks among these collections, and most then broadcast to every TaskListener. The
 * notify methods let task code report start, progress, pause, completion and failure the same way.
 * Where locks nest, waitingQueue is taken first. A task's mState is set to 1 when it is handed to
 * the pool and to 5 when it is parked.
 */
package com.ximalaya.ting.android.host.manager.record;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    /**
     * These defaults are always overwritten by the constructor.
     */
    private int corePoolSize = 3;
    private List<Runnable> runningTasks;
    private int maxPoolSize = 3;
    private List<TaskListener> listeners;
    private int keepAliveSeconds = 30;
    private TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    private BlockingQueue<Runnable> waitingQueue;
    private ThreadPoolExecutor threadPool;
    /**
     * Supplied by the caller and shared with it; DownloadManager passes its own list here.
     */
    List<Runnable> pausedTasks;

    protected TaskExecutor(int corePoolSize, int maxPoolSize, int keepAliveSeconds,
        TimeUnit keepAliveUnit, BlockingQueue<Runnable> waitingQueue, List<Runnable> pausedTasks) {
        this.corePoolSize = corePoolSize;
        this.runningTasks = new ArrayList<>(this.corePoolSize);
        this.listeners = new ArrayList<>();
        this.maxPoolSize = maxPoolSize;
        this.keepAliveSeconds = keepAliveSeconds;
        this.keepAliveUnit = keepAliveUnit;
        this.waitingQueue = waitingQueue;
        this.pausedTasks = pausedTasks;
        // Cleared so that a reused queue cannot feed old tasks to the new pool.
        this.waitingQueue.clear();
        createThreadPool();
    }

    private void createThreadPool() {
        threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds,
                keepAliveUnit, waitingQueue, new DownloadThreadFactory(this));
        // Tasks the pool refuses go to DownloadRejectionHandler.
        threadPool.setRejectedExecutionHandler(new DownloadRejectionHandler(this));
    }

    public void notifyTaskComplete(BaseDownloadTask task) {
        synchronized (listeners) {
            for (TaskListener listener : listeners) {
                listener.onTaskComplete(task);
            }
        }
    }

    public void notifyTaskFailed(BaseDownloadTask task) {
        synchronized (listeners) {
            for (TaskListener listener : listeners) {
                listener.onTaskFaile(task);
            }
        }
    }

    /**
     * Queued pauseable tasks get state 5 and move to the paused list; non-pauseable queued tasks
     * are dropped by the clear. Running pauseable tasks are stopped and added to the paused list,
     * while the running list still holds them.
     */
    public void pauseAll() {
        synchronized (waitingQueue) {
            synchronized (pausedTasks) {
                for (Runnable runnable : waitingQueue) {
                    BaseDownloadTask task = (BaseDownloadTask) runnable;
                    if (task.pauseable()) {
                        task.mState = 5;
                        pausedTasks.add(task);
                    }
                }
                waitingQueue.clear();

                synchronized (runningTasks) {
                    for (Runnable runnable : runningTasks) {
                        BaseDownloadTask task = (BaseDownloadTask) runnable;
                        if (task.pauseable()) {
                            task.stop();
                            pausedTasks.add(task);
                        }
                    }
                }
            }
        }

        synchronized (listeners) {
            for (TaskListener listener : listeners) {
                listener.onPauseAllTask();
            }
        }
    }

    /**
     * Re-executes each paused task with state 1 and empties the paused list before the listeners
     * run.
     */
    public void startAll() {
        synchronized (pausedTasks) {
            for (Runnable runnable : pausedTasks) {
                BaseDownloadTask task = (BaseDownloadTask) runnable;
                task.mState = 1;
                threadPool.execute(task);
            }
            pausedTasks.clear();
        }
        synchronized (listeners) {
            for (TaskListener listener : listeners) {
                listener.onStartAllTask();
            }
        }
    }

    public void removeRunningTask(BaseDownloadTask basedownloadtask) {
        synchronized (runningTasks) {
            runningTasks.remove(basedownloadtask);
        }
    }

    public void addRunningTask(BaseDownloadTask basedownloadtask) {
        synchronized (runningTasks) {
            runningTasks.add(basedownloadtask);
        }
    }

    /**
     * Tasks already running or queued are ignored. Listeners hear of the task before it leaves the
     * paused list. A front submission with fewer than corePoolSize queued tasks just goes to the
     * pool; otherwise it preempts the running task with the lowest mProgress.
     */
    public void submit(BaseDownloadTask basedownloadtask, boolean top) {
        if (basedownloadtask == null) {
            return;
        }
        if (runningTasks.contains(basedownloadtask)) {
            return;
        }
        if (waitingQueue.contains(basedownloadtask)) {
            return;
        }

        synchronized (listeners) {
            for (TaskListener listener : listeners) {
                listener.onNewTask(basedownloadtask, top);
            }
        }

        synchronized (pausedTasks) {
            if (pausedTasks.contains(basedownloadtask)) {
                pausedTasks.remove(basedownloadtask);
            }
        }

        if (top) {
            synchronized (waitingQueue) {
                if (waitingQueue.size() < corePoolSize) {
                    threadPool.execute(basedownloadtask);
                } else {
                    // Example with one pool thread running R and A queued: the queue is saved and
                    // cleared, the new task T goes to the queue, R is stopped and queued behind T,
                    // then A is restored, giving T, R, A.
                    List<Runnable> list = new ArrayList<>(waitingQueue.size());
                    list.addAll(waitingQueue);
                    waitingQueue.clear();

                    BaseDownloadTask mostDownloadTask;
                    synchronized (runningTasks) {
                        mostDownloadTask = (BaseDownloadTask) runningTasks.get(0);
                        for (int j = 1; j < runningTasks.size(); j++) {
                            BaseDownloadTask tmp = (BaseDownloadTask) runningTasks.get(j);
                            if (tmp.mProgress < mostDownloadTask.mProgress) {
                                mostDownloadTask = tmp;
                            }
                        }
                    }

                    basedownloadtask.mState = 1;
                    threadPool.execute(basedownloadtask);

                    mostDownloadTask.stop();
                    threadPool.execute(mostDownloadTask);
                    waitingQueue.addAll(list);
                }
            }
        } else {
            basedownloadtask.mState = 1;
            threadPool.execute(basedownloadtask);
        }
    }

    public void notifyTaskUpdate(BaseDownloadTask task) {
        synchronized (listeners) {
            for (TaskListener listener : listeners) {
                listener.onTaskUpdate(task);
            }
        }
    }

    /**
     * A running task is stopped and parked. A task that is neither running nor queued is parked
     * directly. A task that is only queued stays in the queue.
     */
    public void pause(BaseDownloadTask basedownloadtask) {
        if (basedownloadtask == null) {
            return;
        }
        synchronized (waitingQueue) {
            synchronized (runningTasks) {
                if (runningTasks.contains(basedownloadtask)) {
                    basedownloadtask.stop();
                    synchronized (pausedTasks) {
                        pausedTasks.add(basedownloadtask);
                    }
                    return;
                }
            }
        }

        if (!runningTasks.contains(basedownloadtask) && !waitingQueue.contains(basedownloadtask)) {
            pausedTasks.add(basedownloadtask);
        } else if (runningTasks.contains(basedownloadtask)) {
            basedownloadtask.stop();
            pausedTasks.add(basedownloadtask);
        }

    }

    public void removeTaskListener(TaskListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public List<Runnable> getRunningTasks() {
        List<Runnable> list;
        synchronized (waitingQueue) {
            synchronized (runningTasks) {
                list = new ArrayList<>();
                list.addAll(runningTasks);
            }
        }
        return list;
    }

    /**
     * shutdownNow interrupts pool workers and drops tasks still waiting in the queue.
     */
    public void shutdown() {
        threadPool.shutdownNow();
    }

    public void notifyTaskPause(BaseDownloadTask basedownloadtask) {
        synchronized (listeners) {
            for (TaskListener listener : listeners) {
                listener.onTaskPause(basedownloadtask);
            }
        }
    }

    public void notifyTaskStart(BaseDownloadTask task) {
        synchronized (listeners) {
            for (TaskListener listener : listeners) {
                listener.onTaskStart(task);
            }
        }
    }

    /**
     * Stops a running task, or removes a queued one and sets its state to 5; this method notifies
     * no listener.
     */
    public void cancel(BaseDownloadTask basedownloadtask) {
        if (basedownloadtask == null) {
            return;
        }
        synchronized (waitingQueue) {
            synchronized (runningTasks) {
                if (runningTasks.contains(basedownloadtask)) {
                    basedownloadtask.stop();
                }
            }
            if (waitingQueue.contains(basedownloadtask)) {
                waitingQueue.remove(basedownloadtask);
                basedownloadtask.mState = 5;
            }
        }
    }

    /**
     * Queued tasks are dropped with no state change, and pauseable running tasks are stopped. A
     * listener exception ends the broadcast without reaching the caller.
     */
    public void cancelAll() {
        synchronized (waitingQueue) {
            waitingQueue.clear();
            synchronized (runningTasks) {
                for (Runnable runnable : runningTasks) {
                    BaseDownloadTask task = (BaseDownloadTask) runnable;
                    if (task.pauseable()) {
                        task.stop();
                    }
                }
            }
        }
        synchronized (listeners) {
            try {
                for (TaskListener listener : listeners) {
                    listener.onCacelAllTask();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public void addTaskListener(TaskListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Callbacks run on the thread that triggered them, while the executor holds its listener lock.
     */
    public interface TaskListener {
        void onCacelAllTask();

        void onNewTask(BaseDownloadTask basedownloadtask, boolean toHead);

        void onPauseAllTask();

        void onStartAllTask();

        void onTaskCancel(BaseDownloadTask basedownloadtask);

        void onTaskComplete(BaseDownloadTask basedownloadtask);

        void onTaskFaile(BaseDownloadTask basedownloadtask);

        void onTaskPause(BaseDownloadTask basedownloadtask);

        void onTaskStart(BaseDownloadTask basedownloadtask);

        void onTaskUpdate(BaseDownloadTask basedownloadtask);
    }
}
