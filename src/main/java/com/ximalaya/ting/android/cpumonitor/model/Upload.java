/*
 * Carries one CPU usage sample for a process over a start and end time, together with a map of app
 * states, and serializes itself to JSON with Gson. add merges another sample into this one by
 * summing its cpuInfo counters and taking its end time. multiply scales those counters by a ratio.
 * compareTo orders samples by usage, then by total jiffies, user time and system time.
 */
package com.ximalaya.ting.android.cpumonitor.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

import java.util.Map;

public class Upload extends AbsStatData {

    private static final String TAG = "CPUMonitor.Upload";
    private CPUInfo cpuInfo;
    private Map<String, Object> appStates;
    private long st;
    private long et;
    private String proName;

    public Upload(String ProName, CPUInfo cpuInfo, Map<String, Object> appStates, long st, long et) {
        this.proName = ProName;
        this.cpuInfo = cpuInfo;
        this.appStates = appStates;
        this.et = et;
        this.st = st;
    }

    @Override
    public AbsStatData add(AbsStatData d) {
        // If the input is not an Upload, or either side has no cpuInfo, this sample is returned
        // unchanged.
        if (!(d instanceof Upload)) {
            return this;
        }

        Upload d0 = (Upload) d;
        if (null == cpuInfo || null == d0.cpuInfo) {
            return this;
        }

        // Mutates this sample in place; for example, totalJiff 100 plus 40 becomes 140. st is kept
        // and et is taken from d, so when d is the later sample the result spans both.
        cpuInfo.totalJiff += d0.cpuInfo.totalJiff;
        cpuInfo.stime += d0.cpuInfo.stime;
        cpuInfo.utime += d0.cpuInfo.utime;
        cpuInfo.usage += d0.cpuInfo.usage;
        et = d0.et;

        return this;
    }

    @Override
    public AbsStatData multiply(double ratio) {

        if (null == cpuInfo) {
            return this;
        }

        // Scales the counters in place; for example, usage 40 with ratio 0.5 becomes 20.
        cpuInfo.totalJiff *= ratio;
        cpuInfo.stime *= ratio;
        cpuInfo.utime *= ratio;
        cpuInfo.usage *= ratio;

        return this;
    }

    @Override
    public String serialize() {
       return new Gson().toJson(this);
    }

    @Override
    public boolean needStatistic() {
        return true;
    }

    @Override
    public boolean needPreSample() {
        return true;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder infoSb = new StringBuilder();
        // Header fields come first, then one key=value line for each app state entry after
        // "state=".
        infoSb.append("proName=").append(proName).append("st=").append(st).append("et=").append(et).append("\n")
                .append(cpuInfo.toString()).append("\n");

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : appStates.entrySet()) {
            sb.append(e.getKey()).append("=").append(e.getValue()).append("\n");
        }

        infoSb.append("state=").append(sb.toString());

        return infoSb.toString();
    }

    @Override
    public int compareTo(@NonNull AbsStatData data) {
        // Anything that is not an Upload, or an Upload without cpuInfo, ranks below this one; if
        // only this sample lacks cpuInfo, it ranks below the other.
        if (!(data instanceof Upload)) {
            return 1;
        }

        Upload d0 = (Upload) data;
        if (null == d0.cpuInfo) {
            return 1;
        }

        if (null == cpuInfo) {
            return -1;
        }
        // Usage decides the order only when both values are nonzero and differ; for example, 30
        // against 45 gives -1, while 0 against 45 falls through to totalJiff.
        if (0 != cpuInfo.usage && 0 != d0.cpuInfo.usage && cpuInfo.usage != d0.cpuInfo.usage) {
           return ((cpuInfo.usage - d0.cpuInfo.usage) > 0) ? 1 : -1;
        }

        if (cpuInfo.totalJiff != d0.cpuInfo.totalJiff) {
            return ((cpuInfo.totalJiff - d0.cpuInfo.totalJiff) > 0) ? 1 : -1;
        }

        if (cpuInfo.utime != d0.cpuInfo.utime) {
            return ((cpuInfo.utime - d0.cpuInfo.utime) > 0) ? 1 : -1;
        }

        if (cpuInfo.stime != d0.cpuInfo.stime) {
            return ((cpuInfo.stime - d0.cpuInfo.stime) > 0) ? 1 : -1;
        }

        return 0;
    }
}
