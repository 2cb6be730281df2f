package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import j.b.b.b.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * Shows the red point on tab 2 and sets the stored flag to false, so the stored flag no longer
 * asks for it.
 */
class RedPointClearRunnable implements Runnable {

    final SendGiftDialog dialog;

    RedPointClearRunnable(SendGiftDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        e_2 factory = new e_2("SendGiftDialog.java", RedPointClearRunnable.class);
        joinPointStaticPart = factory.b("method-execution",factory.b("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog$5", "", "", "", "void"), 752);
    }

    private static JoinPoint.StaticPart joinPointStaticPart;
    static {
        initStaticPart();
    }

    @Override
    public void run() {
        // The finally block makes afterRun pair with beforeRun.
        JoinPoint joinPoint = e_2.a(joinPointStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            dialog.mTabIndicator.setRedPointVisible(2, true);
            SharedPreferencesUtil.getInstance(dialog.getContext()).saveBoolean("sp_package_red_point", false);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
