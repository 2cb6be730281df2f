/*
 * Handles the tip dialog's buttons. OK starts the auth jump when the user is logged in and
 * otherwise opens login with the fragment's context; close does nothing.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.sea.util.SeaRouterUtil;
import com.ximalaya.ting.android.sea.view.dialog.TipDialog;

class TipDialogListener implements TipDialog.OnClickListener {

    final VoiceSlideFragment fragment;

    TipDialogListener(VoiceSlideFragment context) {
        this.fragment = context;
    }

    @Override
    public void onOk() {
        if (UserInfoMannage.hasLogined()) {
            SeaRouterUtil.startAuthJump();
        } else {
            UserInfoMannage.gotoLogin(fragment.mContext);
        }
    }

    @Override
    public void onClose() {

    }
}
