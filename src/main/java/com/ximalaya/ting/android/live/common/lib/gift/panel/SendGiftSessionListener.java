/*
 * Reacts to the outcome of a gift send from the dialog. On failure it forwards the error to
 * dialog.mSendCallback and toasts the message. For codes 3604 and 420, while the dialog shows, it
 * also opens the insufficient balance dialog, whose confirm runs DismissAndRouteListener. On
 * success it updates the bottom bar and, if the UI can still update, notifies the callback,
 * toasts, plays the success animation and schedules WealthInfoRefreshTask.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.app.Activity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 送礼请求监听
 */
class SendGiftSessionListener implements BaseGiftLoader.GiftSendSessionCallback {

    //发送礼物参数
    final SendGiftDialog dialog;
    final GiftInfoCombine.GiftInfo giftInfo;
    /**
     * Passed unchanged to the callback's onSendSuccess.
     */
    final int position;


    SendGiftSessionListener(SendGiftDialog sendGiftDialog, GiftInfoCombine.GiftInfo giftInfo, int i) {
        this.dialog = sendGiftDialog;
        this.giftInfo = giftInfo;
        this.position = i;
    }

    @Override
    public void onSendFail(int sendGiftErrorCode, String sendGiftErrorMsg) {
        XmLogger2.log("SendGiftDialog", "requestSendGift onSendFail " + sendGiftErrorCode + " " + sendGiftErrorMsg);

        ILiveFunctionAction.ISendGiftCallback callback = dialog.mSendCallback;
        if (callback != null) {
            callback.onSendFail(sendGiftErrorCode, sendGiftErrorMsg);
        }

        CustomToast.showFailToast(sendGiftErrorMsg);
        // 3604、420 时弹出余额不足对话框
        boolean rechargeFlag = dialog.isShowing() &&
                (sendGiftErrorCode == 3604
                        || sendGiftErrorCode == 420);

        if (rechargeFlag) {
            Activity activity = dialog.getOwnerActivity();
            // Falls back to the top activity when the dialog has no owner; either one must be a
            // MainActivity, or the cast throws ClassCastException.
            MainActivity mainActivity = (MainActivity) (activity == null ? BaseApplication.getTopActivity() : activity);
            LiveHelper.showInsufficientBalanceDialog(dialog.mRoomId, dialog.mSendType, mainActivity, new DismissAndRouteListener(this, mainActivity));
        }
    }

    @Override
    public void onSendSuccess(int rank, double contribution) {
        XmLogger2.log("SendGiftDialog", "requestSendGift onSendSuccess " + rank + " " + contribution);

        // Runs before the UI check, so the bottom bar is updated even when nothing else happens.
        dialog.updateBottomBarStatus();

        // Unlike the failure path, the send callback is not told of a success once the UI can no
        // longer update.
        if (!dialog.canUpdateUi()) {
            return;
        }

        // 回调出去
        ILiveFunctionAction.ISendGiftCallback callback = dialog.mSendCallback;
        if (callback != null) {
            // 这里补充送礼对象
            this.giftInfo.giftReceiver = dialog.mGiftReceiver;
            callback.onSendSuccess(
                    rank,
                    contribution,
                    position,
                    this.giftInfo
            );
        }

        // 没有回调或要求由礼物面板处理结果时提示
        ILiveFunctionAction.ISendGiftCallback resultCallback = dialog.mSendCallback;
        // Toasts when there is no callback, or when the callback asks the panel to handle the
        // result UI.
        if (resultCallback == null || resultCallback.handResultUiInGiftPanel()) {
            CustomToast.showSuccessToast("\u8d60\u9001\u6210\u529f");
        }

        // The contribution is truncated to int, so 12.9 becomes 12.
        if (!dialog.isLiveTypeGift()) {
            // 显示送成功的动画
            dialog.new SuccessAnimation(rank, (int) contribution);
        }

        // 强制刷新富豪信息，延时 1s刷新一次
        ThreadUtil.postMainDelayed(new WealthInfoRefreshTask(this), 1000L);
    }
}
