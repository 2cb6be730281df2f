package com.ximalaya.ting.android.cpumonitor;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

import java.util.Map;

/**
 * Gets the CPU monitor's records: a sample record, or raw data.
 */
public interface OnDataCallback {
    void onContent(AbsStatData content);

    void onData(Map<String, Object> data);
}
