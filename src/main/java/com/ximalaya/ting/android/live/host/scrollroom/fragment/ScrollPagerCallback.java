/*
 * Answers the scroll pager's questions about whether it may move by reading the parent fragment's
 * lock flag and the shared room loader's pool and index state. The two edge checks also tell the
 * fragment whether to show a no-more-rooms notice, so calling them has a side effect beyond the
 * returned answer.
 */
package com.ximalaya.ting.android.live.host.scrollroom.fragment;

import com.ximalaya.ting.android.live.host.scrollroom.request.LiveScrollDataLoader;
import com.ximalaya.ting.android.live.host.scrollroom.view.LiveScrollViewPager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ScrollPagerCallback implements LiveScrollViewPager.IViewPagerCallback {
    final ScrollParentBaseFragment parentFragment;

    ScrollPagerCallback(ScrollParentBaseFragment fragment) {
        parentFragment = fragment;
    }

    @Override
    public boolean disableScroll() {
        return parentFragment.noScrollLocked;
    }

    @Override
    public boolean isCalling() {
        return parentFragment.canScrollToNext();
    }

    @Override
    public boolean dataPoolEmpty() {
        return LiveScrollDataLoader.getInstance().isPoolEmpty();
    }

    @Override
    public boolean adapterAndPoolEmpty() {
        // Blocks scrolling when no more rooms are queued and at most one room is loaded; for
        // example, an empty pool with a count of 1 leaves nothing to move to.
        boolean empty = LiveScrollDataLoader.getInstance().isPoolEmpty() && LiveScrollDataLoader.getInstance().getRoomCount() <= 1;
        if (empty) {
            XmLogger2.log("xm_log","cannot scroll,no more live");
        }
        return empty;
    }

    @Override
    public boolean atFirstPageAndPoolEmpty(int index) {
        final boolean lastPage = LiveScrollDataLoader.getInstance().isPoolEmpty();
        final int currentPage = LiveScrollDataLoader.getInstance().getCurrentIndex();
        final boolean empty = currentPage <= 0 && LiveScrollDataLoader.getInstance().isPoolEmpty() && lastPage;
        // only notify when scrolling towards the beginning
        parentFragment.handleNoMoreRooms(empty && index > 0);
        return empty;
    }

    @Override
    public boolean atLastPageAndPoolEmpty(int index) {
        final boolean lastPage = LiveScrollDataLoader.getInstance().isPoolEmpty();
        final int currentPage = LiveScrollDataLoader.getInstance().getCurrentIndex();
        final int total = LiveScrollDataLoader.getInstance().getRoomCount();
        // With 5 rooms, current index 4 and an empty pool, this is true, since 4 >= 5 - 1.
        final boolean empty = currentPage >= total - 1 && lastPage;
        // only notify when scrolling towards the end
        parentFragment.handleNoMoreRooms(empty && index < 0);
        return empty;
    }

    @Override
    public boolean waitingForUiReady() {
        // Always false, so the pager never waits on UI readiness through this callback.
        return false;
    }

    @Override
    public void checkPool() {
        LiveScrollDataLoader.getInstance().checkPool();
    }
}
