/*
 * Startup task that simply lasts one second. start schedules the task on the main looper's
 * handler, and run finishes it inside CpuAspect's before and after hooks.
 */
package com.ximalaya.ting.android.host.manager.appstart;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class DefaultStayTask extends AppStartTask implements Runnable {
    public static final int DELAY_MILLIS = 1000;
    private static JoinPoint.StaticPart runPointcut = null;
    private Handler handler = new Handler(Looper.getMainLooper());

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("DefaultStayTask.java", DefaultStayTask.class);
        runPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.appstart.DefaultStayTask", "", "", "",
                        "void"),
                24);
    }

    @Override
    public void start() {
        super.start();
        // Removing any pending post first means a repeated start restarts the 1000 ms wait instead
        // of queuing a second finish.
        handler.removeCallbacks(this);
        handler.postDelayed(this, DELAY_MILLIS);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runPointcut, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            finish();
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }

    /**
     * Left empty, so outside stop calls have no effect and only the delayed run ends the task.
     */
    @Override
    public void stop() {

    }
}
