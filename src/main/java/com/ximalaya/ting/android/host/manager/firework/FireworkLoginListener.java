/*
 * Calls FireworkApi.sendInitOrRefresh on every login event. Logout and user change do nothing.
 */
package com.ximalaya.ting.android.host.manager.firework;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

class FireworkLoginListener implements ILoginStatusChangeListener {
    final FireworkManager owner;

    FireworkLoginListener(FireworkManager manager) {
        this.owner = manager;
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        // There is no check for an earlier login, so repeated login events each send a new init or
        // refresh request.
        FireworkApi.get().sendInitOrRefresh();
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {
    }

    @Override
    public void onUserChange(LoginInfoModelNew loginInfoModelNew, LoginInfoModelNew loginInfoModelNew2) {
    }
}
