/*
 * Passes gift long-click and selection events on to the page's own mOptionCallback when one is
 * set, and records the selected item on the page; data-load and reload events are ignored.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;

class OptionCallbackForwarder implements CommonGiftPage.IOptionCallback {

    final CommonGiftPage page;

    OptionCallbackForwarder(CommonGiftPage page) {
        this.page = page;
    }

    @Override
    public void onDataLoaded(GiftInfoCombine giftInfoCombine) {

    }

    @Override
    public void onReLoadBtnClick() {

    }

    @Override
    public void onGiftLongClicked(BaseItem bean) {
        if (page.mOptionCallback != null) {
            page.mOptionCallback.onGiftLongClicked(bean);
        }
    }

    @Override
    public void onGiftSelected(BaseItem bean) {
        if (page.mOptionCallback != null) {
            page.mOptionCallback.onGiftSelected(bean);
        }
        // Stored after the callback runs and even when none is set, so the callback still sees the
        // previous value in mBeanSelected.
        page.mBeanSelected = bean;
    }
}
