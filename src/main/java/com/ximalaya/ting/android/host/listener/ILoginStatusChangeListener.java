package com.ximalaya.ting.android.host.listener;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

/**
 * Told by UserInfoMannage when a user logs in, logs out, or another user takes the place of the
 * current one.
 */
public interface ILoginStatusChangeListener {
    void onLogout(LoginInfoModelNew olderUser);

    void onLogin(LoginInfoModelNew model);

    void onUserChange(LoginInfoModelNew oldModel, LoginInfoModelNew newModel);
}
