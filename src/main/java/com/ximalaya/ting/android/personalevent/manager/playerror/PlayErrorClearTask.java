/*
 * Runnable posted on each network change that re-collects the device's IP addresses through the
 * owning PlayErrorMsgManager, wrapping the work in CPU monitoring hooks.
 */
package com.ximalaya.ting.android.personalevent.manager.playerror;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

class PlayErrorClearTask implements Runnable {

    /**
     * Static join point describing run; it is built once when the class loads and reused for every
     * run.
     */
    private static JoinPoint.StaticPart runPoint = null;

    static {
        initJoinPoints();
    }

    final PlayErrorNetListener listener;
    PlayErrorClearTask(PlayErrorNetListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the static block, so the join point exists before any task can run.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PlayErrorMsgManager.java", PlayErrorClearTask.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.personalevent.manager.playerror.PlayErrorMsgManager$1$1", "", "", "", "void"), 57);
    }

    @Override
    public void run() {
        org.aspectj.lang.JoinPoint jp = org.aspectj.runtime.reflect.Factory.makeJP(runPoint, this, this);
        // afterRun is in finally, so CpuAspect sees the end of the run even when collecting IPs
        // throws.
        try {
            CpuAspect.getInstance().beforeRun(jp);
            listener.manager.collectInnerIps();
        }finally {
            CpuAspect.getInstance().afterRun(jp);
        }

    }
}
