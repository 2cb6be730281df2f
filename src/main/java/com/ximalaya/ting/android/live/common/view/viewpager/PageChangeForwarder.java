/*
 * Relays ViewPager page events to AutoScrollViewPager's optional external listener after doing the
 * pager's own loop bookkeeping. onPageSelected records the selected virtual page in
 * currentPosition, and onPageScrollStateChanged reads that value once scrolling settles to jump
 * back from either end of the virtual range without animation.
 */
package com.ximalaya.ting.android.live.common.view.viewpager;

import androidx.viewpager.widget.ViewPager;

/**
 * 转发监听事件
 */
class PageChangeForwarder implements ViewPager.OnPageChangeListener {

    final AutoScrollViewPager pager;

    PageChangeForwarder(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // idle状态
            if (pager.currentPosition == 0) {
                int dataSize = pager.getDataSize();
                if (dataSize != 0) {
                    int realSize = pager.getRealSize();
                    int firstIndex = realSize / 2;
                    pager.setCurrentItem(firstIndex - firstIndex % dataSize,
                            false);
                }
            } else if (pager.currentPosition >= pager.getRealSize() - 1) {
                int size = pager.getDataSize();
                if (size != 0) {
                    int realSize =
                            (pager.getRealSize() / size / 2) * size + pager.getRealSize() % size;
                    pager.setCurrentItem(realSize - 1, false);
                }
            }
        }
        // The external listener runs after the jump, so it sees the state change once the pager is
        // re-centred.
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        pager.currentPosition = position;
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageSelected(position);
        }
    }
}
