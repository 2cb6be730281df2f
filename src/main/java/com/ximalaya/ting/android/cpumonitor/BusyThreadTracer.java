/*
 * Samples the CPU time of each thread in the current process on a single-threaded scheduler, and
 * reports threads that stay busy over consecutive samples. The constructor reads thresholds and
 * the sampling interval from the module config. start schedules a CalculateCpuRatioTask at a fixed
 * rate, and stop or a repeated start cancels the running task. Each run compares every thread's
 * jiffy delta under /proc/<pid>/task with the whole process's delta, collects the busy threads and
 * passes them to updateBusyThreads. That method keeps busyThreadMap across runs, counts
 * consecutive busy samples per thread id, and logs a "busy_thread" record through IModuleLogger
 * once a thread reaches busyCount.
 */
package com.ximalaya.ting.android.cpumonitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.util.AppInfo2;
import com.ximalaya.ting.android.cpumonitor.model.BusyThread;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BusyThreadTracer {
    private static final String TAG = "XmBusyThreadTracer";

    /**
     * Static descriptor that every JoinPoint built in the constructor's catch block refers to;
     * initJoinPoints sets it once when the class loads.
     */
    private static JoinPoint.StaticPart catchPoint;
    static {
        initJoinPoints();
    }

    /**
     * Lower bound for the sampling period: a configured taskInterval below one minute is raised to
     * 60000 ms.
     */
    private final static long MIN_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1);
    /**
     * One worker thread runs every sample, and busyThreadMap is only touched from
     * updateBusyThreads, which only run calls, so all sampling state stays on that thread.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    private ScheduledFuture scheduledTask;
    private long scheduleIntervalMillis;
    private IModuleLogger logger;
    private Context context;

    /**
     * Minimum growth of process jiffies (user plus system time) between two samples; if the
     * process used this much or less, no thread is marked busy in that sample.
     */
    private long processCostThreshold = 3000;
    /**
     * Exclusive lower bound on a thread's share of the process delta; shares of 1 or more are also
     * rejected.
     */
    private double threadCostRatioMin = 0.3;
    /**
     * Number of consecutive busy samples a thread must accumulate before it is reported.
     */
    private int busyCount = 4;


    /**
     * Maps thread id to accumulated usage and persists across samples; an entry's busyCount is the
     * length of the run of consecutive samples in which that thread was busy.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, ThreadUsage> busyThreadMap = new HashMap<>();

    /**
     * Each setting comes from the first element of its list under the keys busyCount, processCost,
     * threadCostRatio and taskInterval, and blank values keep the defaults. A parse failure jumps
     * to the catch, so settings read before the bad one stay applied and the rest keep their
     * defaults. taskInterval is in milliseconds and is clamped below by MIN_INTERVAL_MILLIS, so
     * "30000" becomes 60000.
     */
    BusyThreadTracer(ModuleConfig config, IModuleLogger logger, Context context) {
        long interval = TimeUnit.MINUTES.toMillis(1);
        if (config != null) {
            Map<String, List<String>> configSettings = config.getCustomSettings();
            if (configSettings != null && configSettings.size() > 0) {
                try {
                    List<String> busyCountlist = configSettings.get("busyCount");
                    if (busyCountlist != null && busyCountlist.size() > 0) {
                        String mBusyCountStr = busyCountlist.get(0);
                        if (!TextUtils.isEmpty(mBusyCountStr)) {
                            busyCount = Integer.valueOf(mBusyCountStr);
                        }
                    }

                    List<String> costList = configSettings.get("processCost");
                    if (costList != null && costList.size() > 0) {
                        String mProcessCostJiffThresholdStr = costList.get(0);
                        if (!TextUtils.isEmpty(mProcessCostJiffThresholdStr)) {
                            processCostThreshold = Long.parseLong(mProcessCostJiffThresholdStr);
                        }
                    }

                    List<String> ratioList = configSettings.get("threadCostRatio");
                    if (ratioList != null && ratioList.size() > 0) {
                        String mThreadCostJiffRatioMinStr = ratioList.get(0);
                        if (!TextUtils.isEmpty(mThreadCostJiffRatioMinStr)) {
                            threadCostRatioMin = Double.parseDouble(mThreadCostJiffRatioMinStr);
                        }
                    }

                    List<String> intervallist = configSettings.get("taskInterval");
                    if (intervallist != null && intervallist.size() > 0) {
                        String taskIntervalStr = intervallist.get(0);
                        if (!TextUtils.isEmpty(taskIntervalStr)) {
                            interval = Long.parseLong(taskIntervalStr);
                        }
                    }


                    XmLogger2.logMessage(TAG, "mThreadBusyCount " + busyCount + " mProcessCostJiffThreshold " + processCostThreshold + " mThreadCostJiffRatioMin " + threadCostRatioMin + " interval " + (interval));
                } catch (Exception e) {
                    // The JoinPoint is created before printStackTrace and handed to LogAspect in
                    // finally, so the logging hook runs even if printing throws.
                    JoinPoint a = Factory.makeJP(catchPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(a);
                    }
                }
            }

        }
        this.scheduleIntervalMillis = Math.max(MIN_INTERVAL_MILLIS, interval);
        this.logger = logger;
        this.context = context;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("XmBusyThreadTracer.java", BusyThreadTracer.class);
        catchPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 83);
    }

    /**
     * Cancels with interruption but leaves busyThreadMap as it is, so a later start continues
     * counting from the stored entries.
     */
    void stop() {
        XmLogger2.logMessage(TAG, " XmBusyThreadTracer stop");
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
    }

    /**
     * Cancelling first keeps a single sampling task alive. The first sample runs immediately and
     * later ones run every scheduleIntervalMillis. Each start creates a new CalculateCpuRatioTask,
     * so its jiffy baselines restart from zero.
     */
    void start() {
        XmLogger2.logMessage(TAG, " XmBusyThreadTracer start");
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
        scheduledTask = executor.scheduleAtFixedRate(new CalculateCpuRatioTask(), 0, scheduleIntervalMillis,
                TimeUnit.MILLISECONDS);
    }

    /**
     * The first pass walks the stored entries. An entry already at busyCount is reported with its
     * averaged ratio and dropped without looking at the current sample. An entry whose thread is
     * missing from this sample, or has no name, is dropped, which ends its run. Any other entry
     * averages in the new ratio and increments its count. The second pass adds threads that are
     * new to the map with count 1. With busyCount 4, a thread busy in samples 1 to 4 reaches count
     * 4 and is reported during the update for sample 5, then re-added with count 1 if it was busy
     * in sample 5.
     */
    private void updateBusyThreads(Map<Integer, ThreadUsage> busyThreadUsages) {
        BusyThread busyThread = new BusyThread();
        for (Iterator<Map.Entry<Integer, ThreadUsage>> cacheIt = busyThreadMap.entrySet().iterator(); cacheIt.hasNext(); ) {
            Map.Entry<Integer, ThreadUsage> cacheEntry = cacheIt.next();
            ThreadUsage cacheUsage = cacheEntry.getValue();
            if (cacheUsage == null) {
                continue;
            }
            if (cacheUsage.busyCount >= busyCount) {               //线程在 busyThreadMap 中累计的次数达到 busyCount 时，作为一条记录上报并从缓存移除
                BusyThread.BusyThreadItem busyThreadItem = new BusyThread.BusyThreadItem();
                busyThreadItem.name = cacheEntry.getValue().threadName;
                busyThreadItem.busyCount = 1;
                busyThreadItem.maxRatio = cacheEntry.getValue().cpuRatio;
                busyThreadItem.isPool = false;
                busyThread.list.add(busyThreadItem);
                cacheIt.remove();
                continue;
            }
            ThreadUsage current = busyThreadUsages.get(cacheEntry.getKey());
            if (current == null || TextUtils.isEmpty(current.threadName)) {
                cacheIt.remove();
                continue;
            }
            // Pairwise averaging weights recent samples more: ratios 0.4, 0.6 and 0.8 give 0.5 and
            // then 0.65.
            cacheUsage.cpuRatio = (cacheUsage.cpuRatio + current.cpuRatio) / 2.0;
            cacheUsage.busyCount += 1;
        }
        for (Map.Entry<Integer, ThreadUsage> entry : busyThreadUsages.entrySet()) {
            if (!busyThreadMap.containsKey(entry.getKey())) {
                // A fresh ThreadUsage is stored rather than the caller's object, so clearing the
                // caller's map afterwards does not affect the cache.
                busyThreadMap.put(entry.getKey(), new ThreadUsage(entry.getValue().threadName, entry.getValue().cpuRatio, 1));
            }
        }
        // Nothing is logged for a sample in which no thread completed a run.
        if (logger != null && busyThread.list.size() > 0) {
            logger.log("cpu", "apm", "busy_thread", busyThread);
            XmLogger2.logMessage(TAG, busyThread.serialize());
        }
    }

    /**
     * Usage record for one thread: in a single sample's busyThreads its busyCount is 0, and in
     * busyThreadMap it counts consecutive busy samples.
     */
    class ThreadUsage {
        String threadName;
        double cpuRatio;
        int busyCount;

        ThreadUsage(String threadName, double cpuRatio, int busyCount) {
            this.threadName = threadName;
            this.cpuRatio = cpuRatio;
            this.busyCount = busyCount;
        }
    }

    /**
     * One sampling pass per scheduled run. The fields carry state between runs of the same
     * instance: the process's cumulative jiffies and each thread's cumulative jiffies keyed by
     * tid. Every run therefore works with deltas since the previous run.
     */
    private class CalculateCpuRatioTask implements Runnable {
        CpuStatsReader cpuStatsReader = new CpuStatsReader();
        /**
         * Starts at 0, so the first run's process delta covers all CPU time since the process
         * started.
         */
        double lastProcessJiffies = 0.0;
        /**
         * Missing tids default to 0, so a thread seen for the first time contributes its whole
         * lifetime jiffies.
         */
        SparseArray<Long> threadJiffies = new SparseArray<>();
        @SuppressLint("UseSparseArrays")
        Map<Integer, ThreadUsage> busyThreads = new HashMap<>();

        private static JoinPoint.StaticPart printErrorPoint;
        private static JoinPoint.StaticPart runExecutionPoint;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("XmBusyThreadTracer.java", CalculateCpuRatioTask.class);
            printErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 160);
            runExecutionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.cpumonitor.XmBusyThreadTracer$CalculateCpuRatioTask", "", "", "", "void"), 119);
        }

        @Override
        public void run() {
            // CpuAspect's beforeRun and afterRun bracket the whole sample, and afterRun sits in
            // finally so it runs even when sampling throws.
            JoinPoint a = Factory.makeJP(runExecutionPoint, this, this);

            try {
                CpuAspect.getInstance().beforeRun(a);
                double processJiff = cpuStatsReader.updateProcessJiffies(Process.myPid());
                double processCostJiff = processJiff - lastProcessJiffies;
                lastProcessJiffies = processJiff;
                // Each entry under /proc/<pid>/task is one thread of this process, with its own
                // stat and comm files.
                String tasks = "/proc/" + String.format("%s/task", Process.myPid());
                File taskDir = new File(tasks);
                if (taskDir.exists()) {
                    File[] files = taskDir.listFiles();
                    if (files != null && files.length != 0) {
                        for (File file : files) {
                            String jiff;
                            try {

                                jiff = CpuStatsReader.readTextFile(new File(file, "stat").getAbsolutePath());
                                // comm holds the kernel's name for the thread; readTextFile
                                // appends a newline after each line, which is stripped here and
                                // from the stat line below.
                                String name = CpuStatsReader.readTextFile(new File(file, "comm").getAbsolutePath()).replaceAll("\n", "");
                                String[] split = jiff.replaceAll("\n", "").split(" ");
                                int tid = Integer.parseInt(split[0]);
                                // Fields 13 and 14 of the space-split stat line are the thread's
                                // user and system time in clock ticks, as laid out in the proc
                                // stat format; their sum is the thread's cumulative jiffies.
                                long newJiffies = Long.parseLong(split[13]) + Long.parseLong(split[14]);
                                long oldJiffies = threadJiffies.get(tid, 0L);
                                try {
                                    long threadCostJiff = newJiffies - oldJiffies;
                                    // A name registered in CpuAspect.threadCallSites for this tid
                                    // replaces the comm name, and the thread whose tid equals the
                                    // pid is labelled with the app name.
                                    String threadName = CpuAspect.threadCallSites.get(tid);
                                    if (!TextUtils.isEmpty(threadName)) {
                                        name = threadName;
                                    }
                                    if (tid == Process.myPid()) {
                                        name = AppInfo2.getAppName(context);
                                    }

                                    // The baseline is updated for every thread, busy or not, so
                                    // the next run measures only new CPU time.
                                    threadJiffies.put(tid, newJiffies);
                                    // With the defaults, a thread delta of 2000 over a process
                                    // delta of 4000 gives 0.5, which is busy because 0.5 > 0.3 and
                                    // 4000 > 3000. A delta of 1200/4000 = 0.3 is not busy, since
                                    // the bound is strict. A zero process delta yields Infinity or
                                    // NaN, which fails the < 1 check.
                                    double jiffCostRatio = threadCostJiff / processCostJiff;
                                    double i = jiffCostRatio;
                                    if (i > threadCostRatioMin && i < 1) {
                                        if (processCostJiff > processCostThreshold) {
                                            ThreadUsage usage = new ThreadUsage(name, i, 0);
                                            busyThreads.put(tid, usage);
                                            XmLogger2.logMessage(TAG, "threadName " + name + " jiffCostRatio " + i + " threadJiff " + threadCostJiff + " processCostJiff " + processCostJiff);
                                        }
                                    }
                                } catch (Throwable currentJiff) {

                                    JoinPoint a2 = Factory.makeJP(printErrorPoint, this, currentJiff);
                                    try {
                                        currentJiff.printStackTrace();
                                        continue;
                                    } finally {
                                        LogAspect.getInstance().afterPrintStackTrace(a2);
                                    }
                                }
                            } catch (Throwable currentJiff) {

                                JoinPoint a2 = Factory.makeJP(printErrorPoint, this, currentJiff);
                                try {
                                    currentJiff.printStackTrace();
                                } finally {
                                    LogAspect.getInstance().afterPrintStackTrace(a2);
                                }
                            }
                        }
                        // Runs only when the task directory listed at least one entry; the busy
                        // set is then cleared so the next run starts empty.
                        updateBusyThreads(busyThreads);
                        busyThreads.clear();
                    }
                }
            } finally {
                CpuAspect.getInstance().afterRun(a);
            }

        }
    }

}
