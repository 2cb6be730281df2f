/*
 * Shows the red dot at tab position 2 of SendGiftDialog's tab indicator, then stores false under
 * sp_package_red_point. The work sits between CpuAspect's beforeRun and afterRun, and afterRun
 * runs in finally.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class RedPointClearRunnable implements Runnable {

    final SendGiftDialog dialog;

    RedPointClearRunnable(SendGiftDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SendGiftDialog.java", RedPointClearRunnable.class);
        joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog$5", "", "", "", "void"), 752);
    }

    private static JoinPoint.StaticPart joinPointStaticPart;
    static {
        initStaticPart();
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            dialog.mTabIndicator.setRedPointVisible(2, true);
            // Storing false right after showing the dot makes RedPointObserver's check on the same
            // key fail on later updates. The dot is therefore not offered again from that
            // preference.
            SharedPreferencesUtil.getInstance(dialog.getContext()).saveBoolean("sp_package_red_point", false);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
