/*
 * Wraps one EventManager.runAction call in CpuAspect hooks so the CPU monitor can time it. Its
 * static join-point description is filled once in the class initializer. Each run builds a join
 * point from that description, calls beforeRun, runs the stored action, and then calls afterRun
 * from a finally block, so a thrown action still closes the bracket.
 */
package com.ximalaya.ting.android.host.manager;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

class EventManagerTaskTwo implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final EventManager manager;
    final EventManager.Action2 event;

    EventManagerTaskTwo(EventManager manager, EventManager.Action2 event) {
        this.manager = manager;
        this.event = event;
    }

    static {
        initStaticPart();
    }

    // Join point description of run() for the CPU monitor
    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("EventManager.java", EventManagerTaskTwo.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.EventManager$2", "", "", "", "void"), 201);
    }

    @Override
    public void run() {
        // The join point is built per call and names this task as both the running object and the
        // target.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this);

        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            manager.runAction(event);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
