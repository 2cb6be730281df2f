/*
 * Ends the app's own process when run, wrapping the kill in CpuAspect's beforeRun and afterRun
 * hooks through a join point that describes this run method. SpMenuItemClickListener posts it on
 * the main thread half a second after deleting a preference.
 */
package com.ximalaya.ting.android.main.activity.test;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class ProcessKillerRunnable implements Runnable {

    static {
        initJoinPoint();
    }

    ProcessKillerRunnable(SpMenuItemClickListener spMenuItemClickListener) {
        listener = spMenuItemClickListener;
    }

    final SpMenuItemClickListener listener;
    private static JoinPoint.StaticPart joinPoint;

    private static void  initJoinPoint() {
        // The static part is built once when the class loads and is shared by every run call; only
        // the dynamic join point is made per run.
        final Factory factory = new Factory("ClearSpDialog.java", ProcessKillerRunnable.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.activity.test.ClearSpDialog$1$1$1", "", "", "", "void"),
                109);
    }

    @Override
    public void run() {
        JoinPoint jp = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(jp);
            android.os.Process.killProcess(android.os.Process.myPid());
        } finally {
            // afterRun sits in finally, so it is still reached when beforeRun or killProcess
            // throws.
            CpuAspect.getInstance().afterRun(jp);
        }
    }
}
