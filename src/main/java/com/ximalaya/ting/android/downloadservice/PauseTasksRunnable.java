/*
 * Pauses all downloads at once and records whether the pause was automatic. The whole pending
 * queue is cleared first, then in-memory tasks with status 0 or 1 become status 2, and the
 * database rows with those statuses are updated to match. The work runs between CpuAspect
 * beforeRun and afterRun, and event 5 is dispatched only when notifyEvent is set.
 */
package com.ximalaya.ting.android.downloadservice;

import android.content.ContentValues;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.database.PureCache;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PauseTasksRunnable implements Runnable {
    final boolean autoPaused;
    final boolean notifyEvent;
    final DownloadTaskManager manager;
    
    PauseTasksRunnable(DownloadTaskManager manager, boolean autoPaused, boolean notifyEvent) {
        this.manager = manager;
        this.autoPaused = autoPaused;
        this.notifyEvent = notifyEvent;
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
                new Factory("DownloadTaskManager.java", PauseTasksRunnable.class);

        tracePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run",
                "com.ximalaya.ting.android.downloadservice.DownloadTaskManager$5", "", "", "", "void"),
                271);
    }
    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(tracePointcut, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);

            // Cleared before any status changes so no queued task remains to be started after the
            // pause.
            manager.pendingTaskQueue.clear();

            for (BaseDownloadTask task : manager.tasks) {
                if (task != null && task.getTrack() != null ) {
                    if(task.getDownloadStatus() == 0
                            || task.getDownloadStatus() == 1){
                        task.setRunning(false);
                        task.setDownloadStatus(2);
                        task.getTrack().setAutoPaused(autoPaused);
                    }else if(task.getDownloadStatus() == 3){
                        task.getTrack().setAutoPaused(autoPaused);
                    }
                }
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put("isautopaused", autoPaused);
            contentValues.put("downloadstatus", 2);
            PureCache.updateTrackRows(contentValues,
                    "downloadstatus = ? or downloadstatus = ?",
                    new String[] { String.valueOf(0),
                            String.valueOf(1) });

            if(notifyEvent){
                manager.downloadService.dispatchDownloadEvent(5, null);
            }
        }
        finally {
            // In finally so afterRun pairs with beforeRun even when a step throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
