/*
 * Closes the viewer when the current item's exit animation ends, by calling the pager's
 * dismissWindow. The start event is ignored.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import com.ximalaya.ting.android.feed.imageviewer.transaction.AnimationCallback;

class PagerDismissCallback implements AnimationCallback {
    final MainViewerPager pager;

    PagerDismissCallback(MainViewerPager pager) {
        this.pager = pager;
    }

    @Override
    public void onTransactionAnimationStart() {
    }

    @Override
    public void onTransactionAnimationEnd() {
        pager.dismissWindow();
    }
}
