/*
 * Serves as the confirm action of a dialog: onExecute records a logout tracking event tagged with
 * the current user's uid and login type, then calls into the fragment.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;

class LogoutDialogCallback implements DialogBuilder.DialogCallback {
    final SettingFragment fragment;

    LogoutDialogCallback(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void onExecute() {
        // Logout is tracked only when a user is present. fragment.m() runs in every case,
        // after the event is recorded.
        LoginInfoModelNew userInfoModel = UserInfoMannage.getInstance().getUser();
        if (userInfoModel != null) {
            // The event uses "user" as the item, the uid as the item id and the login type as the
            // third party, sent as a logout event.
            new UserTracking()
                    .setItem("user")
                    .setItemId(userInfoModel.getUid())
                    .setThirdParty(userInfoModel.getLoginType())
                    .statIting("event", "logout");
        }
        fragment.m();
    }
}
