/*
 * Login and logout for the IM connection; AuthManagerImpl forwards both to the network auth layer.
 */
package com.ximalaya.ting.android.im.xchat.manager.auth;

import com.ximalaya.ting.android.im.xchat.callback.ILoginCallback;
import com.ximalaya.ting.android.im.xchat.model.IMLoginInfo;

public interface IAuthManager {

    void login(IMLoginInfo loginInfo, boolean isFirst, ILoginCallback loginCallback);

    void logout();
}
