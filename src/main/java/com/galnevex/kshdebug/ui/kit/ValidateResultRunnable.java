/*
 * Main-thread handling of a check result from RecheckCallback. It restores the kit float page
 * hidden by bindAutoCheck, then either shows the message or undoes the check, again between
 * CpuAspect before-and-after calls.
 */
package com.galnevex.kshdebug.ui.kit;

import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ValidateResultRunnable implements Runnable {
    private static JoinPoint.StaticPart runPoint = null;
    final RecheckCallback owner;
    final boolean success;
    final String message;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory pointFactory = new Factory("KitAdapter.java", ValidateResultRunnable.class);
        runPoint = pointFactory.makeSJP("method-execution", pointFactory.makeMethodSig("1", "run", "com.galnevex.kshdebug.ui.kit.KitAdapter$1$1", "", "", "", "void"), 136);
    }

    ValidateResultRunnable(RecheckCallback owner, boolean success, String message) {
        this.owner = owner;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The page is made visible in both outcomes, undoing the hide done before the request.
            owner.page.getView().setVisibility(View.VISIBLE);
            // A result counts as success only when isOK is true and a message exists. For example,
            // isOK true with a null message takes the failure path: the box is unchecked, which
            // fires its change listener, and the error panel is shown.
            if (success && message != null) {
                owner.resultView.setText("可视化回归自动校验：" + message);
            } else {
                owner.checkBox.setChecked(false);
                owner.kitAdapter.showKitPanel();
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
