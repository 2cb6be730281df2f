/*
 * A single process-wide manager for bundle download tasks, which run one at a time on a pool whose
 * queue is ordered by TaskPriorityComparator. Callers start, pause, resume, remove or promote a
 * task. The running task reports back through the on* callbacks, which update the current-task
 * field and the name-to-task map and then notify every listener. Pausing and cancelling only set
 * flags on the task; the worker thread is not interrupted. All shared state is changed inside
 * synchronized methods.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.download;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 用于处理插件bundle下载的管理器
 */
public class BundleDownloadManager {
    private static final String TAG = "BundleDownloadManager";
    /**
     * Shared with the thread pool, so removing a task from this queue also drops it from the
     * pool's pending work.
     */
    public BlockingQueue<Runnable> mWorkQueue;
    public BundleWorkThreadPool workThreadPool;
    public List<IBundleDownloadCallBack> mDownloadBundleListenerList;
    /**
     * Keyed by bundleName. While an entry exists, a new start for that name is ignored.
     * Completion, failure or removeDownloadBundle clears the entry; a pause does not.
     */
    public Map<String, BaseBundleDownloadTask> mDownloadBundleMap;
    /**
     * Set when a task reports its start, and cleared on failure, pause or completion.
     * startDownloadBundleNow reads it to lower the running task's priority and to pause it.
     */
    public BaseBundleDownloadTask mCurrentDownloadingBundle;

    private static volatile BundleDownloadManager sInstance;

    private BundleDownloadManager() {
        this.mWorkQueue = new PriorityBlockingQueue<>(10, new TaskPriorityComparator(this));
        this.mDownloadBundleListenerList = new CopyOnWriteArrayList<>();
        this.mDownloadBundleMap = new ConcurrentHashMap<>();
        this.mCurrentDownloadingBundle = null;
        this.workThreadPool = new BundleWorkThreadPool(this.mWorkQueue);
    }

