/*
 * Handles the gift-rank list response for a RankItemFragment. Both outcomes first clear the
 * fragment's isLoading flag and log. They touch the fragment's views only while canUpdateUi holds,
 * and then finish the list refresh with no further pages.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class RankDataCallback implements IDataCallBack<GiftRankList> {
    final RankItemFragment fragment;

    RankDataCallback(RankItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GiftRankList result) {
        // Cleared before the UI check, so a fragment that can no longer update its UI is still not
        // left marked as loading.
        fragment.isLoading = false;
        XmLogger2.log(RankItemFragment.TAG, "getRank success holder = " + fragment.rankInfo + "  result = " + result);
        if (fragment.canUpdateUi()) {
            // The result is stored only when the UI can update, so rankData keeps its old value if
            // the response arrives too late.
            fragment.rankData = result;
            fragment.updateList(result);

            if (fragment.callback != null) {
                // rankInfo must be non-null here, because its request type is passed on.
                fragment.callback.rewardWord(fragment.rankInfo.rankRequestType, fragment.rankData);
            }

            // A null result or one of size 0 shows the empty state; a result of size 3, for
            // example, shows OK.
            if (null != fragment.rankData) {
                if (fragment.rankData.size() <= 0) {
                    fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                } else {
                    fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                }
            } else {
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
            // Success and error both end the refresh with no further pages, so this callback never
            // leads the list to ask for a next page.
            fragment.listView.setHasMoreNoFooterView(false);
            fragment.listView.onRefreshComplete(false);
        }
    }

    @Override
    public void onError(int i, String s) {
        fragment.isLoading = false;
        XmLogger2.log(RankItemFragment.TAG, "getRank error holder = " + fragment.rankInfo);
        XmLogger2.log(RankItemFragment.TAG, "getRank error  " + i + s);
        if (fragment.canUpdateUi()) {
            // An error shows the network-error state but leaves rankData and the list contents as
            // they were.
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            fragment.listView.setHasMoreNoFooterView(false);
            fragment.listView.onRefreshComplete(false);
        }

    }
}
