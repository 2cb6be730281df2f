package com.ximalaya.ting.android.im.xchat.net.auth;

import com.ximalaya.ting.android.im.xchat.callback.ILoginCallback;
import com.ximalaya.ting.android.im.xchat.model.IMLoginInfo;

/**
 * Logs the IM user in and out over the connection.
 */
public interface INetAuthManager {

    void login(IMLoginInfo loginInfo, boolean isFirst, ILoginCallback loginCallback);

    void logout();
}
