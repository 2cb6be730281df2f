/*
 * Posted by AutoScrollViewPager's main-thread handler to advance the carousel by one page and
 * reschedule itself, reading and writing the pager's package-private adapter, currentPosition and
 * isTouching fields.
 */
package com.ximalaya.ting.android.live.common.view.viewpager;

import androidx.core.view.ViewCompat;

/**
 * 自动切换的任务
 */
class AutoScrollRunnable implements Runnable {
    final AutoScrollViewPager pager;

    AutoScrollRunnable(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // Clears any other pending copy first, so at most one advance is queued.
        pager.stopSwapViewPager();
        if (ViewCompat.isAttachedToWindow(pager)) {
            if (pager.adapter != null && pager.getDataSize() > 1) {
                // 如果触摸了ViewPager后不再切换
                if (!pager.isTouching) {
                    // Past the virtual count (300 when there are several items) it wraps to page
                    // 0; while a finger is down nothing is rescheduled, and the touch-up in
                    // dispatchTouchEvent restarts the cycle.
                    pager.currentPosition++;
                    if (pager.currentPosition >= pager.adapter.getCount()) {
                        // 如果到了最后一位，回到起始位置
                        pager.setCurrentItem(0);
                    } else {
                        pager.setCurrentItem(pager.currentPosition);
                    }
                    pager.startSwapViewPager();
                }
            }
        }
    }
}
