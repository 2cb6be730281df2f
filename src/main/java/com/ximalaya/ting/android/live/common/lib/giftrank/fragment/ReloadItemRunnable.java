/*
 * Reloads the rank page currently selected in the LiveGiftRankFragment reached through the login
 * listener. The reload is bracketed by CpuAspect beforeRun and afterRun calls on a join point
 * whose static part is built once at class load.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReloadItemRunnable implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final LoginStatusListener listener;

    ReloadItemRunnable(LoginStatusListener listener2) {
        this.listener = listener2;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveGiftRankFragment.java", ReloadItemRunnable.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.giftrank.fragment.LiveGiftRankFragment$1$1", "", "", "", "void"), 130);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // Skips the reload when no page is selected (index -1), the pager adapter is null, or
            // it has no fragment at that index.
            if (!(this.listener.fragment.currentRewardType == -1 || this.listener.fragment.pagerAdapter == null || this.listener.fragment.pagerAdapter.getItem(this.listener.fragment.currentRewardType) == null)) {
                ((RankItemFragment) this.listener.fragment.pagerAdapter.getItem(this.listener.fragment.currentRewardType)).loadRankData();
            }
        } finally {
            // Placed in finally so afterRun pairs with beforeRun even when loading throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    static {
        initJoinPoints();
    }
}
