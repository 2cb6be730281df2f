/*
 * Runnable that toggles the like state of one dynamic item. It calls the manager's toggleLike with
 * the data, view and flag captured at construction, between the CPU monitor's before and after
 * hooks. The static join-point part is built once when the class loads, and each run builds a
 * fresh join point from it.
 */
package com.ximalaya.ting.android.main.common.manager;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.main.common.model.dynamic.ICommonDynamicData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DynamicOperationTask implements Runnable {
    // Join point of run(), reported to the CPU monitor
    private static JoinPoint.StaticPart runStaticPart = null;

    static {
        initJoinPoints();
    }

    final DynamicOperationManager manager;
    final ICommonDynamicData data;
    final View view;
    final boolean enabled;

    DynamicOperationTask(DynamicOperationManager manager, ICommonDynamicData data, View view, boolean enabled) {
        this.manager = manager;
        this.data = data;
        this.view = view;
        this.enabled = enabled;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DynamicOperationManager.java", DynamicOperationTask.class);
        // The static part must exist before run is ever called, which the static block guarantees
        // by running this at class load.
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.common.manager.DynamicOperationManager$1", "", "", "", "void"), 149);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            manager.toggleLike(data, view, enabled);
        } finally {
            // afterRun sits in finally so the monitor closes its measurement even when toggleLike
            // throws.
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
