/*
 * Runnable that InflateListener posts to the monitor's worker handler, carrying one filtered
 * inflate result to ApmInflaterMonitor.recordInflate. Its run body is wrapped by the CpuAspect
 * before and after hooks. Those hooks use a join point static part that the static initializer
 * builds once.
 */
package com.ximalaya.ting.android.apm.inflate;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InflateDoneTask implements Runnable {
    final InflateListener listener;
    final String resourceName;
    final long cost;

    private static JoinPoint.StaticPart ajc$tjp_0 = null;


    static {

        ajc$preClinit();
    }

    InflateDoneTask(InflateListener listener, String resourceName, long cost) {
        this.listener = listener;
        this.resourceName = resourceName;
        this.cost = cost;
    }


    private static void ajc$preClinit() {
        // The static part describes the execution of this run method and is shared by all
        // instances.
        Factory fact = new Factory("ApmInflaterMonitor.java", InflateDoneTask.class);
        ajc$tjp_0 = fact.makeSJP("method-execution", fact.makeMethodSig("1", "run", "com.ximalaya.ting.android.apm.inflate.ApmInflaterMonitor$1$1", "", "", "", "void"), 79);
    }

    @Override
    public void run () {
        JoinPoint pjp = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(pjp);
            listener.monitor.recordInflate(resourceName, cost);
        } finally {
            // Placed in finally, so the after hook fires even if recordInflate throws.
            CpuAspect.aspectOf().afterRun(pjp);
        }
    }
}
