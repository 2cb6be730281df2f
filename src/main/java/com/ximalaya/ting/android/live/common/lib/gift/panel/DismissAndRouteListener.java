/*
 * Confirm action of the insufficient balance dialog: closes the gift dialog held by the parent
 * session listener, then opens recharge with no preset amount.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;

class DismissAndRouteListener implements SimpleDialog.IDialogInterface {

    final SendGiftSessionListener parent;
    final MainActivity activity;


    DismissAndRouteListener(SendGiftSessionListener sendGiftSessionListener, MainActivity activity) {
        this.parent = sendGiftSessionListener;
        this.activity = activity;
    }

    @Override
    public void onExecute() {
        parent.dialog.dismiss();
        LiveRouterUtil.openRecharge(activity, 1, null);
    }
}
