/*
 * Keeps the gift rank fragment in step with its ViewPager. Selecting a page records its index and
 * traces it, settling refreshes the my-rank area and title, and scrolling toggles the slide view.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankList;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveGiftRankFragment fragment;

    PageChangeListener(LiveGiftRankFragment liveGiftRankFragment) {
        this.fragment = liveGiftRankFragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // State 0 is idle. The code is derived from currentRewardType, which onPageSelected
        // writes, and a negative result skips the update.
        if (i == 0) {
            int serverRankCode = GiftRankList.toServerRankCode(this.fragment.currentRewardType, this.fragment.rankType);
            if (serverRankCode >= 0) {
                this.fragment.updateMyRank(serverRankCode);
                this.fragment.updateRankTitle(serverRankCode);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        if (this.fragment.getSlideView() != null) {
            // Slide is enabled only on page 0 with a non-negative offset; for example, position 0
            // with offset 0.4 gives true, while position 1 gives false.
            if (i == 0) {
                if (f > 0.0f) {
                    this.fragment.getSlideView().setSlide(true);
                } else if (f == 0.0f) {
                    this.fragment.getSlideView().setSlide(true);
                } else {
                    this.fragment.getSlideView().setSlide(false);
                }
            } else {
                this.fragment.getSlideView().setSlide(false);
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
        this.fragment.currentRewardType = i;
        this.fragment.traceRankPage(i);
    }
}
