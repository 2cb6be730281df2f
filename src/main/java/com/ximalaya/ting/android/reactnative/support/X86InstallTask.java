/*
 * Runnable that calls X86Installer.installBundle on whatever thread runs it and discards the
 * boolean result; checkUpdate uses it for background updates. The call is wrapped in CpuAspect
 * beforeRun and afterRun around a join point built once in the static initializer.
 */
package com.ximalaya.ting.android.reactnative.support;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class X86InstallTask implements Runnable {

    final X86Installer installer;

    X86InstallTask(X86Installer installer) {
        this.installer = installer;
    }

    private static JoinPoint.StaticPart runStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("X86Installer.java", X86InstallTask.class);
        runStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.reactnative.support.X86Installer$1", "", "", "", "void"), 80);
    }

    public void run() {
        JoinPoint makeJP = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            installer.installBundle();
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
