/*
 * Asks a MainActivity to show its play fragment of the given type, with the CPU monitor aspect
 * bracketing the call. The view of the activity's current managed fragment is passed along when
 * one exists.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.activity.MainActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ShowPlayFragmentRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart;

    static {
        initStaticPart();
    }

    final Activity activity;
    /**
     * Passed unchanged as the second argument to showPlayFragment.
     */
    final int fragmentType;

    ShowPlayFragmentRunnable(Activity activity, int fragmentType) {
        this.activity = activity;
        this.fragmentType = fragmentType;
    }

    // Join point metadata used by the CPU monitor aspect around run().
    private static void initStaticPart() {
        Factory factory = new Factory("RNRouter.java", ShowPlayFragmentRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.reactnative.route.RNRouter$15", "", "", "", "void"), 966);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The cast assumes a MainActivity; any other activity throws ClassCastException, and
            // afterRun still runs in finally.
            MainActivity mainActivity = (MainActivity) this.activity;
            // With no current managed fragment the view argument is null; otherwise that
            // fragment's view is used, which may itself be null.
            mainActivity.showPlayFragment(mainActivity.getCurrentFragmentInManage() != null ? mainActivity.getCurrentFragmentInManage().getView() : null, this.fragmentType);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
