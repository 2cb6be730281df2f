package com.ximalaya.ting.android.host.hybrid.providerSdk.account;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "account" actions.
 */
public class JsSdkAccountProvider extends BaseJsSdkProvider {

    public JsSdkAccountProvider() {
        addAction("getUserInfo", JsSdkGetUserInfoAction.class);
        addAction("login", JsSdkLoginAction.class);
    }
}
