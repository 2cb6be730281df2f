/*
 * Login status listener tied to one login request's container. It ignores logout and user-change
 * events. On login it unregisters itself from UserInfoMannage and removes the container's entry
 * from the action's listener map, so JsSdkLoginAction's resume handler and onDestroy find nothing
 * left to remove.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.account;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.hybridview.IHybridContainer;

class LoginStatusListener implements ILoginStatusChangeListener {
    final JsSdkLoginAction action;
    final IHybridContainer container;

    LoginStatusListener(JsSdkLoginAction jsSdkLoginAction, IHybridContainer container) {
        this.action = jsSdkLoginAction;
        this.container = container;
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {
    }

    @Override
    public void onUserChange(LoginInfoModelNew loginInfoModelNew, LoginInfoModelNew newUser) {
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        action.listeners.remove(container);
    }
}
