/*
 * Hides the package red point by posting RedPoint(false) to the loader's red point LiveData. The
 * work sits between CpuAspect's beforeRun and afterRun so the CPU monitor can measure each run.
 * LiveData.setValue must be called on the main thread, so this task has to be run there.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearRedPointTask implements Runnable {


    /**
     * Built once in the static initializer and shared by every instance; each run creates a fresh
     * JoinPoint from it.
     */
    private static JoinPoint.StaticPart pointcut;
    final BaseGiftLoader loader;

    static {
        initJoinPoints();
    }

    ClearRedPointTask(BaseGiftLoader baseGiftLoader) {
        loader = baseGiftLoader;
    }

    private static void initJoinPoints() {
        Factory jpf = new Factory("BaseGiftLoader.java", ClearRedPointTask.class);
        pointcut = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader$6", "", "", "", "void"), 695);
    }

    @Override
    public void run() {
        JoinPoint anjoinpoint = Factory.makeJP(pointcut, this, this);
        //method body start
        try {
            CpuAspect.getInstance().beforeRun(anjoinpoint);
            loader.getShowRedPointLiveData().setValue(new PackageInfo.RedPoint(false));
            return;
        } finally {
            // Running afterRun in finally keeps it paired with beforeRun even when setValue
            // throws.
            CpuAspect.getInstance().afterRun(anjoinpoint);
        }
    }
}
