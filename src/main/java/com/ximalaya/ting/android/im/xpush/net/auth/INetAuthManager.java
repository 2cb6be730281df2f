/*
 * Declares the network-level login call that `AuthManagerImpl2` forwards to and `LoginImpl`
 * implements.
 */
package com.ximalaya.ting.android.im.xpush.net.auth;

import com.ximalaya.ting.android.im.xpush.model.LoginInfo;
import com.ximalaya.ting.android.im.xpush.callback.ILoginCallback;

public interface INetAuthManager {

    void login(LoginInfo loginInfo, ILoginCallback loginCallback, String deviceId);

}
