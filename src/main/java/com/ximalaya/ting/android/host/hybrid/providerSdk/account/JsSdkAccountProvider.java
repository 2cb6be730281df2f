/*
 * Gives jssdk pages the account actions; unlike AccountProvider it pairs only getUserInfo and
 * login, each with a JsSdk-specific class.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.account;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "account" 服务：登录和用户信息。
 */
public class JsSdkAccountProvider extends BaseJsSdkProvider {

    public JsSdkAccountProvider() {
        super();
        addAction("getUserInfo", JsSdkGetUserInfoAction.class);
        addAction("login", JsSdkLoginAction.class);
    }
}
