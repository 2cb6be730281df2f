/*
 * The OK-button action for the insufficient-balance dialog. It notifies the caller's hook if one
 * was given, then opens the recharge page.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import android.app.Activity;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;

final class RechargeDialogCallback implements DialogBuilder.DialogCallback {
    final LiveCommonDialogManager.IRechargeXiDiamond recharge;
    final Activity activity;

    RechargeDialogCallback(LiveCommonDialogManager.IRechargeXiDiamond recharge, Activity activity) {
        this.recharge = recharge;
        this.activity = activity;
    }

    @Override public void onExecute() {
        if (null != recharge) {
            recharge.executed();
        }
        // The activity must be a MainActivity, since the cast throws otherwise, and by then
        // executed() has already run.
        LiveRouterUtil.openRechargeWithAmount((MainActivity) activity, 7801, null, 0.0);
    }
}
