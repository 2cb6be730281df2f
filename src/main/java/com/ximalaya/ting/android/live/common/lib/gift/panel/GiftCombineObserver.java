/*
 * Observes loaded gift data: a non-null combine with a gift category other than -1 passes the data
 * on and reports load state 1, while anything else reports state 2.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;

class GiftCombineObserver implements Observer<GiftInfoCombine> {

    final CommonGiftPage page;

    GiftCombineObserver(CommonGiftPage page) {
        this.page = page;
    }

    @Override
    public void onChanged(@Nullable GiftInfoCombine aBoolean) {
        if (aBoolean != null && -1 != page.mGiftLoader.getGiftCategory()) {
            // Cleared before onGiftLoadSuccess so the view pager is treated as not yet set up for
            // the new data.
            page.mViewPageHasInit = false;
            page.onGiftLoadSuccess(aBoolean);
            page.onPageLoadCompleted(1);
        } else {
            page.onPageLoadCompleted(2);
        }
    }
}
