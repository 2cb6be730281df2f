/*
 * Dialog callback that, when confirmed, starts an IM login through IMLoginManager with the current
 * account uid.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.andoid.host.common.chat.IMLoginManager;

class ChatUidDialogCallback implements DialogBuilder.DialogCallback {
    final SessionListFragment fragment;

    ChatUidDialogCallback(SessionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        IMLoginManager.getInstance().login(UserInfoMannage.getUid());
    }
}