    /**
     * The method-level lock together with the volatile field means only one instance is ever
     * created.
     */
    public static synchronized BundleDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (BundleDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new BundleDownloadManager();
                }
            }
        }
        return sInstance;
    }

    //---------------------------------interface------------------------------------------------

    public void addBundleDownloadListener(IBundleDownloadCallBack callBack) {
        // Duplicate and null listeners are ignored. The copy-on-write list lets the callbacks
        // iterate a snapshot even if a listener removes itself while being notified.
        if (callBack != null && !this.mDownloadBundleListenerList.contains(callBack)) {
            this.mDownloadBundleListenerList.add(callBack);
        }
    }

    public void removeBundleDownloadListener(IBundleDownloadCallBack callBack) {
        if (callBack != null && this.mDownloadBundleListenerList.contains(callBack)) {
            this.mDownloadBundleListenerList.remove(callBack);
        }
    }

    public synchronized BaseBundleDownloadTask getDownloadBundle(String bundleName) {
        return this.mDownloadBundleMap.get(bundleName);
    }

    public synchronized void startDownloadBundle(BaseBundleDownloadTask bundleDownloadTask) {
        if (bundleDownloadTask == null) {
            return;
        }
        // A second task with the same bundle name is ignored, even if it is a different object.
        if (!this.mDownloadBundleMap.containsKey(bundleDownloadTask.bundleName)) {
            // 记录下载任务
            this.mDownloadBundleMap.put(bundleDownloadTask.bundleName, bundleDownloadTask);
            if (bundleDownloadTask.canDownloadInMobile) {
                this.workThreadPool.executor(bundleDownloadTask);
            } else {
                Context myApplicationContext = BaseApplication.getMyApplicationContext();
                if (myApplicationContext != null && NetworkUtils.getNetType(myApplicationContext) == 1) {
                    this.workThreadPool.executor(bundleDownloadTask);
                }
            }
        }
    }

    public synchronized void pauseDownloadBundle(BaseBundleDownloadTask bundleDownloadTask) {
        if (bundleDownloadTask == null) {
            return;
        }
        if (!this.mDownloadBundleMap.containsKey(bundleDownloadTask.bundleName)) {
            return;
        }
        // The running task keeps its map entry, so resumeDownloadBundle can queue it again later.
        if (bundleDownloadTask.isDownloading) {
            // 正在下载中，暂停
            bundleDownloadTask.pauseDueToNetworkChange = true;
        }
        // A task that is queued but not yet started is simply taken out of the queue.
        if (this.mWorkQueue.contains(bundleDownloadTask)) {
            this.mWorkQueue.remove(bundleDownloadTask);
        }
    }

    public synchronized void removeDownloadBundle(BaseBundleDownloadTask bundleDownloadTask) {
        if (bundleDownloadTask == null) {
            return;
        }
        if (!this.mDownloadBundleMap.containsKey(bundleDownloadTask.bundleName)) {
            return;
        }
        // 取消下载中的任务
        bundleDownloadTask.pauseDueToNetworkChange = true;
        this.mDownloadBundleMap.remove(bundleDownloadTask.bundleName);
        this.mWorkQueue.remove(bundleDownloadTask);
    }

    public synchronized void resumeDownloadBundle(BaseBundleDownloadTask bundleDownloadTask) {
        if (bundleDownloadTask == null) {
            return;
        }
        if (!this.mDownloadBundleMap.containsKey(bundleDownloadTask.bundleName)) {
            return;
        }
        // Queues the task only if it is neither running nor already queued. A task flagged to
        // pause that has not yet stopped still has isDownloading set, so it is skipped here.
        if (!bundleDownloadTask.isDownloading && !this.mWorkQueue.contains(bundleDownloadTask)) {
            this.workThreadPool.executor(bundleDownloadTask);
        }
    }

    /**
     * 处理插件获得焦点时直接启动该下载
     */
    public synchronized void startDownloadBundleNow(BaseBundleDownloadTask bundleDownloadTask) {
        // A task that is already the running one needs no promotion.
        if (bundleDownloadTask == null || bundleDownloadTask == mCurrentDownloadingBundle) {
            return;
        }
        // 优先保证当前下载bundleModel为最高的
        XmLogger2.log(TAG, "startDownloadBundleNow: " + bundleDownloadTask.bundleName);
        // Every other task is first set back to 2, so that only the requested task holds priority
        // 1.
        if (this.mCurrentDownloadingBundle != null) {
            this.mCurrentDownloadingBundle.setPriority(2);
        }
        // 将阻塞队列中的下载任务设置为正常级别
        for (Runnable runnable : this.mWorkQueue) {
            if (runnable instanceof BaseBundleDownloadTask) {
                BaseBundleDownloadTask task = (BaseBundleDownloadTask) runnable;
                XmLogger2.log(TAG, "set normal priority: " + task.bundleName);
                task.setPriority(2);
            }
        }
        // 设置当前需要下载的包为优先级最高
        bundleDownloadTask.setPriority(1);
        if (this.mWorkQueue.contains(bundleDownloadTask)) {
            // 已在队列中，但还没开始下载，抢占线程
            XmLogger2.log(TAG, "mWorkQueue contains: " + bundleDownloadTask.bundleName);
            // PriorityBlockingQueue does not reorder an element whose priority changes after
            // insertion. Removing the task and offering it again places it by its new priority of
            // 1.
            this.mWorkQueue.remove(bundleDownloadTask);
            this.mWorkQueue.offer(bundleDownloadTask);
            if (this.mCurrentDownloadingBundle != null) {
                // The pool has one thread. Flagging the running task to pause frees that thread
                // for the promoted task waiting in the queue.
                this.mCurrentDownloadingBundle.pauseDueToLowPriority = true;
            }
        } else {
            // 不在队列中，可直接加入线程池等待，当前有已经开始下载的，暂停
            XmLogger2.log(TAG, "mWorkQueue not contains: " + bundleDownloadTask.bundleName);
            // With the single thread busy, execute places the task in the priority queue rather
            // than starting it at once.
            this.workThreadPool.executor(bundleDownloadTask);
            if (this.mCurrentDownloadingBundle != null) {
                this.mCurrentDownloadingBundle.pauseDueToLowPriority = true;
            }
        }
    }

    //---------------------------------callback------------------------------------------------

    /**
     * 下载开始
     */
    public synchronized void onStartDownloadBundle(BaseBundleDownloadTask bundleDownloadTask) {
        // Recorded so that startDownloadBundleNow can lower and pause this task if another one is
        // promoted.
        this.mCurrentDownloadingBundle = bundleDownloadTask;
        Iterator<IBundleDownloadCallBack> it = this.mDownloadBundleListenerList.iterator();
        while (it.hasNext()) {
            IBundleDownloadCallBack callBack = it.next();
            callBack.onStartDownloadBundle(bundleDownloadTask);
        }
    }

    /**
     * 下载中
     */
    public synchronized void onUpdateDownloadBundle(BaseBundleDownloadTask bundleDownloadTask) {
        // Listeners are called while the manager's lock is held. A listener that calls back into
        // the manager from another thread will block until this method returns.
        Iterator<IBundleDownloadCallBack> it = this.mDownloadBundleListenerList.iterator();
        while (it.hasNext()) {
            IBundleDownloadCallBack callBack = it.next();
            callBack.onUpdateDownloadBundle(bundleDownloadTask);
        }
    }

    /**
     * 下载失败
     */
    public synchronized void onFailedDownloadBundle(BaseBundleDownloadTask bundleDownloadTask, Exception e) {
        this.mCurrentDownloadingBundle = null;
        // Dropping the map entry lets a later startDownloadBundle retry the same bundle name.
        this.mDownloadBundleMap.remove(bundleDownloadTask.bundleName);
        Iterator<IBundleDownloadCallBack> it = this.mDownloadBundleListenerList.iterator();
        while (it.hasNext()) {
            IBundleDownloadCallBack callBack = it.next();
            callBack.onFailedDownloadBundle(bundleDownloadTask, e);
        }
    }

    /**
     * 暂停下载
     */
    public synchronized void onPauseDownloadBundle(BaseBundleDownloadTask bundleDownloadTask) {
        // The map entry is kept, so resumeDownloadBundle can queue the paused task again.
        this.mCurrentDownloadingBundle = null;
        // 通知所有使用的UI变化
        Iterator<IBundleDownloadCallBack> it = this.mDownloadBundleListenerList.iterator();
        while (it.hasNext()) {
            IBundleDownloadCallBack callBack = it.next();
            callBack.onPauseDownloadBundle(bundleDownloadTask);
        }
    }

    /**
     * 下载成功
     */
    public synchronized void onCompleteDownloadBundle(BaseBundleDownloadTask bundleDownloadTask) {
        this.mCurrentDownloadingBundle = null;
        // Removal lets the same bundle name be started again after it succeeds.
        this.mDownloadBundleMap.remove(bundleDownloadTask.bundleName);
        Iterator<IBundleDownloadCallBack> it = this.mDownloadBundleListenerList.iterator();
        while (it.hasNext()) {
            IBundleDownloadCallBack callBack = it.next();
            callBack.onCompleteDownloadBundle(bundleDownloadTask);
        }
    }

}
