/*
 * Central singleton of the flow monitor. start sets up a background HandlerThread, the file cache
 * and the HTTP and system traffic monitors. recordFlow posts each request's byte counts to that
 * thread as a FlowRunnable, which feeds HttpFlowMonitor, periodically saves a FlowUploadData
 * snapshot to the file cache, and asks the cache to upload once cached sizes pass a threshold. The
 * file cache calls back through FlowFileCacheCallback, which merges records with mergeFlowData and
 * delivers uploads to dataCallback. start and release4 are synchronized, while started is volatile
 * because recordFlow and the worker thread read it without the lock.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.xmnetmonitor.core.NetWorkStatusManager;
import com.ximalaya.ting.android.xmnetmonitor.filecache.FileCache;
import com.ximalaya.ting.android.xmutil.ProcessUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;
import java.util.Map;

public class FlowMonitorManager {

    private static final String TAG = "FlowMonitorManager";
    private volatile boolean started = false;
    Context context;
    OnDataCallback dataCallback;
    private FileCache fileCache;
    /**
     * This starts at the singleton's creation time, so the first saved record's timeStart may lie
     * well before start was called.
     */
    private long lastSaveTime = System.currentTimeMillis();
    /**
     * This is set by start and after each save, and drives the 60-second save rule in
     * FlowRunnable.
     */
    private long lastUploadTime;
    private HandlerThread handlerThread;
    private Handler handler;
    private boolean debugMode;
    /**
     * These are static and are only added to in debug mode. FlowFileCacheCallback.upload resets
     * them, and they appear only in the save log line.
     */
    static long sendCost;
    static long receiveCost;
    /**
     * The default is 1, replaced by the first value of the custom setting "urlMergeNum" and passed
     * on to HttpFlowMonitor as its URL threshold.
     */
    private int urlMergeNum = 1;
    /**
     * In mergeFlowData, entries whose URL contains this prefix never match, so each one is kept as
     * its own row.
     */
    private static final String URL_PREFIX = "http:";
    private FileCache.FileCacheCallBack fileCacheCallback = new FlowFileCacheCallback(this);

    private FlowMonitorManager() {

    }


    public static FlowMonitorManager getInstance() {
        return SingletonHolder.instance;
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    synchronized void release4() {

        // context is only set by start, so a release before any start does nothing.
        if (context == null) {
            return;
        }

        // Only the main process initialized TrafficStatFlowMonitor, so only there is it released.
        // Quitting the thread drops any queued FlowRunnables. context and fileCache are kept, and
        // a later start builds a new thread and cache.
        if (started) {

            if (ProcessUtil.isMainProcess(context)) {
                TrafficStatFlowMonitor.getInstance().release();
            }

            HttpFlowMonitor.getInstance().release();
            dataCallback = null;
            handlerThread.quit();
            started = false;
        }
    }

    /**
     * Adds oldDdata and then newData into result, which must already have non-null totalSendCost
     * and totalReceiveCost, and a non-null data list when needUrls is set. Totals add per network
     * type: for example, old wifi send 100 and new wifi send 50 give 150. For the URL list, result
     * takes old's list object when it is non-empty. Each new entry then either adds its costs into
     * a row with the same url and netType, or is appended to that list.
     */
    void mergeFlowData(FlowData result, FlowData oldDdata, FlowData newData, boolean needUrls) {

        if (oldDdata != null) {

            if (oldDdata.totalSendCost != null) {
                final FlowData.FlowCostWithNetType totalSendCost = result.totalSendCost;
                totalSendCost.wifi += oldDdata.totalSendCost.wifi;
                totalSendCost.mobile += oldDdata.totalSendCost.mobile;
            }

            if (oldDdata.totalReceiveCost != null) {
                final FlowData.FlowCostWithNetType totalReceiveCost = result.totalReceiveCost;
                totalReceiveCost.wifi += oldDdata.totalReceiveCost.wifi;
                totalReceiveCost.mobile += oldDdata.totalReceiveCost.mobile;
            }

            result.totalCost += oldDdata.totalCost;

            if (needUrls) {
                List<FlowData.FlowUrlFlowData> urlFlowDataList = oldDdata.data;

                if (urlFlowDataList != null && urlFlowDataList.size() > 0) {
                    // The list itself is taken over, not copied, so later appends for new entries
                    // go into old's list.
                    result.data = urlFlowDataList;
                }
            }
        }

        if (newData != null) {

            if (newData.totalReceiveCost != null) {
                final FlowData.FlowCostWithNetType totalReceiveCost = result.totalReceiveCost;
                totalReceiveCost.wifi += newData.totalReceiveCost.wifi;
                totalReceiveCost.mobile += newData.totalReceiveCost.mobile;
            }


            if (newData.totalSendCost != null) {
                final FlowData.FlowCostWithNetType totalSendCost = result.totalSendCost;
                totalSendCost.wifi += newData.totalSendCost.wifi;
                totalSendCost.mobile += newData.totalSendCost.mobile;
            }

            result.totalCost += newData.totalCost;

            if (needUrls) {
                List<FlowData.FlowUrlFlowData> oldUrlFlowDataList = newData.data;

                // If old had no URL rows, result.data is still the empty list from the caller, and
                // new's list is taken whole.
                if (result.data.size() > 0) {
                    if (oldUrlFlowDataList != null && oldUrlFlowDataList.size() > 0) {
                        for (FlowData.FlowUrlFlowData oldFlowData : oldUrlFlowDataList) {
                            boolean isOldFlowMatch = false;
                            for (FlowData.FlowUrlFlowData currentFlowData : result.data) {
                                if (!currentFlowData.url.contains(URL_PREFIX) && currentFlowData.url.equals(oldFlowData.url) && currentFlowData.netType.equals(oldFlowData.netType)) {
                                    currentFlowData.receiveCost += oldFlowData.receiveCost;
                                    currentFlowData.sendCost += oldFlowData.sendCost;
                                    isOldFlowMatch = true;
                                    break;
                                }
                            }
                            if (!isOldFlowMatch) {
                                result.data.add(oldFlowData);
                            }
                        }
                    }
                } else {
                    result.data = newData.data;
                }
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    synchronized void start(Context context, ModuleConfig config, boolean debugMode, OnDataCallback dataCallback) {

        if (context == null) {
            return;
        }
        // The callback and context are replaced even when the manager is already started. A
        // repeated start therefore changes where uploads go without rebuilding anything else.
        this.dataCallback = dataCallback;
        this.context = context.getApplicationContext();

        if (started) {
            return;
        }

        this.debugMode = debugMode;

        // The setting is read only outside debug mode and with a config. A value that is not an
        // integer throws and is caught, leaving both urlMergeNum and the HttpFlowMonitor threshold
        // at their earlier values.
        if (!this.debugMode && config != null) {

            try {
                Map<String, List<String>> settings = config.getCustomSettings();

                if (settings != null && settings.size() > 0) {
                    List<String> urlThresholds = settings.get("urlMergeNum");
                    if (urlThresholds != null && urlThresholds.size() > 0) {
                        String urlThreshold = urlThresholds.get(0);
                        if (!TextUtils.isEmpty(urlThreshold)) {
                            urlMergeNum = Integer.valueOf(urlThreshold);
                            HttpFlowMonitor.getInstance().setUrlThresholdMb(urlMergeNum);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Resetting this makes the first time-based save happen about 60 s after start, not
        // counted from a previous run.
        lastUploadTime = System.currentTimeMillis();
        // Each start creates a new worker thread, because release4 quits the old one.
        handlerThread = new HandlerThread("flow_upload");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        this.fileCache = new FileCache(this.context, "flowdatacache", fileCacheCallback);
        this.debugMode = debugMode;

        // System-wide traffic is tracked in the main process only. Other processes report HTTP
        // statistics alone.
        if (ProcessUtil.isMainProcess(this.context)) {
            TrafficStatFlowMonitor.getInstance().init(this.context);
        }

        HttpFlowMonitor.getInstance().init(this.context);
        NetWorkStatusManager.getInstance().register(context);
        // started is set only after the handler, file cache and monitors exist, so recordFlow
        // posts nothing before setup is complete.
        started = true;
    }

    public void recordFlow(String url, String netType, String fontPageName, long receiveCost, long sendCost, boolean wifiFlag) {

        if (!started) {
            return;
        }

        // These checks cover the window after release4 has quit the thread, or before start has
        // ever created it.
        if (handler == null || handlerThread == null || !handlerThread.isAlive()) {
            return;
        }

        // fontPageName is stored as the runnable's category.
        FlowRunnable runnable = new FlowRunnable(url, netType, fontPageName, receiveCost, sendCost, wifiFlag);
        handler.post(runnable);
    }

    private static class SingletonHolder {
        private static FlowMonitorManager instance = new FlowMonitorManager();
    }

    class FlowRunnable implements Runnable {

        String url;
        String netType;
        String category;
        long receiveCost;
        long sendCost;
        boolean isWifi;

        FlowRunnable(String url, String netType, String category, long receiveCost, long sendCost, boolean isWifi) {
            this.url = url;
            this.netType = netType;
            this.category = category;
            this.receiveCost = receiveCost;
            this.sendCost = sendCost;
            this.isWifi = isWifi;
        }

        @RequiresApi(api = Build.VERSION_CODES.FROYO)
        @Override
        public void run() {
            try {

                // This is checked again because release4 may run between the post and the moment
                // the runnable executes.
                if (!started) {
                    return;
                }

                if (debugMode) {
                    FlowMonitorManager.this.sendCost += sendCost;
                    FlowMonitorManager.this.receiveCost += receiveCost;
                }

                HttpFlowMonitor.getInstance().recordUrlFlow(url, netType, category, receiveCost, sendCost, isWifi);

                long cacheSize = HttpFlowMonitor.getInstance().getCachedUrlBytes();

                // When the HTTP monitor's cached URL size plus the file cache size exceeds 14 *
                // 1024 = 14336, the file cache is told to upload. That upload arrives through
                // FlowFileCacheCallback.upload.
                if (cacheSize + fileCache.getCacheSize() > 14 * 1024) {
                    XmLogger2.log(TAG, "(cacheSize + fileCache.getFileCacheSize()) > 14 * 1024) " + cacheSize + "   " + fileCache.getCacheSize());
                    fileCache.uploadCacheFile();
                }

                // A snapshot is saved when cached URL size exceeds 5 * 1024 = 5120, or when more
                // than 60000 ms have passed since the last save. For example, a cacheSize of 6000
                // saves at once, while a cacheSize of 100 waits out the minute.
                if (cacheSize > 5 * 1024 || (System.currentTimeMillis() - lastUploadTime > 60000)) {

                    FlowData systemFlowData = null;

                    if (ProcessUtil.isMainProcess(context)) {
                        systemFlowData = TrafficStatFlowMonitor.getInstance().getFlowData();
                    }

                    FlowData httpFlowData = HttpFlowMonitor.getInstance().getFlowData();

                    // With no data, only lastSaveTime moves and lastUploadTime stays. Once past 60
                    // s, each later runnable therefore tries again.
                    if (systemFlowData == null && httpFlowData == null) {
                        lastSaveTime = System.currentTimeMillis();
                    } else {
                        FlowUploadData uploadData = new FlowUploadData();

                        if (ProcessUtil.isMainProcess(context) && systemFlowData != null) {
                            uploadData.system = systemFlowData;
                        }

                        if (httpFlowData != null) {
                            uploadData.statistics = httpFlowData;
                        }

                        // The record covers lastSaveTime up to now. Both timestamps are then
                        // reset, so the next record starts where this one ends.
                        uploadData.timeEnd = System.currentTimeMillis();
                        uploadData.timeStart = lastSaveTime;
                        fileCache.saveData(uploadData.serialize());
                        lastSaveTime = System.currentTimeMillis();
                        XmLogger2.log(TAG, "file cache save  sendCostTest " + FlowMonitorManager.sendCost + " receiveCostTest " + FlowMonitorManager.receiveCost + " systemCost" + TrafficStatFlowMonitor.getInstance().totalBytes);
                        lastUploadTime = System.currentTimeMillis();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                XmLogger2.log(TAG, "FlowRunnable run " + e.toString());
            }

        }
    }
}
