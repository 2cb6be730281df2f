/*
 * Handles finger release on the pager: when the shared room pool is empty it asks for a refill and
 * realigns the pager, then it re-enables scrolling unless the fragment holds a scroll lock.
 */
package com.ximalaya.ting.android.live.host.scrollroom.fragment;

import com.ximalaya.ting.android.live.host.scrollroom.request.LiveScrollDataLoader;
import com.ximalaya.ting.android.live.host.scrollroom.view.LiveScrollViewPager;

class ScrollTouchListener implements LiveScrollViewPager.IScrollListener {
    final ScrollParentBaseFragment parentFragment;

    ScrollTouchListener(ScrollParentBaseFragment fragment) {
        parentFragment = fragment;
    }

    @Override
    public boolean onActionUp() {
        if (LiveScrollDataLoader.getInstance().isPoolEmpty()) {
            LiveScrollDataLoader.getInstance().checkPool();
            parentFragment.alignScrollToPage();
        }
        if (!parentFragment.noScrollLocked) {
            parentFragment.viewPager.setNoScroll(false);
        }
        // Checked again after checkPool rather than reusing the earlier test, so the answer
        // reflects the pool's state after that call.
        return LiveScrollDataLoader.getInstance().isPoolEmpty();
    }

    @Override
    public void onScrollLeft() {

    }

    @Override
    public void onScrollRight() {

    }

}
