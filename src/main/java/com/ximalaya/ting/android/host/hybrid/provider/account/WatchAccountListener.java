/*
 * Forwards each account event to the page that subscribed through WatchAccountAction, as a success
 * response built by the action's shared payload method. It never unregisters itself;
 * WatchAccountAction removes it on destroy or reset.
 */
package com.ximalaya.ting.android.host.hybrid.provider.account;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class WatchAccountListener implements ILoginStatusChangeListener {
    final WatchAccountAction action;
    final BaseJsSdkAction.ActionCallback callback;

    WatchAccountListener(WatchAccountAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        // The login payload is still just isLogin false if the manager does not report a login
        // when the event arrives.
        callback.respond(NativeResponse.success(action.getAccountCallBackParams(loginInfoModelNew)));
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {
        // Passing null forces the isLogin false payload, whatever the manager state is.
        callback.respond(NativeResponse.success(action.getAccountCallBackParams(null)));
    }

    @Override
    public void onUserChange(LoginInfoModelNew oldLoginInfoModelNew, LoginInfoModelNew newLoginInfoModelNew) {
        // A non-null new user is sent as the login payload, and a null one becomes the logged-out
        // payload. Because the payload method also checks hasLogined, a user change while the
        // manager reports no login still gives isLogin false.
        if (newLoginInfoModelNew != null) {
            callback.respond(NativeResponse.success(action.getAccountCallBackParams(newLoginInfoModelNew)));
        } else {
            callback.respond(NativeResponse.success(action.getAccountCallBackParams(null)));
        }
    }
}
