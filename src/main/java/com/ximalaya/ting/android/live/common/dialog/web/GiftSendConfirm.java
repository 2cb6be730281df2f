/*
 * Confirm action for a gift send the user cannot afford: it closes the web dialog and opens
 * recharge for the amount missing from the cached diamond balance.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;

class GiftSendConfirm implements SimpleDialog.IDialogInterface {
    final PenguinFullScreenWebViewDialogFragment fragment;
    final GiftInfoCombine.GiftInfo giftInfo;
    final int count;

    GiftSendConfirm(PenguinFullScreenWebViewDialogFragment fragment, GiftInfoCombine.GiftInfo giftInfo,
                    int count) {
        this.fragment = fragment;
        this.giftInfo = giftInfo;
        this.count = count;
    }

    @Override
    public void onExecute() {
        // mActivity is cast to MainActivity here, so a host activity of another type throws
        // ClassCastException before the null check.
        MainActivity  mainActivity = (MainActivity) fragment.mActivity;
        // The gift's total worth (xiDiamondWorth times count) and the balance cached by
        // DiamondBalanceCallback are passed to NumberUtil.subtract2, and the result is the amount
        // given to recharge; it is computed even when no activity is present.
        double insufficientAmount = NumberUtil.subtract2(giftInfo.xiDiamondWorth * count, fragment.xiDiamondBalance);
        if (mainActivity != null) {
            //跳转充值
            fragment.dismiss();
            LiveRouterUtil.openRechargeWithAmount(mainActivity,1,fragment,insufficientAmount);
        }
    }

}
