/*
 * Runnable bound to one view that reloads home fragment data. When that view is the fragment's
 * listRightView it fetches the meet list; otherwise it requests the home entrance. The work runs
 * between CpuAspect beforeRun and afterRun calls.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SpaceMeetRefreshRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;

    final SpaceMeetHomeFragment2 fragment;

    final View view;

    static {
        initStaticPart();
    }

    SpaceMeetRefreshRunnable(SpaceMeetHomeFragment2 fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SpaceMeetHomeFragment2.java", SpaceMeetRefreshRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetHomeFragment2$12", "", "",
                        "", "void"), 673);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // This is a reference comparison against the fragment's field as it is when the
            // runnable runs, not when the runnable was built.
            if (view == this.fragment.listRightView) {
                this.fragment.fetchMeetList(false, null);
            } else {
                this.fragment.requestHomeEntrance();
            }
        } finally {
            // In finally so afterRun runs even if either request throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }
}
