/*
 * Hands download events to listeners on the thread of a given Handler. Each deliver call wraps the
 * callback, its payload and an int event type in a Runnable, then posts it through
 * MainThreadExecutor. The callback therefore runs later on the Handler's looper, not on the
 * caller's thread. The two runnables differ only in payload: one carries a Track for
 * IDownloadCallback, the other a BaseDownloadTask for IDownloadTaskCallback. Each run() is
 * bracketed by CpuMonitorAspect before and after hooks, using a static join point built once per
 * class.
 */
package com.ximalaya.ting.android.downloadservice;

import android.os.Handler;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.IDownloadCallback;
import com.ximalaya.ting.android.downloadservice.base.IDownloadTaskCallback;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.concurrent.Executor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ExecutorDelivery {
    /**
     * Set once in the constructor. Every event goes through it, so listeners see events in the
     * order they were posted to the Handler.
     */
    private final Executor executor;

    public ExecutorDelivery(Handler handler) {
        this.executor = new MainThreadExecutor(this, handler);
    }

    /**
     * callbackType picks the listener method in SwitchToMainThreadRunnable.run; for example, 1
     * calls onDownloadProgress and 4 calls onComplete. The same Track object is posted, so changes
     * made to it before the runnable runs are visible to the listener.
     */
    public void deliverTrackEvent(IDownloadCallback callback, Track track, int callbackType) {
        ExecutorDelivery.SwitchToMainThreadRunnable runnable = new ExecutorDelivery.SwitchToMainThreadRunnable(callback, track, callbackType);
        this.executor.execute(runnable);
    }

    /**
     * Task-level counterpart of deliverTrackEvent. The same type codes select the same-named
     * methods of IDownloadTaskCallback, with the task as the argument.
     */
    public void deliverTaskEvent(IDownloadTaskCallback callback, BaseDownloadTask task, int callbackType) {
        ExecutorDelivery.DownloadTaskCallbackRunnable runnable = new ExecutorDelivery.DownloadTaskCallbackRunnable(callback, task, callbackType
        );
        this.executor.execute(runnable);
    }


    /**
     * Carries one Track event. Its fields are set only in the constructor and read only in run().
     */
    static class SwitchToMainThreadRunnable implements Runnable {
        private static JoinPoint.StaticPart joinPointStaticPart = null;
        private IDownloadCallback callback;
        private int callbackType;
        private Track track;

        static {
            // Runs once when the class is initialised, so joinPointStaticPart is set before any
            // instance's run() builds a join point from it.
            initJoinPoint();
        }

        public SwitchToMainThreadRunnable(IDownloadCallback callback, Track track, int callbackType) {
            this.callback = callback;
            this.track = track;
            this.callbackType = callbackType;
        }

        // 织入的静态连接点，供CPU监控记录run的执行
        private static void initJoinPoint() {
            Factory factory = new Factory("ExecutorDelivery.java", SwitchToMainThreadRunnable.class);
            joinPointStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run",
                    "com.ximalaya.ting.android.downloadservice.ExecutorDelivery$SwitchToMainThreadRunnable", "", "", "",
                    "void"), 54);
        }

        public void run() {
            // A new join point is built for each run, with this runnable as both the this and the
            // target object.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
            try {
                CpuMonitorAspect.aspectOf().beforeMethodExecution(joinPoint);
                // A null callback skips dispatch, but both monitor hooks still run.
                if (this.callback != null) {
                    // Codes not listed, such as 0 or 2, match no case and call nothing.
                    switch (this.callbackType) {
                        case 4:
                            this.callback.onComplete(this.track);
                            break;
                        case 1:
                            this.callback.onDownloadProgress(this.track);
                            break;
                        case 3:
                            this.callback.onStartNewTask(this.track);
                            break;
                        case 7:
                            this.callback.onError(this.track);
                            break;
                        case 6:
                            this.callback.onCancel(this.track);
                            break;
                        case 5:
                            this.callback.onUpdateTrack(this.track);
                            break;
                        case 8:
                            // Type 8 ignores the track and calls the no-argument onDelete.
                            this.callback.onDelete();
                            break;
                    }
                }
            } finally {
                // Being in finally, the after hook fires even when a listener throws; the
                // exception still propagates.
                CpuMonitorAspect.aspectOf().afterMethodExecution(joinPoint);
            }
        }
    }

    /**
     * Task-level counterpart of SwitchToMainThreadRunnable. The case order differs, but each code
     * maps to the same-named listener method.
     */
    static class DownloadTaskCallbackRunnable implements Runnable {
        private static JoinPoint.StaticPart joinPointStaticPart = null;
        private int callbackType;
        private BaseDownloadTask task;
        private IDownloadTaskCallback callback;

        static {
            initJoinPoint();
        }

        public DownloadTaskCallbackRunnable(IDownloadTaskCallback callback, BaseDownloadTask task, int callbackType) {
            this.callback = callback;
            this.task = task;
            this.callbackType = callbackType;
        }

        // 织入的静态连接点，供CPU监控记录run的执行
        private static void initJoinPoint() {
            Factory factory = new Factory("ExecutorDelivery.java", DownloadTaskCallbackRunnable.class);
            joinPointStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run",
                    "com.ximalaya.ting.android.downloadservice.ExecutorDelivery$DownloadTaskCallbackRunnable", "", "",
                    "", "void"), 97);
        }

        /**
         * Same monitoring and dispatch as SwitchToMainThreadRunnable.run, but passes the task
         * instead of a track.
         */
        public void run() {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
            try {
                CpuMonitorAspect.aspectOf().beforeMethodExecution(joinPoint);
                if (this.callback != null) {
                    switch (this.callbackType) {
                        case 3:
                            this.callback.onStartNewTask(this.task);
                            break;
                        case 7:
                            this.callback.onError(this.task);
                            break;
                        case 6:
                            this.callback.onCancel(this.task);
                            break;
                        case 1:
                            this.callback.onDownloadProgress(this.task);
                            break;
                        case 4:
                            this.callback.onComplete(this.task);
                            break;
                        case 5:
                            this.callback.onUpdateTrack(this.task);
                            break;
                        case 8:
                            this.callback.onDelete();
                            break;
                    }
                }
            } finally {
                CpuMonitorAspect.aspectOf().afterMethodExecution(joinPoint);
            }
        }
    }
}
