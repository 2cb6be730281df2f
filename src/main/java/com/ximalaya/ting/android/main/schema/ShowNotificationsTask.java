/*
 * Runnable posted by the schema interceptor with a 300 ms delay; it calls showMessageList(1) on
 * the interceptor that created it, so the login check and the type 1 unread update happen there.
 * CpuMonitorAspect beforeRun and afterRun bracket the call, with afterRun in a finally block so it
 * runs even on an exception.
 */
package com.ximalaya.ting.android.main.schema;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;

class ShowNotificationsTask implements Runnable {

    final MainSchemaInterceptorImpl interceptor;

    ShowNotificationsTask(MainSchemaInterceptorImpl interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(joinPoint);
            interceptor.showMessageList(1);
        } finally {
            CpuMonitorAspect.aspectOf().afterRun(joinPoint);
        }
    }

    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MainSchemaInterceptorImpl.java", ShowNotificationsTask.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.impl.MainSchemaInterceptorImpl$2", "", "", "", "void"), 106);
    }
}
