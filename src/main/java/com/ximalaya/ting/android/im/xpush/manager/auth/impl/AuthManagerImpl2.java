/*
 * Delegates login to a network-level implementation. The constructor builds a `LoginImpl` from the
 * given context and connection, and `login` forwards all three arguments to it unchanged. Any
 * CS-info request, connection and session handling therefore happens inside that implementation.
 */
package com.ximalaya.ting.android.im.xpush.manager.auth.impl;

import android.content.Context;

import com.ximalaya.ting.android.im.base.XmIMConnection;
import com.ximalaya.ting.android.im.xpush.model.LoginInfo;
import com.ximalaya.ting.android.im.xpush.callback.ILoginCallback;
import com.ximalaya.ting.android.im.xpush.manager.auth.IAuthManager;
import com.ximalaya.ting.android.im.xpush.net.auth.INetAuthManager;
import com.ximalaya.ting.android.im.xpush.net.auth.login.LoginImpl;

public class AuthManagerImpl2 implements IAuthManager {

    private INetAuthManager netAuthManager;

    public AuthManagerImpl2(Context context, XmIMConnection connection) {
        // The context and connection given here are the ones `LoginImpl` later uses to connect and
        // to store session ids.
        netAuthManager = new LoginImpl(context, connection);
    }

    @Override
    public void login(LoginInfo loginInfo, ILoginCallback loginCallback, String deviceId) {
        netAuthManager.login(loginInfo, loginCallback, deviceId);
    }

}
