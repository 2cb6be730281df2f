/*
 * Task that hides the soft keyboard for the proxy fragment's dialog window, run between CPU
 * monitor hooks. Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN. Nothing changes when the fragment has
 * no dialog or the dialog has no window, and afterRun still runs in the finally block.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.view.Window;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProxySoftInputRunnable implements Runnable {
    /**
     * Built once at class load and reused by each run to make its join point.
     */
    private static JoinPoint.StaticPart joinPoint;
    final SmsLoginProxyFragment fragment;

    ProxySoftInputRunnable(SmsLoginProxyFragment fragment) {
        this.fragment = fragment;
    }

    private static void initPointcut() {
        Factory jp = new Factory("SmsLoginProxyFragment.java", ProxySoftInputRunnable.class);
        joinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.login.SmsLoginProxyFragment$2", "", "", "", "void"), 102);
    }

    static {
        initPointcut();
    }

    @Override
    public void run() {
        JoinPoint jP = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(jP);
            if(this.fragment.getDialog() != null) {
                Window window = this.fragment.getDialog().getWindow();
                if(window != null) {
                    window.setSoftInputMode(3);
                }
            }
        } finally {
            CpuAspect.getInstance().afterRun(jP);
        }

    }
}
