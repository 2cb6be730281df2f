/*
 * Advances the auto-scrolling pager by one page each time the pager's handler runs it. Each run is
 * wrapped in the CPU monitor's beforeRun and afterRun calls around a join point. It first notifies
 * the start-swap listeners and cancels any pending post. It then gives up if the view is detached.
 * Otherwise, if there is an adapter, more than one item and no touch in progress, it moves to the
 * next position and reposts itself through startAutoScroll. The cycle therefore continues only
 * while all of those conditions hold.
 */
package com.ximalaya.ting.android.host.view.looppager;

import androidx.core.view.ViewCompat;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class AutoScrollTask implements Runnable {
    final AutoScrollViewPager pager;

    AutoScrollTask(AutoScrollViewPager autoScrollViewPager) {
        this.pager = autoScrollViewPager;
    }

    private static JoinPoint.StaticPart runPoint;

    static {
        initJoinPoints();
    }

    @Override
    public void run() {
        // The finally block pairs afterRun with beforeRun even on the early return or an
        // exception.
        JoinPoint pjp = Factory.makeJP(runPoint, this, this);

        try {
            // before run
            CpuAspect.getInstance().beforeRun(pjp);


            if (!ToolUtil.isEmptyCollects(pager.startSwapListeners)) {
                for (AutoScrollViewPager.IStartSwapListener listener : pager.startSwapListeners) {
                    listener.startSwap();
                }
            }


            // This removes any other queued copy of this task, so at most one post is pending
            // after the restart below.
            pager.stopAutoScroll();

            if (!ViewCompat.isAttachedToWindow(pager))
                return;

            if (pager.pagerAdapter != null && pager.getDataSize() > 1 && !pager.touching) {
                pager.currentPosition++;
                // Past the adapter's last virtual page, the position wraps to 0. Normally
                // AutoScrollPageListener has already moved away from the ends when scrolling went
                // idle.
                if (pager.currentPosition >= pager.pagerAdapter.getCount()) {
                    pager.setCurrentItem(0);
                } else {
                    pager.setCurrentItem(pager.currentPosition);
                }
                pager.startAutoScroll();
            }
        } finally {
            CpuAspect.getInstance().afterRun(pjp);
        }
    }

    private static void initJoinPoints() {
        Factory Factory = new Factory("AutoScrollViewPager.java", AutoScrollTask.class);
        // This static part describes the run method's execution and supplies the join point built
        // in run.
        runPoint = Factory.makeSJP("method-execution", Factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.looppager.AutoScrollViewPager$2", "", "", "", "void"),184);
    }
}
