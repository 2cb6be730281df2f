/*
 * Posted tab-change step for the gift pager: it notifies the tab indicator listener, tells the
 * page its tab changed, and only then records the selected page position.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

class TabChangeRunnable implements Runnable {

    final GiftPageChangeListener pageListener;

    final int index;

    final CommonGiftPage.PageItemInfo tabInfo;

    final int selectedPage;

    TabChangeRunnable(GiftPageChangeListener pageListener, int index, CommonGiftPage.PageItemInfo tabInfo, int selectedPage) {
        this.pageListener = pageListener;
        this.index = index;
        this.tabInfo = tabInfo;
        this.selectedPage = selectedPage;
    }

    @Override
    public void run() {
        // When posted by GiftPageChangeListener, the listener already got this tab in
        // onPageSelected, so it is called twice for one selection.
        if (pageListener.page.mIPageChangeListener != null) {
            pageListener.page.mIPageChangeListener.onTabIndicatorChanged(
                    index, tabInfo);
        }
        pageListener.page.onTabChanged(index, tabInfo);
        // Stored last, so any read of mSelectedPage inside onTabChanged sees the previous
        // position; moving from page 2 to page 4, it reads 2.
        pageListener.page.mSelectedPage = selectedPage;
    }
}
