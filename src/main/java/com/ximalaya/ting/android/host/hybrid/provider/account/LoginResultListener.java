/*
 * Carries one pending login request from LoginAction: it holds the action, the page callback and
 * the container. On a login event it answers the page with the login payload. It then unregisters
 * itself and clears its entry in the action's listener map, so that later logins do not reach this
 * request.
 */
package com.ximalaya.ting.android.host.hybrid.provider.account;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class LoginResultListener implements ILoginStatusChangeListener {
    final LoginAction action;
    final BaseJsSdkAction.ActionCallback callback;
    final IHybridContainer container;

    LoginResultListener(LoginAction action, BaseJsSdkAction.ActionCallback callback, IHybridContainer container) {
        this.action = action;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        // The payload is built from the model passed with the event, not re-read from the manager;
        // it is still empty of user fields if hasLogined is false.
        callback.respond(NativeResponse.success(action.getAccountCallBackParams(loginInfoModelNew)));
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        action.listenerMap.remove(container);
    }

    /**
     * Logout and user-change events are ignored; only a login answers the request.
     */
    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {

    }

    @Override
    public void onUserChange(LoginInfoModelNew oldLoginInfoModelNew, LoginInfoModelNew newLoginInfoModelNew) {

    }

}
