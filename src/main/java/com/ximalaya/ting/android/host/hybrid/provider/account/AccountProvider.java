package com.ximalaya.ting.android.host.hybrid.provider.account;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The page's "account" actions: the user, login, logout, registering and watching the login state.
 */
public class AccountProvider extends ActionProvider {

    public AccountProvider() {
        addAction("getUserInfo", GetUserInfoAction.class);
        addAction("login", LoginAction.class);
        addAction("logout", LogoutAction.class);
        addAction("register", RegisterAction.class);
        addAction("watchAccount", WatchAccountAction.class);
    }
}
