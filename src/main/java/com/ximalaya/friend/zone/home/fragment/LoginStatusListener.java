/*
 * One-shot login listener for CommunityInfoFragment: on a login it unregisters itself from
 * UserInfoMannage and then reloads the zone info. Logout and user-change events are ignored.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

class LoginStatusListener implements ILoginStatusChangeListener {
    final CommunityInfoFragment fragment;

    LoginStatusListener(CommunityInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoNew) {
        // Removing the listener before loadZoneInfo means a later login does not start another
        // load.
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        fragment.loadZoneInfo();
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoNew) {
    }

    @Override
    public void onUserChange(LoginInfoModelNew loginInfoNew, LoginInfoModelNew loginInfoNew2) {
    }
}
