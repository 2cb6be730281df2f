/*
 * Runnable that calls showTips on a captured CustomTipsView, bracketed by CpuAspect beforeRun and
 * afterRun through a join point created once when the class loads.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import com.ximalaya.ting.android.host.view.CustomTipsView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

final class TipDismissRunnable implements Runnable
{
    final CustomTipsView tipView;

    TipDismissRunnable(CustomTipsView tipView)
    {
        this.tipView = tipView;
    }

    /**
     * Shared static join point, filled in by the static initializer before any run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }


    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveHelper.java", com.ximalaya.ting.android.live.common.lib.utils.TipDismissRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.utils.LiveHelper$Tip$1", "", "", "", "void"), 462);
    }

    @Override
    public void run() {
        JoinPoint ajc$tjp_0 = Factory.makeJP(this.ajc$tjp_0, this, this);
        try {
            {
                CpuAspect.getInstance().beforeRun(ajc$tjp_0);
                // The only action is showTips on the stored view, which stays referenced as long
                // as this runnable does.
                this.tipView.showTips();
            }
        }finally {
            // Runs even when showTips throws, so afterRun always follows beforeRun.
            CpuAspect.getInstance().afterRun(ajc$tjp_0);
        }
    }
}
