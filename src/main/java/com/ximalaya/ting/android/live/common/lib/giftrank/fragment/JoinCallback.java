/*
 * Handles the result of a join request started from a GiftRankSendDialog. On both success and
 * error it clears the loading state on the dialog's fragment, shows a toast and dismisses the
 * dialog; only success also reloads the rank page currently shown.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class JoinCallback implements IDataCallBack<Boolean> {
    final GiftRankSendDialog dialog;

    JoinCallback(GiftRankSendDialog giftRankSendDialog) {
        this.dialog = giftRankSendDialog;
    }

    @Override
    public void onSuccess(@Nullable Boolean bool) {
        this.dialog.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        CustomToast.showSuccessToast("加入成功");
        this.dialog.dismiss();
        // The reload runs only when a page is selected (currentRewardType is not -1) and the pager
        // adapter returns a fragment for that index.
        if (!(this.dialog.fragment.currentRewardType == -1 || this.dialog.fragment.pagerAdapter == null || this.dialog.fragment.pagerAdapter.getItem(this.dialog.fragment.currentRewardType) == null)) {
            ((RankItemFragment) this.dialog.fragment.pagerAdapter.getItem(this.dialog.fragment.currentRewardType)).loadRankData();
        }
    }

    @Override
    public void onError(int i, String str) {
        this.dialog.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        CustomToast.showFailToast(str);
        this.dialog.dismiss();
    }
}
