/*
 * Answers a page's request for the current user at once: it reads the user from the account
 * manager and responds with the payload built by the base class.
 */
package com.ximalaya.ting.android.host.hybrid.provider.account;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class GetUserInfoAction extends BaseAccountAction {

    @Override
    public void doAction(IHybridContainer container, JSONObject data, BaseJsSdkAction.ActionCallback callback, Component component, String moduleName) {
        // As in each account action here, the parent doAction runs before any account work.
        super.doAction(container, data, callback, component, moduleName);
        // A null user or a logged-out state still gives a success response, carrying isLogin false
        // rather than a failure.
        LoginInfoModelNew loginInfoModelNew = UserInfoMannage.getInstance().getUser();
        callback.respond(NativeResponse.success(getAccountCallBackParams(loginInfoModelNew)));
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
