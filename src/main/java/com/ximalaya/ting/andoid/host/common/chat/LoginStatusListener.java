/*
 * Links app account events to IM: an app login starts an IM login for that uid, an app logout logs
 * the chat service out, and a user change does nothing.
 */
package com.ximalaya.ting.andoid.host.common.chat;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

class LoginStatusListener implements ILoginStatusChangeListener {

    final IMLoginManager manager;

    LoginStatusListener(IMLoginManager loginManager) {
        this.manager = loginManager;
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        manager.login(loginInfoModelNew.getUid());
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {
        if (manager.chatService != null) {
            // Goes straight to chatService, so manager.loggedIn keeps its value, unlike
            // IMLoginManager.logout.
            manager.chatService.logout();
        }
    }

    @Override
    public void onUserChange(LoginInfoModelNew loginInfoModelNew, LoginInfoModelNew loginInfoModelNew1) {

    }
}
