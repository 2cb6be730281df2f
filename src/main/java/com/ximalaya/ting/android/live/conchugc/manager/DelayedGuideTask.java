/*
 * Runnable that closes the manager's chat popup through dismissChatPopup. The call sits between
 * CpuAspect beforeRun and afterRun, which share one join point built from a static part prepared
 * when the class loads.
 */
package com.ximalaya.ting.android.live.conchugc.manager;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DelayedGuideTask implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final EntNewUserGuideManager manager;

    static {
        initStaticPart();
    }

    DelayedGuideTask(EntNewUserGuideManager manager) {
        this.manager = manager;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntNewUserGuideManager.java", DelayedGuideTask.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.manager.EntNewUserGuideManager$7", "", "", "",
                        "void"), 250);
    }

    @Override
    public void run() {
        // Built outside the try block so that the same join point reaches both beforeRun and
        // afterRun.
        JoinPoint staticInstancePart = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(staticInstancePart);
            this.manager.dismissChatPopup();
        } finally {
            // Placed in finally so afterRun is still reported when beforeRun or the dismissal
            // throws.
            CpuAspect.getInstance().afterRun(staticInstancePart);
        }
    }
}
