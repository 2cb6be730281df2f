/*
 * Wraps a network auth manager built from the given context and connection. Login arguments,
 * including isFirst and the callback, pass through untouched.
 */
package com.ximalaya.ting.android.im.xchat.manager.auth.impl;

import android.content.Context;

import com.ximalaya.ting.android.im.base.IXmBaseConnection;
import com.ximalaya.ting.android.im.xchat.callback.ILoginCallback;
import com.ximalaya.ting.android.im.xchat.manager.auth.IAuthManager;
import com.ximalaya.ting.android.im.xchat.model.IMLoginInfo;
import com.ximalaya.ting.android.im.xchat.net.auth.INetAuthManager;
import com.ximalaya.ting.android.im.xchat.net.auth.impl.NetAuthManagerImpl;

/**
 * Passes login and logout straight to a NetAuthManagerImpl that it owns.
 */
public class AuthManagerImpl implements IAuthManager {

    private INetAuthManager netAuthManager;

    public AuthManagerImpl(Context context, IXmBaseConnection connection) {
        // Each AuthManagerImpl creates its own NetAuthManagerImpl, so two instances over one
        // connection hold separate network auth managers.
        netAuthManager = new NetAuthManagerImpl(context, connection);
    }

    @Override
    public void login(IMLoginInfo loginInfo, boolean isFirst, ILoginCallback loginCallback) {
        netAuthManager.login(loginInfo, isFirst, loginCallback);
    }

    @Override
    public void logout() {
        netAuthManager.logout();
    }
}
