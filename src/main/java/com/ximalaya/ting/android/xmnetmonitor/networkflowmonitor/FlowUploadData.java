/*
 * Holds one flow-monitor snapshot: system-wide traffic (set only in the main process), per-URL
 * HTTP statistics, and the time span they cover. serialize writes the object with Gson. add and
 * multiply return the record unchanged and compareTo always returns 0, so combining records
 * happens in FlowMonitorManager.mergeFlowData on the file-cache path instead. fullSampling reports
 * true and needStatistic reports false.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

public class FlowUploadData extends AbsStatData {

    public FlowData system;
    public FlowData statistics;
    public long timeStart;
    public long timeEnd;

    @Override
    public boolean fullSampling() {
        return true;
    }

    /**
     * 是否需要统计
     */
    @Override
    public boolean needStatistic() {
        return false;
    }

    @Override
    public String serialize() {
        return new Gson().toJson(this);
    }

    /**
     * 相加
     */
    @Override
    public AbsStatData add(AbsStatData addModel) {
        return this;
    }

    /**
     * 相乘
     */
    @Override
    public AbsStatData multiply(double value) {
        return this;
    }

    @Override
    public int compareTo(@NonNull AbsStatData o) {
        return 0;
    }
}
