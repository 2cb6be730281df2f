/*
 * Runs background work on a shared cached thread pool: callers subclass Task, implement doWork and
 * pass the instance to execute. Task.run reports each run to the CPU monitor aspect and installs a
 * handler that logs exceptions escaping doWork.
 */
package com.mob.secverify.pure.core.ope.thread;

import android.content.Context;

import com.mob.secverify.log.PureLog;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;

public class ThreadPool {

    /**
     * With no core threads and a SynchronousQueue, each task goes straight to an idle thread or a
     * newly started one, so nothing waits in a queue. Threads left idle for 60 seconds are
     * discarded.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    public static void execute(Task task) {
        executor.execute(task);
    }

    public abstract static class Task implements Runnable {

        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        private Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                PureLog.getInstance().d(e, "[SecPure] ==>%s", e.getMessage());
            }
        };

        static {
            ajc$preClinit();
        }

        protected Task() {
        }

        // Builds the static join point for run(), reported to the CPU monitor
        private static void ajc$preClinit() {
            Factory factory = new Factory("CmThreadPool.java", Task.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.mob.secverify.pure.core.ope.cm.a.c$a", "", "", "", "void"), 49);
        }

        @Override
        public void run() {
            // Ties this Task instance to the static part, and the same join point is then passed
            // to both monitor calls.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            try {
                CpuAspect.aspectOf().beforeMethod(point);
                // An exception from doWork ends this worker thread and is logged through PureLog.
                Thread.currentThread().setUncaughtExceptionHandler(exceptionHandler);
                doWork();
                Thread.currentThread().setUncaughtExceptionHandler(null);
            } finally {
                // Placed in finally so afterMethod runs even when doWork throws.
                CpuAspect.aspectOf().afterMethod(point);
            }
        }

        protected Task(Context context, ThreadConfig threadConfig) {

        }

        protected abstract void doWork();
    }
}
