/*
 * Collects layout inflate durations per resource name and periodically uploads their averages
 * through an IModuleLogger. start registers an InflateListener with LayoutInflateMonitor. The
 * listener filters each inflate and posts an InflateDoneTask to the handler on a dedicated
 * HandlerThread, which calls recordInflate. recordInflate appends the cost to durationsByName.
 * Once more than sampleInterval has passed since lastUploadTime, uploadStats turns each list into
 * an average, logs them as one InflateUploadItem and clears the map. stop unregisters the listener
 * and drops pending posted tasks.
 */
package com.ximalaya.ting.android.apm.inflate;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import com.ximalaya.commonaspectj.LayoutInflateMonitor;
import com.ximalaya.ting.android.apmbase.IModuleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApmInflaterMonitor {
    private static final String TAG = "ApmInflaterMonitor";
    //最小采样间隔为20秒
    private static final long DEFAULT_SAMPLE_INTERVAL = 20000;
    //小于该时间的View，则不参与上传
    private static final long MIN_VIEW_COST_MS = 30;
    /**
     * InflateListener applies the same 30 and 5000 ms bounds, written there as literals.
     */
    private static final long MAX_VIEW_COST_MS = 5000;

    //一次统计时间，最小20S
    private long sampleInterval = 0;
    //记录每一个View名字的Inflate时间
    private Map<String, List<Long>> durationsByName = new HashMap<>();
    //最后一次上报时间
    private long lastUploadTime = 0L;
    private IModuleLogger logger;
    private HandlerThread workerThread;

    Handler handler;

    /**
     * Intervals below 20000 ms are raised to 20000, so 5000 becomes 20000. The worker thread
     * starts here, so each constructed monitor owns its own thread.
     */
    public ApmInflaterMonitor(long sampleInterval, IModuleLogger logger) {
        this.logger = logger;
        this.sampleInterval = sampleInterval;
        if (this.sampleInterval < DEFAULT_SAMPLE_INTERVAL) {
            this.sampleInterval = DEFAULT_SAMPLE_INTERVAL;
        }
        workerThread = new HandlerThread("XmInflateTimeSaveThread");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    /**
     * Does nothing when the map is empty or no logger was given; collected durations then stay in
     * place for a later call.
     */
    private void uploadStats() {
        if (durationsByName.size() > 0 && logger != null) {

            Map<String, String> inflateTimeDetailMap = new HashMap<>();
            for (String key : durationsByName.keySet()) {
                inflateTimeDetailMap.put(key, String.valueOf(averageOf(durationsByName.get(key))));
            }
            durationsByName.clear();

            // The reported window is the interval of sampleInterval length ending at the current
            // wall-clock time, not the measured time since the previous upload.
            long now = System.currentTimeMillis();
            InflateUploadItem item = new InflateUploadItem();
            item.setStartTime(now - sampleInterval);
            item.setEndTime(now);
            item.setDroppedFrameDetail(inflateTimeDetailMap);

            logger.log(ApmLayoutInflaterModule.INFLATER_MODULE_NAME,
                    ApmLayoutInflaterModule.APM_MODULE_NAME,
                    ApmLayoutInflaterModule.INFLATER_MODULE_NAME, item);
            if (ApmLayoutInflaterModule.DEBUG) {
                Log.d(TAG, "onLayoutInflate upload " + item.toJsonString());
            }
        }
    }

    private LayoutInflateMonitor.InflateListener inflateListener;


    /**
     * Repeated starts reuse the same listener. lastUploadTime is reset, so the first upload waits
     * at least one full interval.
     */
    public void start() {
        if (inflateListener == null) {
            inflateListener = new InflateListener(this);
        }
        lastUploadTime = SystemClock.uptimeMillis();
        LayoutInflateMonitor.register(inflateListener);
    }

    /**
     * Integer mean: costs 31, 40 and 50 sum to 121 and average to 40. A null or empty list gives
     * 0.
     */
    private long averageOf(List<Long> list) {
        long result = 0;
        if (list != null && list.size() != 0) {
            for (Long item : list) {
                result += item;
            }
            result = result / list.size();
        }

        return result;
    }

    /**
     * InflateDoneTask calls this on the worker thread, so durationsByName is only touched from
     * that thread.
     */
    final void recordInflate(String ResourceName, long cost) {

        if (ResourceName == null) {
            return;
        }

        // Strips everything up to the first slash, so pkg:layout/main becomes main; a name
        // starting with a slash is left as is.
        if (ResourceName.indexOf("/") > 0) {
            ResourceName = ResourceName.substring(ResourceName.indexOf("/") + 1);
        }

        if (ApmLayoutInflaterModule.DEBUG) {
            Log.d(TAG, "onLayoutInflateDone " + ResourceName + " cost " + cost);
        }

        List<Long> durationList = durationsByName.get(ResourceName);
        if (durationList == null) {
            durationList = new ArrayList<>();
        }
        durationList.add(cost);
        durationsByName.put(ResourceName, durationList);
        //判断结束
        if (SystemClock.uptimeMillis() - lastUploadTime > sampleInterval) {
            // The cost just added is part of this upload. Example: with interval 20000 and last
            // upload at uptime 100000, an inflate recorded at 120001 triggers it.
            uploadStats();
            // The timer restarts after each upload check passes, measured in uptime while the
            // uploaded window uses wall-clock time.
            lastUploadTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Pending InflateDoneTasks are discarded, so their durations are never recorded; durations
     * already in the map stay there.
     */
    public void stop() {
        if (inflateListener != null) {
            LayoutInflateMonitor.unregister(inflateListener);
        }
        if (handler != null) {
            //移除所有的消息和回调
            handler.removeCallbacksAndMessages(null);
        }
    }

}
