/*
 * Runs the controller's removeContainer for an activity, container and view, then clears the
 * controller's popFragment. The work is bracketed by CpuAspect's beforeRun and afterRun calls.
 */
package com.ximalaya.ting.android.firework;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowFireworkRunnable implements Runnable {
    // join point of run(), handed to the CPU monitor aspect
    private static JoinPoint.StaticPart runStaticPart = null;

    final FireworkController controller;
    final FragmentActivity activity;
    final ViewGroup container;
    final View view;

    static {
        initJoinPoints();
    }

    ShowFireworkRunnable(FireworkController controller, FragmentActivity activity, ViewGroup container, View view) {
        this.controller = controller;
        this.activity = activity;
        this.container = container;
        this.view = view;
    }

    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(runStaticPart, this, this);

        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            // The controller decides how the view leaves the container; this runnable only
            // triggers it on the thread that runs it.
            controller.removeContainer(activity, container, view);
            // Cleared only after removeContainer returns. If that call throws, popFragment keeps
            // its old value while afterRun still runs.
            controller.popFragment = null;
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }

    /**
     * Sets runStaticPart once during class initialization, before run() can need it.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("FireworkController.java", ShowFireworkRunnable.class);
        runStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.firework.FireworkController$3", "", "", "", "void"), 319);
    }
}
