/*
 * Gives hybrid pages the account actions: the constructor pairs each of five action names with the
 * class that handles it, and does nothing more.
 */
package com.ximalaya.ting.android.host.hybrid.provider.account;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * "account" 服务：登录、登出、注册、用户信息和登录状态监听。
 */
public class AccountProvider extends ActionProvider {

    public AccountProvider() {
        super();
        addAction("getUserInfo", GetUserInfoAction.class);
        addAction("login", LoginAction.class);
        addAction("logout", LogoutAction.class);
        addAction("register", RegisterAction.class);
        addAction("watchAccount", WatchAccountAction.class);
    }
}
