/*
 * Main-thread Handler for AppMemorySampler results. For message code 0 it logs the MemData as a
 * MemInfo, advances the sampler's lastSampleTime, requests a heap dump if a threshold is exceeded,
 * and then lets HeapDumpListener try a pending dump. Other messages take the normal Handler path.
 */
package com.ximalaya.ting.android.memory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.mm.model.MemData;
import com.ximalaya.ting.android.mm.model.MemInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MemorySamplerHandler extends Handler {
    final AppMemorySampler sampler;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    MemorySamplerHandler(AppMemorySampler sampler, Looper looper) {
        super(looper);
        this.sampler = sampler;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AppMemorySampler.java", MemorySamplerHandler.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "dispatchMessage", "com.ximalaya.ting.android.mm.AppMemorySampler$1", "android.os.Message", "msg", "", "void"), 40);
    }

    @Override
    public void dispatchMessage(Message msg) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, msg);
        try {
            CpuAspect.getInstance().beforeDispatchMessage(point);
            // 0: 采样结果消息
            if (msg.what == 0) {
                final MemData memData = (MemData) msg.obj;
                if (memData != null) {
                    // now is read before logging, so the next MemInfo starts from this sample's
                    // handling time.
                    long now = System.currentTimeMillis();
                    MemInfo memInfo = new MemInfo(memData, sampler.lastSampleTime);
                    if (sampler.logger != null) {
                        sampler.logger.log("memory", "apm", "memory_info", memInfo);
                    }
                    sampler.lastSampleTime = now;
                    // At most one dump request is made per sample: the size check is reached only
                    // when the usage rate check does not fire. For example, with a rate threshold
                    // of 0.5, a heap at 0.6 of its maximum requests a dump, and triggerHeapDump's
                    // cooldown may still drop it.
                    if (sampler.dvmUsageRateThreshold > 0 && memData.getDvmHeapUseRate() > sampler.dvmUsageRateThreshold) {
                        sampler.triggerHeapDump();
                    } else if (sampler.heapUsedThreshold > 0 && memData.getDvmHeapUsed() > sampler.heapUsedThreshold) {
                        sampler.triggerHeapDump();
                    }
                    // Called after every sample, whether or not a threshold was exceeded.
                    HeapDumpListener.getInstance().tryDumpNow();
                }
            } else {
                super.dispatchMessage(msg);
            }
        } finally {
            CpuAspect.getInstance().afterDispatchMessage(point);
        }
    }
}
