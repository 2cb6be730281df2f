/*
 * Counts started activities and watches the number of leaked objects against a threshold. At the
 * threshold it writes a heap dump and a file of leak keys, then starts the analysis service on the
 * dump. start must run first, because it saves the context, registers the lifecycle callbacks and
 * the main-process result receiver, and picks the dumper. With forkDumpEnabled, tryDumpNow dumps
 * at once and raises the threshold. Otherwise it only marks a dump pending, and triggerDump later
 * performs one dump and disables further ones. When the last activity stops, a delayed task is
 * posted with that activity.
 */
package com.ximalaya.ting.android.memory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.mm.executor.TaskExecutor;
import com.ximalaya.ting.android.mm.internal.ProcessInfo;
import com.ximalaya.ting.android.mm.internal.analyzer.AnalysisResultReceiver;
import com.ximalaya.ting.android.mm.internal.analyzer.XmLeakAnalysisService;
import com.ximalaya.ting.android.mm.watcher.AndroidHeapDumper;
import com.ximalaya.ting.android.mm.watcher.ForkJvmHeapDumper;
import com.ximalaya.ting.android.mm.watcher.HeapDumpManager;
import com.ximalaya.ting.android.mm.watcher.ObjectLeakWatcher;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 泄漏对象数量达到阈值时触发 heap dump，之后按步长提高阈值。
 */
class HeapDumpListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Lazy holder: the singleton is built on the first getInstance call. It keeps a Context in a
     * field, which is why the static-field lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static class InstanceHolder {
        private static final HeapDumpListener instance = new HeapDumpListener();
    }

    public static HeapDumpListener getInstance() {
        return InstanceHolder.instance;
    }

    private static final int DEFAULT_THRESHOLD = 10;
    private static final int DEFAULT_STEP = 5;
    private HeapDumpManager heapDumpController;
    private AnalysisResultReceiver resultReceiver;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Started minus stopped activities, clamped at zero. It is volatile because DumpRetryable
     * reads it through TaskExecutor.
     */
    volatile int activityStartCount = 0;
    private Context appContext;

    private HeapDumpListener() {
    }


    /**
     * Switch set by setDumpEnabled. triggerDump clears it after a non-fork dump, so no further
     * dump happens until it is set again.
     */
    private volatile boolean dumpEnabled = false;
    /**
     * Set by tryDumpNow in non-fork mode and consumed by triggerDump.
     */
    private boolean dumpPending = false;
    /**
     * 允许dump泄漏对象的阈值
     */
    private int dumpThreshold = DEFAULT_THRESHOLD;
    /**
     * 阈值每次要增加的数量
     */
    private int dumpStep = DEFAULT_STEP;

    /**
     * Reached includes equality, e.g. 10 leaks against a threshold of 10.
     */
    private boolean isDumpThresholdReached() {
        return ObjectLeakWatcher.getInstance().getLeakedCount() >= dumpThreshold;
    }

    private void markDumpPending() {
        if (!dumpPending) {
            dumpPending = true;
        }
    }

    /**
     * Queues a DumpRetryable, which checks leaks only when no activity is started.
     */
    final void submitDumpCheck() {
        TaskExecutor.getInstance().execute(new DumpRetryable(this));
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activityStartCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        activityStartCount--;
        // The clamp keeps the count at zero when stops outnumber starts, e.g. for an activity
        // already started before start registered the callbacks.
        activityStartCount = Math.max(0, activityStartCount);
        if (activityStartCount == 0) {
            // When the last started activity stops, a task holding this listener and that activity
            // runs on the main thread 500 ms later.
            mainHandler.postDelayed(new ActivityHeapDumpTask(this, activity), 500);
        }
    }

    /**
     * Dumps only when enabled, marked pending and still at the threshold. Pending is cleared
     * before dumping, so a repeated call does nothing until tryDumpNow marks it again.
     */
    synchronized final void triggerDump(Context context) {
        if (!dumpEnabled || !dumpPending || !isDumpThresholdReached()) {
            return;
        }
        dumpPending = false;
        // Without fork dumping, one dump disables further dumps; with it, the threshold moves past
        // the current count instead.
        if (!DumpFlags.forkDumpEnabled) {
            dumpEnabled = false;
        } else {
            int count = ObjectLeakWatcher.getInstance().getLeakedCount();
            // Raises the threshold in whole steps until it exceeds the count. For example,
            // threshold 10, step 5 and 17 leaks goes 15, then 20.
            while (dumpThreshold <= count) {
                dumpThreshold += dumpStep;
            }
        }
        // Uses the dumper chosen in start; on a null file nothing else happens.
        File hprof = heapDumpController.dumpHeap();
        if (hprof == null) {
            return;
        }
        ArrayList<String> keys = ObjectLeakWatcher.getInstance().getLeakedKeys();
        // With no leak keys, the dump is deleted and no analysis starts.
        if (keys == null || keys.isEmpty()) {
            hprof.delete();
            return;
        }
        // Keys go to the dump's path plus "-key". If writing fails, the dump is deleted.
        String keyFilePath = hprof.getAbsolutePath() + "-key";
        if (!writeKeysToFile(keyFilePath, keys)) {
            hprof.delete();
            return;
        }
        // Analysis starts only after both the dump and its key file exist.
        XmLeakAnalysisService.start(context, hprof.getAbsolutePath());
    }

    /**
     * Non-positive values are ignored, so earlier or default values stay. For example,
     * setThresholds(0, 3) changes only the step to 3.
     */
    void setThresholds(int dumpThreshold, int dumpStep) {
        if (dumpThreshold > 0) {
            this.dumpThreshold = dumpThreshold;
        }
        if (dumpStep > 0) {
            this.dumpStep = dumpStep;
        }
    }

    /**
     * Only one result receiver is created, and only in the main process. The dump manager and
     * dumper are replaced on every call, with asyncDump choosing the fork-based dumper.
     */
    void start(Application application, IModuleLogger logger, boolean asyncDump) {
        application.registerActivityLifecycleCallbacks(this);
        if (ProcessInfo.isMainProcess(application)) {
            if (resultReceiver == null) {
                resultReceiver = new AnalysisResultReceiver(logger);
                resultReceiver.register(application);
            }
        }
        appContext = application.getApplicationContext();
        heapDumpController = new HeapDumpManager(application.getApplicationContext());
        if (asyncDump) {
            heapDumpController.setDumper(new ForkJvmHeapDumper());
        } else {
            heapDumpController.setDumper(new AndroidHeapDumper());
        }
    }

    /**
     * If unregistering the receiver throws, the error is printed and the receiver is kept; the
     * lifecycle callbacks are unregistered either way.
     */
    void stop(Application application) {
        if (ProcessInfo.isMainProcess(application)) {
            if (resultReceiver != null) {
                try {
                    resultReceiver.unregister(application);
                    resultReceiver = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        application.unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * Below the threshold, or when disabled, this does nothing. In fork mode it dumps now with the
     * context saved by start; otherwise it only marks the dump pending.
     */
    void tryDumpNow() {
        if (!dumpEnabled) {
            return;
        }
        if (isDumpThresholdReached()) {
            if (DumpFlags.forkDumpEnabled) {
                dumpAndAnalyze(appContext);
            } else {
                markDumpPending();
            }
        }
    }

    void setDumpEnabled(boolean dumpEnabled) {
        this.dumpEnabled = dumpEnabled;
    }

    /**
     * Same steps as triggerDump, but with no pending flag and no disabling. The threshold is
     * raised first, so the next dump needs at least one more step of leaks.
     */
    private void dumpAndAnalyze(Context context) {
        int count = ObjectLeakWatcher.getInstance().getLeakedCount();
        while (dumpThreshold <= count) {
            dumpThreshold += dumpStep;
        }
        File hprof = heapDumpController.dumpHeap();
        if (hprof == null) {
            return;
        }
        ArrayList<String> keys = ObjectLeakWatcher.getInstance().getLeakedKeys();
        if (keys == null || keys.isEmpty()) {
            hprof.delete();
            return;
        }
        String keyFilePath = hprof.getAbsolutePath() + "-key";
        if (!writeKeysToFile(keyFilePath, keys)) {
            hprof.delete();
            return;
        }
        XmLeakAnalysisService.start(context, hprof.getAbsolutePath());
    }

    /**
     * Writes one key per line and replaces any existing file. It returns true only if every write
     * and the flush succeed; errors while closing do not change the result.
     */
    private boolean writeKeysToFile(String filePath, ArrayList<String> keys) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(filePath);
            for (String key : keys) {
                writer.write(key);
                writer.write('\n');
            }
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // swallow the exception.
                }
            }
        }
        return false;
    }

    /**
     * These lifecycle callbacks are no-ops; only started and stopped are used.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // do nothing
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // do nothing
    }

}
