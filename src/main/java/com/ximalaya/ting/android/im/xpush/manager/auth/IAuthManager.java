/*
 * Defines the entry point for starting a login with login info, a result callback and a device id.
 */
package com.ximalaya.ting.android.im.xpush.manager.auth;

import com.ximalaya.ting.android.im.xpush.model.LoginInfo;
import com.ximalaya.ting.android.im.xpush.callback.ILoginCallback;

public interface IAuthManager {

    void login(LoginInfo loginInfo, ILoginCallback loginCallback, String deviceId);
}
