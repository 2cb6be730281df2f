/*
 * Runs on the monitor's worker thread for each report. It first flushes any record left under the
 * module's cache key, then converts and logs the new stat map, and finally schedules the worker's
 * release after the idle interval. Each run cancels the pending release and posts a fresh one, so
 * the thread quits 60 seconds after the last task finishes.
 */
package com.ximalaya.ting.android.xmnetmonitor.im;

import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Map;

class ReportTask implements Runnable {

    final PersistentConnectionMonitor monitor;
    final Map data;

    ReportTask(PersistentConnectionMonitor monitor, Map data) {
        this.monitor = monitor;
        this.data = data;
    }

    @Override
    public void run() {
        // Cancels the release scheduled by an earlier task so that the thread is not quit while
        // this one works.
        monitor.mainHandler.removeMessages(PersistentConnectionMonitor.RELEASE_WHAT, PersistentConnectionMonitor.RELEASE_TOKEN);
        PCPerfModel perfModel = new PCPerfModel();

        String perfDataStr = monitor.cache.getString(IMNetworkModule.MODULE_NAME);
        PCPerfModel.InnerModel cache = null;
        if (perfDataStr != null && !perfDataStr.isEmpty()) {
            try {
                cache = new Gson().fromJson(perfDataStr, PCPerfModel.InnerModel.class);
                if (cache != null) {
                    cache.to(perfModel);
                    monitor.logger.log(IMNetworkModule.MODULE_NAME, "apm", cache.subType, perfModel);
                    // Cleared only after a successful conversion and log; if parsing or to throws,
                    // the string stays and is tried again by the next task.
                    monitor.cache.clearString(IMNetworkModule.MODULE_NAME);
                    if (monitor.debug) {
                        Log.d(IMNetworkModule.MODULE_NAME, "log data from cache: " + perfModel.serialize());
                    }
                }
            } catch (Exception e) {
                if (monitor.debug) {
                    Log.d(IMNetworkModule.MODULE_NAME, "apm im get cache has error: " + e.getMessage());
                    e.printStackTrace();
                }
                // Drops any partial metrics written before the failure.
                perfModel.clear();
            }
        }

        // A null or empty map still reschedules the release, so a run that only flushes the cache
        // keeps the idle timer going.
        if (data == null || data.isEmpty()) {
            Message msg = monitor.mainHandler.obtainMessage(PersistentConnectionMonitor.RELEASE_WHAT, PersistentConnectionMonitor.RELEASE_TOKEN);
            monitor.mainHandler.sendMessageDelayed(msg, PersistentConnectionMonitor.REPORT_INTERVAL_MS);
            return;
        }

        try {
            // The model may still hold the cached record's values, and of keeps old fields for
            // absent keys, so both objects are cleared before reuse.
            perfModel.clear();
            if (cache == null) {
                cache = new PCPerfModel.InnerModel();
            } else {
                cache.clear();
            }
            cache.of(data).to(perfModel);

            monitor.logger.log(IMNetworkModule.MODULE_NAME, "apm", cache.subType, perfModel);

            if (monitor.debug) {
                Log.d(IMNetworkModule.MODULE_NAME, "log data from map: " + perfModel.serialize());
            }
        } catch (Exception e) {
            if (monitor.debug) {
                Log.d(IMNetworkModule.MODULE_NAME, "apm im report has error: " + e.getMessage());
                e.printStackTrace();
            }
            perfModel.clear();
        }

        Message msg = monitor.mainHandler.obtainMessage(PersistentConnectionMonitor.RELEASE_WHAT, PersistentConnectionMonitor.RELEASE_TOKEN);
        monitor.mainHandler.sendMessageDelayed(msg, PersistentConnectionMonitor.REPORT_INTERVAL_MS);

    }
}
