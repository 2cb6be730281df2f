/*
 * Action for the insufficient-balance dialog that RepeatGiftSendCallback opens. onExecute opens
 * recharge through LiveRouterUtil with the stored MainActivity, argument 1 and null, the same call
 * RepeatGiftRouterCallback makes.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;

class SendGiftRouterCallback implements SimpleDialog.IDialogInterface {
        final MainActivity activity;
        final RepeatGiftSendCallback owner;

        SendGiftRouterCallback(RepeatGiftSendCallback owner, MainActivity activity) {
            this.owner = owner;
            this.activity = activity;
        }

        @Override
        public void onExecute() {
            LiveRouterUtil.openRecharge(activity, 1, null);
        }
    }
