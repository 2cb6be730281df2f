/*
 * Reports gift-sending results as toasts: a fixed success message, or a failure message with the
 * returned text appended. Button clicks are ignored, and handResultUiInGiftPanel always returns
 * false.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;

class GiftSendCallback implements ILiveFunctionAction.ISendGiftCallback {
    final EntGiftPanelComponent panel;

    GiftSendCallback(EntGiftPanelComponent temp) {
        panel = temp;
    }

    @Override
    public void onSendSuccess(int result, double balance, int poolBalance, LiveGiftInfo giftInfo) {
        CustomToast.showSuccessToast("赠送成功");
    }

    @Override
    public void onSendFail(int reason, String msg) {
        // Plain concatenation with no separator, so a null msg shows as "赠送失败null".
        CustomToast.showFailToast("赠送失败" + msg);
    }

    @Override
    public void onButtonClick(int type) {

    }

    @Override
    public boolean handResultUiInGiftPanel() {
        return false;
    }
}
