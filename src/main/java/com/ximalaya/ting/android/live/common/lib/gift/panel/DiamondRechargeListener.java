/*
 * When the user confirms, closes the gift dialog and opens recharge prefilled with the shortfall,
 * which is the gift's diamond price times the chosen quantity minus the current balance.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;

/**
 * 处理钻石充值监听器
 */
class DiamondRechargeListener implements SimpleDialog.IDialogInterface {

    final SendGiftDialog dialog;
    final GiftInfoCombine.GiftInfo giftInfo;

    DiamondRechargeListener(SendGiftDialog sendGiftDialog, GiftInfoCombine.GiftInfo giftInfo) {
        this.dialog = sendGiftDialog;
        this.giftInfo = giftInfo;
    }

    @Override
    public void onExecute() {
        MainActivity ownerActivity = (MainActivity) dialog.getOwnerActivity();
        // Uses the NumberUtil.subtract2 difference, for example worth 10 times mGiftNum 5 minus
        // balance 30 gives 20.
        double subtract2 = NumberUtil.subtract2(giftInfo.xiDiamondWorth * dialog.mGiftNum, dialog.mXiDiamondAmount);
        // With no owner activity nothing happens, and the gift dialog stays open.
        if (ownerActivity != null) {
            dialog.dismiss();
            LiveRouterUtil.openRechargeWithAmount(ownerActivity, 1, dialog, subtract2);
        }

    }
}
