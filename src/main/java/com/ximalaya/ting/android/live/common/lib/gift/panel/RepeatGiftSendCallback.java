/*
 * Handles each consecutive-send result from RepeatGiftFragment's session. Both outcomes set
 * pendingStop, count the callback on the session and, when the fragment is not showing, call
 * tryStopRequest. A failure shows the message as a toast; codes 3604 or 420 while showing also
 * open the insufficient-balance dialog, whose action opens recharge, and dismiss the fragment. A
 * success passes the gift id to setCallbackData.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.app.Activity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class RepeatGiftSendCallback implements BaseGiftLoader.GiftSendSessionCallback {
    final RepeatGiftFragment fragment;

    RepeatGiftSendCallback(RepeatGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSendFail(int code, String msg) {
        XmLogger2.info("RepeatGiftFragment", "consecutive send fail");

        if (!fragment.pendingStop) {
            fragment.pendingStop = true;
        }

        if (fragment.canUpdateUi()) {
            CustomToast.showFailToast(msg);
        }
        fragment.session.addCallbackCount();
        if (!fragment.isShowing() ){
            fragment.session.tryStopRequest();
        }

        boolean insufficientBalance = fragment.isShowing() && (code == 3604 || code == 420);
        if (insufficientBalance) {
            // getActivity is null once the fragment is detached, and then the top activity is
            // used. Both casts assume a MainActivity.
            Activity a = fragment.getActivity();
            MainActivity mainActivity;
            if (a == null) {
                mainActivity = (MainActivity) BaseApplication.getTopActivity();
            } else {
                mainActivity = (MainActivity) a;
            }

            LiveHelper.showInsufficientBalanceDialog(fragment.session.roomId, 0,
                    mainActivity,
                    new SendGiftRouterCallback(this, mainActivity));

            fragment.dismiss();
        }
    }

    @Override
    public void onSendSuccess(int code, double balance) {
        XmLogger2.info("RepeatGiftFragment", "consecutive send success");
        // pendingStop acts as a one-time guard, so the success toast appears only for the first
        // success that finds it false.
        if (!fragment.pendingStop) {
            fragment.pendingStop = true;
            if (fragment.canUpdateUi()) {
                CustomToast.showSuccessToast("赠送成功");
            }
        }

        fragment.session.addSuccessCallbackCount();
        if (!fragment.isShowing() && fragment.session != null) {
            fragment.session.tryStopRequest();
        }

        fragment.setCallbackData(true, fragment.session.giftId);
    }
}
