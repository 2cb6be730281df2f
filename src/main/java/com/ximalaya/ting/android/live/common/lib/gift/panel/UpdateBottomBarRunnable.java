package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import j.b.b.b.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * Refreshes the dialog's bottom bar, then reloads the gift page when one exists.
 */
class UpdateBottomBarRunnable implements Runnable {

    final SendGiftDialog dialog;

    UpdateBottomBarRunnable(SendGiftDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        e_2 factory = new e_2("SendGiftDialog.java", UpdateBottomBarRunnable.class);
        joinPointStaticPart = factory.b("method-execution",factory.b("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog$1", "", "", "", "void"), 355);
    }

    private static JoinPoint.StaticPart joinPointStaticPart;
    static {
        initStaticPart();
    }

    @Override
    public void run() {
        // The finally block makes afterRun pair with beforeRun even if the update throws.
        JoinPoint joinPoint = e_2.a(joinPointStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            dialog.updateBottomBarStatus();
            if (dialog.mGiftPage != null) {
                dialog.mGiftPage.reload();
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
