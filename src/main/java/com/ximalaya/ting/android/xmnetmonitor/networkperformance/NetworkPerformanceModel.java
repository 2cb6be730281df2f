/*
 * Per-request performance record logged by the APM module. serialize turns its fields into JSON
 * with Gson, needStatistic always returns false, and compareTo treats any two records as equal.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkperformance;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

public class NetworkPerformanceModel extends AbsStatData {
    public int code;
    public String url;
    public long connectionTime;
    public long dnsTime;
    public long ttfb;
    public long contentTime;
    public long latency;
    public long requestHeaderCount;
    public long requestBodyCount;
    public long responseHeaderCount;
    public long responseBodyCount;
    public String exceptionMessage;

    @Override
    public String serialize() {
        return new Gson().toJson(this);
    }

    @Override
    public boolean needStatistic() {
        return false;
    }

    @Override
    public int compareTo(@NonNull AbsStatData o) {
        return 0;
    }
}
