/*
 * Follows the user whose uid the fragment's presenter holds, through FollowManager with a new
 * OtherSpaceFollowCallback, with the call wrapped so CpuAspect sees the start and end of each run.
 * The join-point description is built once at class load, and afterRun sits in a finally block so
 * it runs even if the follow call throws.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OtherSpaceFollowRunnable implements Runnable {

    final OtherSpaceFragment fragment;
    private static JoinPoint.StaticPart joinPointStaticPart;
    static {
        initStaticPart();
    }
    /**
     * Describes run as a method-execution join point using the strings and number given here; runs
     * once from the static initializer.
     */
    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("OtherSpaceFragment.java", OtherSpaceFollowRunnable.class);
        joinPointStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.space.main.OtherSpaceFragment$1", "", "", "", "void"), 196);
    }

    OtherSpaceFollowRunnable(OtherSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        JoinPoint joinpoint = Factory.makeJP(joinPointStaticPart, this, this);
        try {
            CpuAspect cpuAspect = CpuAspect.getInstance();
            cpuAspect.beforeRun(joinpoint);
            // The fragment's presenter must be an OtherSpacePresenter for this cast; a new
            // callback is created on every run.
            FollowManager.getInstance().follow(((OtherSpacePresenter) fragment.presenter).getUid(), new OtherSpaceFollowCallback(this));
        }finally {
            CpuAspect cpuAspect2 = CpuAspect.getInstance();
            cpuAspect2.afterRun(joinpoint);
        }

    }
}
