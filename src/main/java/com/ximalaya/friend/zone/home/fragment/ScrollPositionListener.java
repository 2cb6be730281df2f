package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.ting.android.host.common.viewutil.scrollzoom.ScrollTopZoomView;

class ScrollPositionListener implements ScrollTopZoomView.OnScrollListener {
        final CommunityHomePageFragment fragment;

        ScrollPositionListener(CommunityHomePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScroll(int x, int oldScrollY, int oldX, int oldY) {
            // Repeated values are dropped. currentTabIndex is updated before onScrolled, so
            // a re-entrant call with the same value returns early.
            if (fragment.currentTabIndex == oldScrollY) {
                return;
            }
            fragment.currentTabIndex = oldScrollY;
            fragment.onScrolled(oldScrollY);
        }
    }
