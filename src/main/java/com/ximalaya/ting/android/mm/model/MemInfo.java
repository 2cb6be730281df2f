/*
 * Turns a MemData snapshot into a statistic record for the current process. It also gives
 * AbsStatData arithmetic and ordering over four size fields: max heap, used heap, off heap and
 * total PSS. add and multiply each build a new record that copies the identity and timing fields
 * from the receiver and combines only the sizes, so the receiver is left unchanged.
 */
package com.ximalaya.ting.android.mm.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.mm.internal.ProcessInfo;

public class MemInfo extends AbsStatData {
    public String processName;
    public long duration;
    public long timeStart;
    public long timeEnd;
    public long maxHeap;
    public long usedHeap;
    public long offHeap;
    public long totalPss;

    @Override
    public AbsStatData add(AbsStatData other) {
        // A statistic of another type is ignored, and the receiver itself is returned rather than
        // a copy.
        if (!(other instanceof MemInfo)) {
            return this;
        }
        MemInfo o = (MemInfo) other;
        MemInfo result = new MemInfo();
        result.processName = processName;
        result.duration = duration;
        result.timeStart = timeStart;
        result.timeEnd = timeEnd;

        result.maxHeap = maxHeap + o.maxHeap;
        result.usedHeap = usedHeap + o.usedHeap;
        result.offHeap = offHeap + o.offHeap;
        result.totalPss = totalPss + o.totalPss;

        return result;
    }

    @Override
    public AbsStatData multiply(double ratio) {
        MemInfo result = new MemInfo();
        result.processName = processName;
        result.duration = duration;
        result.timeStart = timeStart;
        result.timeEnd = timeEnd;

        // Each scaled size is truncated toward zero; for example, usedHeap 1001 with ratio 0.5
        // gives 500.
        result.maxHeap = (long) (maxHeap * ratio);
        result.usedHeap = (long) (usedHeap * ratio);
        result.offHeap = (long) (offHeap * ratio);
        result.totalPss = (long) (totalPss * ratio);

        return result;
    }

    @Override
    public String serialize() {
        return new Gson().toJson(this);
    }

    public MemInfo() {
    }

    /**
     * timeEnd is read from the clock here, so the record spans from the caller's timeStart to
     * construction; offHeap takes the native heap size.
     */
    public MemInfo(MemData data, long timeStart) {
        this.processName = ProcessInfo.getProcessName();
        this.duration = data.getDuration();
        this.timeStart = timeStart;
        this.timeEnd = System.currentTimeMillis();
        this.maxHeap = data.getDvmHeapMax();
        this.usedHeap = data.getDvmHeapUsed();
        this.offHeap = data.getNativeHeapSize();
        this.totalPss = data.getTotalPss();
    }

    @Override
    public int compareTo(@NonNull AbsStatData o) {
        // Against a statistic of another type, this record always compares as smaller.
        if (!(o instanceof MemInfo)) {
            return -1;
        }

        MemInfo mO = (MemInfo) o;
        // 依次比较 totalPss、usedHeap、maxHeap、offHeap
        if (totalPss != mO.totalPss) {
            // The sign of the difference decides the order; for example, totalPss 300 against 200
            // returns 100, which is positive.
            return (int) (totalPss - mO.totalPss);
        }
        if (usedHeap != mO.usedHeap) {
            return (int) (usedHeap - mO.usedHeap);
        }
        if (maxHeap != mO.maxHeap) {
            return (int) (maxHeap - mO.maxHeap);
        }
        if (offHeap != mO.offHeap) {
            return (int) (offHeap - mO.offHeap);
        }
        return 0;// 都相等
    }

    @Override
    public boolean needStatistic() {
        return true;
    }
}
