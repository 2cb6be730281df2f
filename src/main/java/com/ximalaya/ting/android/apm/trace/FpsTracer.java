/*
 * Turns frame timings into per-page frame rates and logs them in fixed windows. startRecord
 * registers a listener with the shared UI monitor, so each frame's delta time reaches recordFrame,
 * and stopRecord unregisters it. recordFrame tags the frame with the current page name and posts a
 * task to a private HandlerThread. accumulateFrame adds a frame to that page's count and time and
 * to a window total. Once the total passes the window, it formats each page's fps, clears all
 * state and sends one upload item to the logger. Neither the page map nor the window total is
 * guarded by a lock.
 */
package com.ximalaya.ting.android.apm.trace;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.xmuimonitorbase.core.CommonUtils;
import com.ximalaya.ting.android.xmuimonitorbase.listeners.BaseFrameListener;

import java.util.HashMap;
import java.util.Map;

public class FpsTracer {

    /**
     * Frames reported shorter than this are counted as 16.67 ms, which caps each page's rate near
     * 60 fps.
     */
    public static final float MIN_FRAME_INTERVAL_MS = 16.666668F;
    public static final int NANOS_PER_MS = 1000000;
    /**
     * Lower bound for the reporting window; getWindowMs uses the larger of this and intervalMs.
     */
    public static final long MIN_WINDOW_MS = 20 * 1000;
    private static final String TAG = "fps";
    private long intervalMs;
    private Handler handler;
    private IModuleLogger logger;


    private FrameListener frameListener;
    Map<String, PageFrameStat> frameStats;
    private HandlerThread thread;
    /**
     * Starts true so the first startRecord registers the listener; volatile because recordFrame
     * reads it without the lock that start and stop hold.
     */
    private volatile boolean stopped = true;


    private long lastFrameTime;

    /**
     * Summed frame time across all pages in the current window, reset to zero after each report.
     */
    private long totalFrameTime = 0;

    private static final int MAX_RECORDS = 100;
    private static final int MAX_ITEMS = 10000;

    public FpsTracer(long intervalMs, IModuleLogger logger) {
        this.intervalMs = intervalMs;
        this.logger = logger;
        thread = new HandlerThread("XmFpsTracer");
        thread.start();
        handler = new Handler(thread.getLooper());
        frameStats = new HashMap<>();
        frameListener = new FrameListener();
    }

    /**
     * For example, intervalMs 5000 gives a 20000 ms window, while 30000 stays 30000.
     */
    private long getWindowMs() {
        return Math.max(intervalMs, MIN_WINDOW_MS);
    }

    /**
     * The stopped check makes repeated calls register the listener only once.
     */
    public synchronized void startRecord() {
        if (stopped) {
            DebugLog.print(TAG, "startRecord ");
            CommonUtils.getInstance().addFrameListener(frameListener);
            stopped = false;
        }
    }

    public synchronized void stopRecord() {
        if (!stopped) {
            DebugLog.print(TAG, "stopRecord");
            lastFrameTime = 0;
            stopped = true;
            CommonUtils.getInstance().removeFrameListener(frameListener);
        }
    }


    /**
     * 单位 毫秒
     *
     * @param frameTimeMs
     */
    public void recordFrame(final long frameTimeMs) {
        // Frames arriving after stopRecord, or before startRecord, are dropped here before any
        // work is queued.
        if (stopped) {
            return;
        }
        final String currentPageName = PageHelper.getCurrentPageName();
        // Frames with no current page name are dropped, since stats are keyed by page.
        if (!TextUtils.isEmpty(currentPageName)) {
            handler.post(new FrameRecordTask(this, frameTimeMs, currentPageName));
        }
    }

    final void accumulateFrame(long frameTimeMs, String currentPage) {
        float frameTime = frameTimeMs;

        if (frameTime < MIN_FRAME_INTERVAL_MS) {
            frameTime = 16.67F;
        }

        PageFrameStat pageFrameItem = frameStats.get(currentPage);
        if (pageFrameItem == null) {
            pageFrameItem = new PageFrameStat();
        }
        pageFrameItem.frameCount++;
        pageFrameItem.totalFrame += frameTime;
        // The compound assignment narrows the float sum back to a long, so a clamped 16.67 ms
        // frame advances the total by 16 ms. With a 20000 ms window, a run of such frames reports
        // after the 1251st frame, at 20016.
        totalFrameTime += frameTime;
        frameStats.put(currentPage, pageFrameItem);

        if (totalFrameTime > getWindowMs() && frameStats.size() > 0) {
            Map<String, String> maps = new HashMap<>();
            for (Map.Entry<String, PageFrameStat> entry : frameStats.entrySet()) {
                // Pages with ten or fewer frames in the window are left out of the report.
                if (entry.getKey() == null || entry.getValue() == null || entry.getValue().frameCount <= 10) {
                    continue;
                }
                final float fps = entry.getValue().getFps();
                if (fps != 0) {
                    final String fpsStr = String.format("%.2f", fps);
                    maps.put(entry.getKey(), fpsStr);
                }
            }

            // All per-page totals are cleared even when no page qualified, so each window starts
            // empty.
            totalFrameTime = 0;
            frameStats.clear();
            if (maps.size() > 0) {
                FpsUploadItem itemFps = new FpsUploadItem();
                // The start time is estimated as now minus the window length rather than taken
                // from the first frame.
                itemFps.setStartTime(System.currentTimeMillis() - getWindowMs());
                itemFps.setEndTime(System.currentTimeMillis());
                itemFps.setDroppedFrameDetail(maps);
                if (logger != null) {
                    if (ApmFPSModule.DEBUG) {
                        DebugLog.print(TAG, itemFps.toJsonString());
                    }
                    logger.log("fps", "apm", "fps", itemFps);
                }
            }
        }
    }

    public void flush() {
        handler.post(new FlushTask(this));
    }

    private class PageFrameStat {
        private float totalFrame;
        private long frameCount;

        @Override
        public String toString() {
            return "PageFrameItem{" +
                    "totalFrame=" + totalFrame +
                    ", frameCount=" + frameCount +
                    '}';
        }

        public float getFps() {
            // Frames per second from the average frame time, capped at 60; e.g. 30 frames
            // totalling 1000 ms give 30, and 60 frames of 16.67 ms give about 59.99. Once a frame
            // is counted, totalFrame is at least 16.67, so the division never sees zero.
            return Math.min(60, frameCount * 1000f / totalFrame);
        }
    }

    private class FrameListener extends BaseFrameListener {

        @Override
        public void onFrame(String fpsInfo, long ts, long curDataFrameCount, long deltaTime, long deltaMem,
                            long totalMem, long maxMem) {
            // The delta time is taken as the frame duration in milliseconds.
            recordFrame(deltaTime);
        }
    }

}
