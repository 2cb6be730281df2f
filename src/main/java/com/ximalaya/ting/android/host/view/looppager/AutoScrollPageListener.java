/*
 * Keeps the pager's currentPosition equal to the selected page. When scrolling settles at either
 * end of the virtual page range, it jumps without animation to a position near the middle that
 * shows the same item, so looping never runs out of pages.
 */
package com.ximalaya.ting.android.host.view.looppager;

import androidx.viewpager.widget.ViewPager;

class AutoScrollPageListener implements ViewPager.OnPageChangeListener {
    final AutoScrollViewPager pager;

    AutoScrollPageListener(AutoScrollViewPager autoScrollViewPager) {
        this.pager = autoScrollViewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pager.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (pager.currentPosition == 0) {
                // Example: with 300 virtual pages and 7 items, 150 - 150 % 7 = 147. Position 147
                // is a multiple of 7, so it shows item 0, like position 0.
                int posItem = pager.getRealSize() / 2;
                posItem -= posItem % pager.getDataSize();
                pager.setCurrentItem(posItem, false);

            } else if (pager.currentPosition >= pager.getRealSize() - 1) {
                int dataSize = pager.getDataSize();
                if (dataSize == 0) return;
                // jump back to the matching position near the middle
                int indexFix = (pager.getRealSize() / dataSize / 2) * dataSize + (pager.getRealSize() % dataSize) - 1;
                pager.setCurrentItem(indexFix, false);

            }
        }
    }
}
