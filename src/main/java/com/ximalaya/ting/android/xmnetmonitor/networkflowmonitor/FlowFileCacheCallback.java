/*
 * Supplies the file cache with its hooks for flow records. checkIfValid accepts any string Gson
 * can parse as FlowUploadData, mergeToFileCache folds a newer record into the stored one, and
 * upload parses the stored record and hands it to the manager's current data callback. It works
 * directly on FlowMonitorManager's package-private state: context, mergeFlowData, the static byte
 * counters and dataCallback.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmnetmonitor.filecache.FileCache;
import com.ximalaya.ting.android.xmutil.ProcessUtil;

import java.util.ArrayList;

class FlowFileCacheCallback implements FileCache.FileCacheCallBack {

    final FlowMonitorManager manager;

    FlowFileCacheCallback(FlowMonitorManager manager) {
        this.manager = manager;
    }

    /**
     * 是否上报
     */
    @Override
    public boolean checkIfValid(String data) {
        try {
            Gson gson = new Gson();
            gson.fromJson(data, FlowUploadData.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 合并 oldData 和 newData
     */
    @Override
    public String mergeToFileCache(String oldData, String newData) {

        try {
            Gson gson = new Gson();
            FlowUploadData oldUploadData = gson.fromJson(oldData, FlowUploadData.class);
            FlowUploadData newUploadData = gson.fromJson(newData, FlowUploadData.class);
            FlowUploadData mergeData = new FlowUploadData();

            // mergeFlowData adds into the result's totals and calls result.data.size() without
            // null checks, so the accumulators are created first.
            FlowData statistics = new FlowData();
            statistics.totalSendCost = new FlowData.FlowCostWithNetType();
            statistics.totalReceiveCost = new FlowData.FlowCostWithNetType();
            statistics.data = new ArrayList<>();
            manager.mergeFlowData(statistics, oldUploadData.statistics, newUploadData.statistics, true);
            mergeData.statistics = statistics;

            // System totals are merged only in the main process. Elsewhere mergeData.system stays
            // null, and any system data held by either input is not carried into the merged
            // record.
            if (ProcessUtil.isMainProcess(manager.context)) {
                FlowData system = new FlowData();
                system.totalReceiveCost = new FlowData.FlowCostWithNetType();
                system.totalSendCost = new FlowData.FlowCostWithNetType();
                manager.mergeFlowData(system, oldUploadData.system, newUploadData.system, false);
                mergeData.system = system;
            }

            // The merged record spans from the older record's start to the newer one's end. For
            // example, 1000–2000 merged with 2000–3000 gives 1000–3000.
            mergeData.timeStart = oldUploadData.timeStart;
            mergeData.timeEnd = newUploadData.timeEnd;
            return mergeData.serialize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty string is returned when either input fails to parse or the merge throws.
        return "";
    }

    /**
     * 上报流量
     */
    @Override
    public void upload(String data) {

        try {
            // Resets the debug counters that FlowRunnable builds up, so the next log line counts
            // bytes since this upload.
            manager.sendCost = 0;
            manager.receiveCost = 0;
            Gson gson = new Gson();
            FlowUploadData flowUploadData = gson.fromJson(data, FlowUploadData.class);
            // After release4 has cleared dataCallback, this call throws inside the try, and the
            // record is only printed.
            manager.dataCallback.onData(flowUploadData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
