/*
 * Reloads the hot-word A/B grouping whenever login state changes: on login, on logout, and on a
 * user change when the new user is non-null and not equal to the old one.
 */
package com.ximalaya.ting.android.host.manager.search;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

final class SearchLoginListener implements ILoginStatusChangeListener {

    @Override
    public void onLogin(LoginInfoModelNew userInfoModel) {
        SearchManager.requestHotWordAbTest();
    }

    @Override
    public void onUserChange(LoginInfoModelNew oldUser, LoginInfoModelNew newUser) {
        // Equality uses LoginInfoModelNew.equals, so a change event that carries an equal user
        // triggers no request.
        if (newUser != null && !newUser.equals(oldUser)) {
            SearchManager.requestHotWordAbTest();
        }
    }

    @Override
    public void onLogout(LoginInfoModelNew oldUser) {
        SearchManager.requestHotWordAbTest();
    }
}
