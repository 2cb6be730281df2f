/*
 * Reloads recommendations as a Runnable. It marks the page as loading, asks the fragment to load
 * the recommendation list, and uploads a trace event for the right-slip action. CpuMonitorAspect's
 * beforeRun and afterRun bracket the body with a join point for this run method, and afterRun sits
 * in finally so it runs even when loading throws.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RightSlipLoadTask implements Runnable {

    private static JoinPoint.StaticPart runStaticPart = null;

    final SpaceMeetHomeFragment homeFragment;

    static {
        initStaticParts();
    }

    RightSlipLoadTask(SpaceMeetHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SpaceMeetHomeFragment.java", RightSlipLoadTask.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.spacemeet.SpaceMeetHomeFragment$2",
                        "", "", "", "void"), 175);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            // LOADING is set before the request starts, so the loading state is showing while the
            // list loads.
            homeFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
            //加载推荐实例
            homeFragment.loadRecommendList();
            new XMTraceApi.EventBuilder().setMetaId(24545).setServiceId("rightSlip").upload();
        } finally {
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }
}
