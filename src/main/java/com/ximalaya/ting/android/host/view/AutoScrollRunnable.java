/*
 * Drives the banner's timed auto scroll: each run moves the banner's pager on by one page and
 * posts itself again on the banner's handler after 5000 ms. It keeps going while the banner is not
 * detached, is attached to a window and sits in a fragment that reports itself really visible. The
 * page change reaches BannerPageChangeListener through the pager, and its idle handling jumps to a
 * middle index when the counter wraps to 0. BannerTouchListener sets unusedFlag so that no page is
 * advanced while a finger is down. Each run is wrapped in CpuAspect before and after calls on a
 * join point whose static part is built once in the class initializer.
 */
package com.ximalaya.ting.android.host.view;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;

import org.aspectj.lang.JoinPoint;

class AutoScrollRunnable implements Runnable {
    final BannerView banner;

    AutoScrollRunnable(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            banner.stopAutoPlay();
            boolean isRealVisable = true;
            // A missing fragment reference, a cleared reference and a fragment that is not really
            // visible all count as not visible.
            if (banner.fragmentRef == null
                    || banner.fragmentRef.get() == null
                    || !((BaseFragment)banner.fragmentRef.get()).isRealVisable()) {
                isRealVisable = false;
            }

            if (!banner.detached && isRealVisable && ViewCompat.isAttachedToWindow(banner)) {
                if (banner.viewPager.getVisibility() == View.VISIBLE
                        && banner.pagerAdapter != null
                        && banner.pagerAdapter.getCount() > 0
                        && !banner.unusedFlag && BannerView.sInitialized && BannerView.sEnabled) {
                    // Example: with 3 pages and the counter at 2, it becomes 3, reaches the count
                    // and wraps to 0.
                    banner.unusedCounter += 1;
                    if (banner.unusedCounter >= banner.pagerAdapter.getCount()) {
                        banner.unusedCounter = 0;
                    }
                    banner.viewPager.setCurrentItem(banner.unusedCounter);
                }
                // This is posted even when the inner checks skip the page change, so the timer
                // keeps ticking while the adapter is empty or a touch is held. When the outer
                // check fails nothing is posted, and the loop stays stopped until auto play is
                // started again.
                banner.handler.postDelayed(this, 5000L);
            }
        } finally {
            // This sits in finally so that afterRun pairs with beforeRun even when a call above
            // throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }

    private static JoinPoint.StaticPart runJoinPoint;

    static {
        initRunJoinPoint();
    }

    private static void initRunJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("BannerView.java", AutoScrollRunnable.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.BannerView$1", "", "", "", "void"), 142);
    }
}
