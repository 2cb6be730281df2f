/*
 * Maps a selected pager position to the tab that owns it, with each tab a PageItemInfo range of
 * flat page positions. The matching tab goes to the listener at once and again through a posted
 * TabChangeRunnable, which also records the position. The circle indicator shows the page's place
 * inside its tab; if no range matches, nothing happens.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

class GiftPageChangeListener implements ViewPager.OnPageChangeListener {

    final CommonGiftPage page;

    GiftPageChangeListener(CommonGiftPage page) {
        this.page = page;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Counts the tabs scanned, so it holds the tab number when a range matches.
        int index = 0;
        for (CommonGiftPage.PageItemInfo info : page.mPageItemInfo) {
            // startIndex is inclusive and endIndex exclusive; with tabs [0,3) and [3,5), position
            // 4 matches the second tab at index 1.
            if (position >= info.startIndex && position < info.endIndex) {
                if (page.mIPageChangeListener != null) {
                    page.mIPageChangeListener.onTabIndicatorChanged(
                            index, info);
                }
                page.mViewPager.post(new TabChangeRunnable(this, index, info, position));
                if (page.mCirclePageIndicator != null) {
                    // A single-page tab hides the indicator as INVISIBLE, so its layout space
                    // stays.
                    if (info.pageCount <= 1) {
                        UIStateUtil.setVisibilityIfChanged(page.mCirclePageIndicator, View.INVISIBLE);
                    } else {
                        // Position within the tab; position 4 in the tab starting at 3 gives 1,
                        // the second dot of 2.
                        int jindex = position - info.startIndex;
                        page.mCirclePageIndicator.setPage(info.pageCount, jindex);
                        UIStateUtil.setVisibilityIfChanged(page.mCirclePageIndicator, View.VISIBLE);
                    }
                }
                break;
            }
            index++;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
