/*
 * Runs when the user confirms the insufficient-balance dialog for a gift: it closes the H5 dialog
 * through the call's callback and opens the recharge page for the missing diamonds. The shortfall
 * comes from the gift's per-unit worth, the count and the balance that DiamondCallback stored on
 * the same call object.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;

/**
 * 确认后关闭弹窗并打开充值页
 */
class GiftSendDialogAction implements SimpleDialog.IDialogInterface {
    final CommonXmlObjcJsCall call;
    final GiftInfoCombine.GiftInfo giftInfo;
    final int count;

    GiftSendDialogAction(CommonXmlObjcJsCall call, GiftInfoCombine.GiftInfo giftInfo, int count) {
        this.call = call;
        this.giftInfo = giftInfo;
        this.count = count;
    }

    @Override
    public void onExecute() {
        // Does nothing unless the current main activity exists and is a MainActivity, because the
        // router needs one.
        if (BaseApplication.getMainActivity() == null ||
                !(BaseApplication.getMainActivity() instanceof MainActivity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) BaseApplication.getMainActivity();
        // Shortfall is total cost minus balance, e.g. worth 10, count 3, balance 12 gives 30 - 12
        // = 18.
        double reqDiamond = NumberUtil.subtract2(giftInfo.xiDiamondWorth * count, call.xiDiamondBalance);
        if (mainActivity != null) {
            // The dialog is closed before the recharge page opens.
            if (call.callback != null) {
                call.callback.closeDialog();
            }
            LiveRouterUtil.openRechargeWithAmount(mainActivity, 1, call, reqDiamond);
        }
    }
}
