/*
 * A Runnable that, when no activity is counted as started, asks the HeapDumpListener to record a
 * dump check and then queues a HeapDumpTask on AsyncTask's shared background executor to perform
 * the dump. Its run body is bracketed by CpuAspect before and after calls, using a static join
 * point built once when the class loads.
 */
package com.ximalaya.ting.android.memory;

import android.app.Activity;
import android.os.AsyncTask;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ActivityHeapDumpTask implements Runnable {
    final HeapDumpListener heapDumpManager;
    final Activity activity;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    ActivityHeapDumpTask(HeapDumpListener heapDumpManager, Activity activity) {
        this.heapDumpManager = heapDumpManager;
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HeapDumpListener.java", ActivityHeapDumpTask.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.mm.HeapDumpListener$1", "", "", "", "void"), 144);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            if(heapDumpManager.activityStartCount == 0){
            	// only try dump if no activity is started
				heapDumpManager.submitDumpCheck();

                // The dump itself runs off the calling thread, and HeapDumpTask reads
                // heapDumpManager and activity back from this task.
                AsyncTask.execute(new HeapDumpTask(this));
            }
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
