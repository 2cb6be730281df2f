/*
 * The background half of the activity-triggered dump: ActivityHeapDumpTask queues it on
 * AsyncTask's executor, and it asks the HeapDumpListener held by that task to trigger a dump. Its
 * run body is bracketed by CpuAspect calls.
 */
package com.ximalaya.ting.android.memory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HeapDumpTask implements Runnable {
    final ActivityHeapDumpTask listener;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    HeapDumpTask(ActivityHeapDumpTask listener) {
        this.listener = listener;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HeapDumpListener.java", HeapDumpTask.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.mm.HeapDumpListener$1$1", "", "", "", "void"), 152);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // The dump receives the activity's application context, not the activity itself.
            this.listener.heapDumpManager.triggerDump(this.listener.activity.getApplicationContext());
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
