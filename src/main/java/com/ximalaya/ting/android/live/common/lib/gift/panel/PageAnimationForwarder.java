/*
 * Delegates the transition-animation query to the page's listener, reporting false when none is
 * set so the page counts as not animating.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

class PageAnimationForwarder implements CommonGiftPage.IPageAnimationListener {

    final CommonGiftPage page;

    PageAnimationForwarder(CommonGiftPage page) {
        this.page = page;
    }

    @Override
    public boolean isPageInTransitionAnimation() {
        if (page.mPageAnimationListener != null)
            return page.mPageAnimationListener.isPageInTransitionAnimation();
        return false;
    }
}
