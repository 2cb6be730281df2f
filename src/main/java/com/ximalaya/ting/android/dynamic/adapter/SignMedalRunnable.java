/*
 * Opens the sign-medal page, without animation, for the circle of the comment author's medal. It
 * runs as a deferred Runnable with the same CpuMonitorAspect before and after tracking as
 * PraiseRunnable. The circle id is read when run executes, not when the runnable is created.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignMedalRunnable implements Runnable{
    private static JoinPoint.StaticPart runStaticPart = null;
    final DynamicContentAdapter adapter;
    final DynamicCommentModel.Lines lines;

    static {
        // Runs once at class load, so runStaticPart is set before the first run.
        initJoinPoints();
    }

    SignMedalRunnable(DynamicContentAdapter adapter,DynamicCommentModel.Lines commentModel) {
        this.adapter = adapter;
        this.lines = commentModel;
    }

    // Static join point describing the execution of run()
    private static void initJoinPoints() {
        Factory factory = new Factory("DynamicContentAdapter.java", SignMedalRunnable.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.adapter.DynamicContentAdapter$2", "", "", "",
                        "void"), 156);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(joinPoint);
            // lines.userInfo and its userCircleMedal must both be non-null by the time this runs.
            // Otherwise a NullPointerException escapes, after afterRun has still been called by
            // the finally block.
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newSignMedalFragment(lines.userInfo.userCircleMedal.circleId));
        } finally {
            CpuMonitorAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
