/*
 * Runs statistics flushes on the given looper. A message with what == 1 calls owner.flush(true),
 * and every message is bracketed by CPU monitor notifications around an AspectJ join point.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StatisticsHandler extends Handler {
    /**
     * Built once in the static initializer and reused for the join point of each message.
     */
    private static JoinPoint.StaticPart handleMessageStaticPart = null;

    final StatisticsPoster owner;

    static {
        initStaticParts();
    }

    StatisticsHandler(StatisticsPoster owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("StatisticsPoster.java", StatisticsHandler.class);
        handleMessageStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "handleMessage",
                        "com.ximalaya.ting.android.host.hybrid.providerSdk.StatisticsPoster$1",
                        "android.os.Message", "msg", "", "void"), 48);
    }

    @Override
    public void handleMessage(Message msg) {
        // 前后通知 CPU 监控切面
        JoinPoint point = Factory.makeJP(handleMessageStaticPart, this, this, msg);
        try {
            CpuAspect.getInstance().beforeHandleMessage(point);
            // Other message codes are ignored apart from the CPU monitor calls.
            if (msg.what == 1) {
                owner.flush(true);
            }
        } finally {
            // Runs in finally, so afterHandleMessage still pairs with beforeHandleMessage when
            // flush throws.
            CpuAspect.getInstance().afterHandleMessage(point);
        }
    }
}
