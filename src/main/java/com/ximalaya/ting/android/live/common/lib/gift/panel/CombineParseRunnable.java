/*
 * Background step of gift data parsing: it builds a page allocation from one gift combine through
 * initPagerList2, then posts the result to the main thread in a PageDataApplyRunnable, which
 * applies it to the page.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;

/**
 * 礼物数据转换为界面数据的具体实现
 */
class CombineParseRunnable implements Runnable {

    final GiftInfoCombine combine;

    final CommonGiftPage page;

    CombineParseRunnable(CommonGiftPage page, GiftInfoCombine combine) {
        this.page = page;
        this.combine = combine;
    }

    @Override
    public void run() {
        CommonGiftPage.PageAllocation pageData = page.initPagerList2(combine);
        // A null allocation posts nothing, so the page keeps its current pager data.
        if (pageData != null) {
            ThreadUtil.postToMain(new PageDataApplyRunnable(
                    CombineParseRunnable.this, pageData));
        }
    }
}
