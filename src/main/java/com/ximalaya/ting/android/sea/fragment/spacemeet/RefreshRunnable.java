package com.ximalaya.ting.android.sea.fragment.spacemeet;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

/**
 * Reloads the recommendation list of the home fragment reached through the FilterClickListener.
 */
class RefreshRunnable implements Runnable {
    final FilterClickListener listener;

    RefreshRunnable(FilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = j.b.b.b.e_2.a(staticPart, this, this);
        try {
            // afterRun sits in finally, so monitoring always pairs start and end, even if the
            // reload throws.
            CpuAspect.getInstance().beforeRun(joinPoint);
            listener.homeFragment.loadRecommendList();
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    private static final JoinPoint.StaticPart staticPart;

    static {
        j.b.b.b.e_2 joinPointFactory = new j.b.b.b.e_2("SpaceMeetHomeFragment.java", RefreshRunnable.class);
        staticPart = joinPointFactory.b("method-execution", joinPointFactory.b("1", "run", "com.ximalaya.ting.android.sea.fragment.spacemeet.SpaceMeetHomeFragment$1$1", "", "", "", "void"), 157);
    }
}
