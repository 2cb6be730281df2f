/*
 * Owns one lifecycle watcher and one memory sampler and drives the HeapDumpListener and
 * OutOfMemoryHandler singletons. Instances come only from Builder.build, which sets these up in a
 * fixed order: watcher, OOM handler, heap dump, sampler, then the debug flag. The module stops a
 * monitor by calling stopWatcher, stopSampler and initHeapDumper, which together undo what build
 * started.
 */
package com.ximalaya.ting.android.memory;

import android.app.Application;
import android.os.Build;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.mm.watcher.ObjectLeakWatcher;

/**
 * 内存监控：管理 Watcher、Sampler 以及 Heap dump 的初始化与回收，需通过 {@link Builder} 创建。
 */
public class XmMemoryMonitor {
    public static class Builder {
        /**
         * 是否debug模式
         */
        private boolean debuggable = false;
        /**
         * 内存采样间隔
         */
        private long intervalMs = AppMemorySampler.DEFAULT_INTERVAL;

        /**
         * 监控进程内存阈值的使用比例
         */
        private double usageRate;

        /**
         * 监控进程内存容量阈值
         */
        private long memorySizeBytes;

        private double dumpRate;

        private int leakCountThreshold;

        private int thresholdIncrement;

        private int objectLeakCheckNum;

        /**
         * 是否开启Heap dump功能
         */
        private boolean heapDumpEnabled = false;

        IModuleLogger logger;

        public Builder setDebuggable(boolean value) {
            debuggable = value;
            return this;
        }

        public Builder setUsageRate(double value) {
            usageRate = value;
            return this;
        }

        public Builder setMemorySizeMb(int memorySizeMb) {
            // The product is computed in int before widening, so it is exact only up to 2047 MB;
            // for example, 200 gives 209,715,200 bytes.
            memorySizeBytes = memorySizeMb * 1024 * 1024;
            return this;
        }

        public Builder setIntervalMs(long interval) {
            intervalMs = interval;
            return this;
        }

        public Builder setLogger(IModuleLogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setHeapDumpEnabled(boolean enabled) {
            heapDumpEnabled = enabled;
            return this;
        }

        public Builder setDumpParams(double dumpRate, int leakCountThreshold, int thresholdIncrement, int objectLeakCheckNum) {
            this.dumpRate = dumpRate;
            this.leakCountThreshold = leakCountThreshold;
            this.thresholdIncrement = thresholdIncrement;
            this.objectLeakCheckNum = objectLeakCheckNum;
            return this;
        }

        public XmMemoryMonitor build(Application application, boolean ifRecord) {
            XmMemoryMonitor debugger = new XmMemoryMonitor();
            debugger.startWatcher(application, logger, objectLeakCheckNum);
            OutOfMemoryHandler.getInstance().install(logger);
            if (heapDumpEnabled) {
                // Fork-based dumping is allowed only on API 22 through 29, and then only if the
                // remote USE_FORK_HEAP_DUMP flag is also true.
                boolean enableForkDump = Build.VERSION.SDK_INT <= 29 && Build.VERSION.SDK_INT > 21;
                HeapDumpListener.getInstance().setDumpEnabled(true);
                HeapDumpListener.getInstance().setThresholds(leakCountThreshold, thresholdIncrement);
                // When the remote item is not yet available, the start is deferred to a config
                // fetch callback; otherwise the listener starts now with the combined flag.
                if (ConfigureCenter.getInstance().getItemSetting(Config.GROUP, Config.USE_FORK_HEAP_DUMP) == null) {
                    ConfigureCenter.getInstance().registerConfigFetchCallback(new HeapDumpConfigCallback(this, application, enableForkDump));
                } else {
                    boolean forkHeapDumpRoom1stLayerCondition = ConfigureCenter.getInstance().getBool(Config.GROUP, Config.USE_FORK_HEAP_DUMP, false);
                    HeapDumpListener.getInstance().start(application, logger, forkHeapDumpRoom1stLayerCondition && enableForkDump);
                }
            }
            // With ifRecord false no sampler is created, so the thresholds and interval go unused.
            if (ifRecord) {
                debugger.startSampler(
                        usageRate,
                        memorySizeBytes,
                        intervalMs, logger);
            }
            // This runs last, so the verbose checks in startWatcher above used the previous
            // build's flag.
            debugger.setDebugMode(debuggable);
            return debugger;
        }
    }

    private MemoryMonitorLifecycle watcher;
    private AppMemorySampler sampler;

    /**
     * Only the activity callbacks are unregistered; fragment callbacks already registered on
     * activities are left in place.
     */
    public void stopWatcher() {
        if (watcher == null) {
            return;
        }

        watcher.stopActivityMonitoring();
        watcher = null;
    }

    private XmMemoryMonitor() {
    }

    private void setDebugMode(boolean isDebug) {
        DumpFlags.verboseEnabled = isDebug;
    }

    private void startWatcher(Application application, IModuleLogger logger, int objectLeakCheckNum) {
        if (application == null) {
            if (DumpFlags.verboseEnabled) throw new IllegalArgumentException("The application to init watcher is NULL!");
            return;
        }

        if (watcher != null) {
            if (DumpFlags.verboseEnabled) {
                throw new IllegalStateException("Do not init Watcher twice!");
            } else {
                return;
            }
        }

        ObjectLeakWatcher objectLeakWatcher = ObjectLeakWatcher.getInstance();
        // The leak watcher is a shared singleton, so the retry count and logger set here apply to
        // every monitor.
        objectLeakWatcher.setRetryCount(objectLeakCheckNum);
        objectLeakWatcher.setLogger(logger);
        this.watcher = new MemoryMonitorLifecycle(objectLeakWatcher);
        this.watcher.startActivityMonitoring(application);
    }

    /**
     * Stops the HeapDumpListener singleton for the given application; the module calls this when
     * tearing down a monitor.
     */
    public void initHeapDumper(Application application) {
        HeapDumpListener.getInstance().stop(application);
    }

    public void startSampler(
            double threshold,
            long memorySize,
            long interval,
            IModuleLogger logger) {
        // An existing sampler is reused with its original thresholds, interval and logger, and the
        // new arguments apply only on first creation. Calling this while sampling is already
        // running throws from startSampling.
        if (sampler == null) {
            this.sampler = new AppMemorySampler(threshold, memorySize, interval);
            this.sampler.setLogger(logger);
        }
        this.sampler.startSampling();
    }

    public void stopSampler() {
        if (sampler == null) {
            return;
        }

        // The sampler object is kept, so a later startSampler call restarts it with the same
        // settings.
        this.sampler.stopSampling();
    }

    /**
     * Remote config group and key that build reads through ConfigureCenter.
     */
    interface Config {
        String GROUP = "apm";
        String USE_FORK_HEAP_DUMP = "USE_FORK_HEAP_DUMP";
    }
}
