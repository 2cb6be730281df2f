/*
 * Runs IMLoginManager.checkLoginStatus as a posted callback, wrapped in CpuAspect beforeRun and
 * afterRun calls that receive an AspectJ join point. The static part of that join point is built
 * once in the static initializer.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckLoginRunnable implements Runnable {
    private static JoinPoint.StaticPart joinPoint = null;

    final IMLoginManager manager;

    CheckLoginRunnable(IMLoginManager loginManager) {
        this.manager = loginManager;
    }

    static {
        // Runs when the class loads, so joinPoint is set before any instance can run.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("IMLoginManage.java", CheckLoginRunnable.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.andoid.host.common.chat.IMLoginManage$3", "", "", "", "void"), 251);
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            manager.checkLoginStatus();
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
