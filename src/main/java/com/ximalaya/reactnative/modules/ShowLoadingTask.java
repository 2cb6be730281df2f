/*
 * Puts the React view of a TipViewModule into its loading state by calling showLoadingState;
 * TipViewModule.showLoading posts it to the main-thread handler. Because the view is looked up at
 * run time, a task that runs after its view is gone does nothing. CpuAspect beforeRun and afterRun
 * bracket the work, with afterRun in finally, using a join point from a static part built once at
 * class load.
 */
package com.ximalaya.reactnative.modules;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.reactnative.widgets.XMReactView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowLoadingTask implements Runnable {

    // join point of run(), reported to the CPU monitor
    private static JoinPoint.StaticPart staticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TipViewModule.java", ShowLoadingTask.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "run", "com.ximalaya.reactnative.modules.TipViewModule$1",
                "",
                "",
                "",
                "void"
        ), 0);
    }

    final TipViewModule module;

    ShowLoadingTask(TipViewModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(
                staticPart,
                this,
                this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            XMReactView view = module.getReactView();
            if (view != null) {
                view.showLoadingState();
            }
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
