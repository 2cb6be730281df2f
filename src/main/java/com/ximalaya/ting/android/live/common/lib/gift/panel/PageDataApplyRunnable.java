/*
 * Main-thread step of gift data parsing: it drops the parsed combine from the page's pending list
 * and copies the allocation's package info, pager data, page count and tab ranges onto the page.
 * It then binds the pager and asks the page to parse the next pending combine, chaining one parse
 * after another.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;

class PageDataApplyRunnable implements Runnable {

    final CombineParseRunnable parseTask;

    final CommonGiftPage.PageAllocation pageData;

    PageDataApplyRunnable(CombineParseRunnable parseTask, CommonGiftPage.PageAllocation pageData) {
        this.parseTask = parseTask;
        this.pageData = pageData;
    }

    @Override
    public void run() {
        // Removing an element that is not in the list changes nothing, so a combine already gone
        // is harmless.
        if (parseTask.page.mPendingGiftCombines.size() > 0) {
            parseTask.page.mPendingGiftCombines.remove(parseTask.combine);
        }
        LiveLogger.info("CommonGiftPage", "start parseCombineDataAsync  " + parseTask.page.mPendingGiftCombines.size());
        parseTask.page.mPackageInfo = pageData.packageInfo;
        parseTask.page.mPagerViewData = pageData.pagerViewData;
        parseTask.page.mTotalPageCount = pageData.pageCount;
        parseTask.page.mPageItemInfo = pageData.pageItemInfos;
        ((CommonGiftPage) parseTask.page).mGiftInfoCombine = parseTask.combine;
        // All fields are assigned before binding, so the pager binds against the new allocation
        // and its combine.
        parseTask.page.realBindViewPager();
        parseTask.page.checkPendingCombineListAndAsyncParseGiftData();
    }
}
