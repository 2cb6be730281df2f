/*
 * Runnable that sends the user to the main screen if logged in and then finishes the activity that
 * hosts MyPersonalLabelFragment. SaveLabelCallback posts it after a successful label save when
 * that activity is not a MainActivity. Each run is wrapped in CpuAspect beforeRun and afterRun
 * calls, using a join point built once in the static initializer.
 */
package com.ximalaya.ting.android.main.space.edit.lable;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.ActivityStarter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FinishActivityTask implements Runnable {
    /**
     * Set once by the static block before any instance exists; run() passes it to Factory.makeJP
     * on every call.
     */
    private static JoinPoint.StaticPart pointcut = null;
    final SaveLabelCallback callback;

    static {
        initPointcuts();
    }

    FinishActivityTask(SaveLabelCallback saveLabelCallback) {
        this.callback = saveLabelCallback;
    }

    // Static join point used by the CPU monitor around run()
    private static void initPointcuts() {
        Factory factory = new Factory("MyPersonalLabelFragment.java", FinishActivityTask.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.space.edit.lable.MyPersonalLabelFragment$3$1", "", "", "", "void"), 183);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(pointcut, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // Reads the activity through the callback's fragment, so the fragment's mActivity must
            // still be set when the delayed task fires.
            ActivityStarter.startMainIfLoggedIn(this.callback.fragment.mActivity);
            this.callback.fragment.mActivity.finish();
        } finally {
            // Kept in finally so each beforeRun is paired with an afterRun even if starting or
            // finishing throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
