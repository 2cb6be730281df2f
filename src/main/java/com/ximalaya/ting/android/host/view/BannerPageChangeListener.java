/*
 * Relays the banner pager's page events to the banner's extra listeners and turns them into banner
 * state: the scroll state, the current index (unusedCounter), the time of the last drag, colour
 * updates while scrolling, and selection and ad-show calls. When the pager comes to rest at index
 * 0 or at the last index, it jumps without animation to a middle index that shows the same model,
 * so the pager can keep scrolling both ways. onPageScrolled keeps the previous pixel offset
 * between calls to work out which neighbour page a scroll is heading to. It then passes that page
 * and its fraction to notifyColorOnScroll.
 */
package com.ximalaya.ting.android.host.view;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.host.manager.ad.AdManager;
import com.ximalaya.ting.android.host.model.ad.BannerModel;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerView banner;
    /**
     * Holds the latest state from onPageScrollStateChanged, which onPageScrolled reads.
     */
    private int scrollState;
    /**
     * The page a scroll is heading to; Integer.MAX_VALUE means no target was found for the current
     * event.
     */
    int pendingPosition;
    /**
     * The positionOffsetPixels of the previous onPageScrolled call. A drop means movement toward
     * page position, and a rise means movement toward position + 1.
     */
    private int lastPosition;
    /**
     * When true the fraction passed on is 1 - positionOffset; otherwise it is positionOffset.
     */
    boolean scrollingForward;
    private int previousState;

    BannerPageChangeListener(BannerView banner) {
        this.banner = banner;
        scrollState = 0;
        pendingPosition = Integer.MAX_VALUE;
        scrollingForward = false;
        previousState = 0;
    }

    public void onPageScrollStateChanged(int newState) {
        banner.transformMode = newState;
        scrollState = newState;
        if (banner.pageChangeListeners != null) {
            for (ViewPager.OnPageChangeListener ls : banner.pageChangeListeners) {
                ls.onPageScrollStateChanged(newState);
            }
        }
        if (newState == ViewPager.SCROLL_STATE_IDLE) {
            if (banner.unusedCounter == 0) {
                int realSize = banner.getRealSize();
                // Rounds half of getRealSize() down to a multiple of the model count, so the new
                // index shows the same model as index 0. For example, 1000 and 3 models give 500 -
                // 2 = 498.
                int toIndex = realSize / 2 - realSize / 2 % banner.bannerModels.size();
                banner.viewPager.setCurrentItem(toIndex, false);
            } else if (banner.unusedCounter >= banner.pagerAdapter.getCount() - 1) {
                int realSize = banner.bannerModels.size();
                // Guards the division below against an empty model list.
                if (realSize != 0) {
                    // Picks a middle index that shows the same model as the last index. For
                    // example, a count of 1000 with 3 models gives 1000 / 3 / 2 * 3 = 498, plus
                    // 1000 % 3 = 1, minus 1, which is 498; 498 % 3 equals 999 % 3.
                    int toIndex = banner.pagerAdapter.getCount() / realSize / 2 * realSize + banner.pagerAdapter.getCount() % realSize - 1;
                    banner.viewPager.setCurrentItem(toIndex, false);
                }
            }
        } else if (newState == ViewPager.SCROLL_STATE_DRAGGING) {
            // Stamped at each drag start; onPageSelected only calls onBannerSelected within 1000
            // ms of this time.
            banner.lastActionTime = System.currentTimeMillis();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (banner.pageChangeListeners != null) {
            for (ViewPager.OnPageChangeListener ls : banner.pageChangeListeners) {
                ls.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }
        // Handles mid-scroll frames only; offsets of 0 or 1 go to the branch at the end.
        if (positionOffsetPixels != 0 && positionOffset != 0 && positionOffset != 1) {
            if (scrollState == ViewPager.SCROLL_STATE_DRAGGING || Float.compare(0.999f, positionOffset) > 0) {
                pendingPosition = Integer.MAX_VALUE;
                // On the first drag after rest, the target is kept off the current item. If the
                // target equals getCurrentItem, it moves to the other neighbour and the fraction
                // flips.
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && previousState == ViewPager.SCROLL_STATE_IDLE) {
                    if (lastPosition > positionOffsetPixels) {
                        scrollingForward = true;
                        pendingPosition = position;
                        // Example: a drag from page 5 that turns back makes the pixel offset drop
                        // with position 5, so the target becomes 6 and the fraction is
                        // positionOffset.
                        if (pendingPosition == banner.viewPager.getCurrentItem()) {
                            pendingPosition = pendingPosition + 1;
                            scrollingForward = false;
                        }
                    } else if (lastPosition < positionOffsetPixels && lastPosition != 0) {
                        scrollingForward = false;
                        pendingPosition = position + 1;
                        if (pendingPosition == banner.viewPager.getCurrentItem()) {
                            pendingPosition = pendingPosition - 1;
                            scrollingForward = true;
                        }
                    }
                } else {
                    if (lastPosition > positionOffsetPixels) {
                        scrollingForward = true;
                        pendingPosition = position;
                    } else if (lastPosition < positionOffsetPixels && lastPosition != 0) {
                        scrollingForward = false;
                        pendingPosition = position + 1;
                    }
                }
                if (pendingPosition != Integer.MAX_VALUE) {
                    // Example: an offset of 0.3 while heading to page position gives 0.7.
                    float _tmpPositionOffset = (scrollingForward ? 1 - positionOffset : positionOffset);
                    banner.notifyColorOnScroll(pendingPosition, _tmpPositionOffset, positionOffsetPixels);
                }
            } else {
                // Near the end of a settle, at 0.999 or more, the colour snaps to the current
                // page. The method returns early, so lastPosition keeps its older value.
                banner.notifyColorOnScroll(banner.viewPager.getCurrentItem(), 0, 0);
                return;
            }
        } else {
            // At whole-page offsets a drag reports position, while other states report the current
            // item.
            if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                banner.notifyColorOnScroll(position, positionOffset, positionOffsetPixels);
            } else {
                banner.notifyColorOnScroll(banner.viewPager.getCurrentItem(), positionOffset, positionOffsetPixels);
            }
        }
        if (scrollState != ViewPager.SCROLL_STATE_DRAGGING
                && scrollState != ViewPager.SCROLL_STATE_SETTLING) {
            // Only recorded while the pager is neither dragging nor settling.
            previousState = scrollState;
        }
        lastPosition = positionOffsetPixels;
    }

    public void onPageSelected(int position) {
        // Keeps the auto scroll counter in step with swipes, so AutoScrollRunnable goes on from
        // the page now shown.
        banner.unusedCounter = position;
        if (banner.bannerModels != null && banner.rootView != null) {
            // Maps the virtual index to a model: for example, index 7 with 3 models gives model 1.
            // An empty list gives 0, which the size check below then skips.
            int index = banner.bannerModels.size() == 0 ? 0 : position % banner.bannerModels.size();
            if (banner.bannerModels.size() > index) {
                BannerModel bannerModel = (BannerModel) banner.bannerModels.get(index);
                // Only selections within 1000 ms of a drag start reach onBannerSelected, so a
                // selection long after the last drag, such as one from the timer, is not passed
                // on.
                if (bannerModel != null && System.currentTimeMillis() - banner.lastActionTime < 1000) {
                    banner.onBannerSelected(bannerModel);
                }
            }
        }
        if (banner.pageChangeListeners != null) {
            for (ViewPager.OnPageChangeListener ls : banner.pageChangeListeners) {
                ls.onPageSelected(position);
            }
        }
        // Ad shows are reported only for positive types other than 37 and the listed negative
        // types. Even then, a report is sent only when AdManager.isShowHalfOnLocalRect accepts the
        // banner and visible is set.
        if ((banner.bannerType > 0 || banner.bannerType == -2 ||
                banner.bannerType == -7 ||
                banner.bannerType == -8 ||
                banner.bannerType == -73618368 ||
                banner.bannerType == -73618369) && (banner.bannerType != 37)) {
            if (AdManager.isShowHalfOnLocalRect(banner) && banner.visible) {
                banner.reportAdShow();
            }
        }
    }
}
