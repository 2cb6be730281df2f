/*
 * Task that clears focus from the phone input of a CheckEnableAndSendFragment, run between CPU
 * monitor hooks. A static join point describing run is built once when the class loads. Each run
 * makes a join point from it, calls beforeRun, clears focus and calls afterRun in a finally block,
 * so the after hook fires even if clearFocus throws.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModifyMobileClearFocusRunnable implements Runnable {
    private static JoinPoint.StaticPart joinPoint;
    final ModifyMobileChildFragment.CheckEnableAndSendFragment fragment;

    static {
        initPointcut();
    }

    ModifyMobileClearFocusRunnable(ModifyMobileChildFragment.CheckEnableAndSendFragment fragment) {
        this.fragment = fragment;
    }

    // Join point metadata used by the CPU monitor around run()
    private static void initPointcut() {
        Factory jp = new Factory("ModifyMobileChildFragment.java", ModifyMobileClearFocusRunnable.class);
        joinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.conchlogin.ModifyMobileChildFragment$CheckEnableAndSendFragment$4", "", "", "", "void"), 414);
    }

    @Override
    public void run() {
        JoinPoint jP = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(jP);
            this.fragment.phoneLayout.clearFocus();
        } finally {
            CpuAspect.getInstance().afterRun(jP);
        }
    }
}
