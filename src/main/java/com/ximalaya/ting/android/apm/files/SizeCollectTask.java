/*
 * Background job, queued by ApmFileSizeMonitor.start, that measures the app's internal data
 * directory and reports the result. When external storage is mounted, it also measures the app's
 * external data directory. Both trees feed one shared item list but separate count accumulators.
 * Two summary items, one per storage root, are appended at the end. The list then goes to
 * uploadItems in chunks of at most 40 that share one session id. The whole body runs between
 * CpuAspect beforeRun and afterRun.
 */
package com.ximalaya.ting.android.apm.files;

import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.apm.files.model.ApmCountSizeItem;
import com.ximalaya.ting.android.apm.files.model.ApmFileSizeItem;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

 class SizeCollectTask implements Runnable {
    final ApmFileSizeMonitor monitor;
    SizeCollectTask(ApmFileSizeMonitor monitor) {
        this.monitor = monitor;
    }
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory joinPointFactory = new Factory("ApmFileSizeMonitor.java", SizeCollectTask.class);
        staticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.apm.files.ApmFileSizeMonitor$1", "", "", "", "void"), 44);
    }

    @Override
    public void run() {
        JoinPoint _jpoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(_jpoint);
        // This early return still runs the finally block, so afterRun is called.
        if (monitor.context == null) {
            return;
        }

        List<ApmFileSizeItem> resultItems = new ArrayList<>();
        ApmCountSizeItem internalCountItem = new ApmCountSizeItem();
        // The parent of the files directory is the package's data directory, so sibling
        // directories such as cache and databases are measured too.
        File filesDir = monitor.context.getFilesDir().getParentFile();
        if (filesDir != null) {
            monitor.debugLog(filesDir.getAbsolutePath());
        }
        monitor.collectSize(filesDir, resultItems, internalCountItem, false);

        ApmCountSizeItem externalCountItem = new ApmCountSizeItem();
        boolean externalStorageMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (externalStorageMounted) {
            File externalFilesDir = monitor.context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                // Likewise, this moves up from the external files directory to the package's
                // external data directory.
                externalFilesDir = externalFilesDir.getParentFile();
                if (externalFilesDir != null) {
                    monitor.debugLog(externalFilesDir.getAbsolutePath());
                }

                monitor.collectSize(externalFilesDir, resultItems, externalCountItem, true);
            }
        }

        // Builds the message unconditionally; debugLog decides whether to print it.
        monitor.debugLog("internalTotalSize " + internalCountItem + " externalTotalSize " + externalCountItem);
        final long totalSize = internalCountItem.totalSize + externalCountItem.totalSize;
        final long skipSize = internalCountItem.skippedSize + externalCountItem.skippedSize;

        // The bare package name is passed in and is found at index 0, so the summary paths become
        // /data/data/<package> and /sdcard/Android/data/<package>. The external summary is added
        // even when external storage is not mounted, with zero size and count.
        ApmFileSizeItem internalCountItem2 = new ApmFileSizeItem(monitor.toDisplayPath(monitor.context.getPackageName(), false), false);
        internalCountItem2.setFileSize(internalCountItem.totalSize);
        internalCountItem2.setFileCount(internalCountItem.fileCount);
        resultItems.add(internalCountItem2);

        ApmFileSizeItem externalCountItem2 = new ApmFileSizeItem(monitor.toDisplayPath(monitor.context.getPackageName(), true), false);
        externalCountItem2.setFileSize(externalCountItem.totalSize);
        externalCountItem2.setFileCount(externalCountItem.fileCount);
        resultItems.add(externalCountItem2);

        final int size = resultItems.size();
        // One uptime value identifies every chunk of this scan. Each top-level call starts order
        // at 0, so every chunk logs orderNum 1 unless it is split.
        long fileSessionId = SystemClock.uptimeMillis();
        // resultItems always holds at least the two summary items at this point.
        if (size > 0) {
            if (size > 40) {
                // Example: 85 items give count 3 and the ranges [0,40), [40,80) and [80,85).
                int count = size / 40 + 1;
                for (int i = 0; i < count; i++) {
                    int startIndex = i * 40;
                    int endIndex = Math.min(size, (i + 1) * 40);
                    List<ApmFileSizeItem> subList = resultItems.subList(startIndex, endIndex);
                    monitor.uploadItems(subList, totalSize, skipSize, fileSessionId, 0);
                }
            } else {
                monitor.uploadItems(resultItems, totalSize, skipSize, fileSessionId, 0);
            }
        }
        } finally {
            CpuAspect.getInstance().afterRun(_jpoint);
        }
    }
}
