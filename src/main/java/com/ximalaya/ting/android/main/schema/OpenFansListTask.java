/*
 * Runnable that the schema interceptor posts with a delay after a login check; it opens the fans
 * list page from the main page registry. The navigation is bracketed by CpuMonitorAspect beforeRun
 * and afterRun on a join point built from the static pointcut, and the finally block makes
 * afterRun run even when opening the page throws.
 */
package com.ximalaya.ting.android.main.schema;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

import org.aspectj.lang.JoinPoint;

class OpenFansListTask implements Runnable {

    final MainSchemaInterceptorImpl interceptor;

    OpenFansListTask(MainSchemaInterceptorImpl interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(joinPoint);
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newFansListFragment());
        } finally {
            CpuMonitorAspect.aspectOf().afterRun(joinPoint);
        }
    }

    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MainSchemaInterceptorImpl.java", OpenFansListTask.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.impl.MainSchemaInterceptorImpl$3", "", "", "", "void"), 118);
    }
}
