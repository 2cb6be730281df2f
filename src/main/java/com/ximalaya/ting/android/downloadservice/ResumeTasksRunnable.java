/*
 * Resumes paused downloads, either all of them or only those paused automatically. Matching
 * in-memory tasks with status 2 or 3 are set running, cleared of the auto-pause flag, set to
 * status 0 and collected; the database rows get the same change, and only then are the collected
 * tasks handed to the manager's scheduler. Event 5 is always dispatched, unlike the pause paths,
 * and the work runs between CpuAspect beforeRun and afterRun.
 */
package com.ximalaya.ting.android.downloadservice;

import android.content.ContentValues;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.database.PureCache;

import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ResumeTasksRunnable implements Runnable {
    final boolean onlyAutoPaused;
    final DownloadTaskManager manager;
    
    ResumeTasksRunnable(DownloadTaskManager manager, boolean onlyAutoPaused) {
        this.manager = manager;
        this.onlyAutoPaused = onlyAutoPaused;
    }
    /**
     * Static join point for run(), built once and handed to CpuAspect on each run.
     */
    private static JoinPoint.StaticPart tracePointcut  = null;
    static {
        initPointcuts();
    }
    private static void initPointcuts() {
        Factory factory =
                new Factory("DownloadTaskManager.java", ResumeTasksRunnable.class);

        tracePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run",
                "com.ximalaya.ting.android.downloadservice.DownloadTaskManager$4", "", "", "", "void"),
                229);
    }
    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(tracePointcut, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // Collects the resumed tasks so they are scheduled only after memory and database both
            // show status 0.
            List<BaseDownloadTask> downloadingTaskList = new LinkedList<>();

            for (BaseDownloadTask task : manager.tasks) {
                if (task != null && (task.getDownloadStatus() == 2 || task.getDownloadStatus() == 3)) {
                    // Takes every task when onlyAutoPaused is false, otherwise only those whose
                    // track is marked auto-paused.
                    if (!onlyAutoPaused || (onlyAutoPaused && task.getTrack().isAutoPaused())) {
                        task.setRunning(true);

                        task.getTrack().setAutoPaused(false);
                        task.setDownloadStatus(0);
                        downloadingTaskList.add(task);
                    }
                }
            }

            // Rows are matched on status 2 or 3, and also on being auto-paused when
            // onlyAutoPaused is set. Each is set to 0 and marked not auto-paused.
            ContentValues contentValues = new ContentValues();
            contentValues.put("isautopaused", false);
            contentValues.put("downloadstatus", 0);
            PureCache.updateTrackRows(contentValues,
                    onlyAutoPaused ? "(downloadstatus = ? or downloadstatus = ?) and isautopaused = 1"
                            : "downloadstatus = ? or downloadstatus = ?",
                    new String[] { String.valueOf(2),
                            String.valueOf(3) });

            for (BaseDownloadTask task : downloadingTaskList) {
                // Enqueued one by one in the order they appear in manager.tasks.
                manager.scheduler.enqueue(task);
            }

            manager.downloadService.dispatchDownloadEvent(5, null);
        }
        finally {
            // In finally so afterRun stays paired with beforeRun even when a step throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
