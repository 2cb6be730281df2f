/*
 * Answers the JS request for user info. After the base action runs, it replies with the account
 * fields, and because returnIsLogin is true the reply also carries isLogin and isNew.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.account;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class JsSdkGetUserInfoAction extends BaseJsSdkAccountAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(final IHybridContainer container, JSONObject args, final BaseJsSdkAction.ActionCallback callback, Component comp, String path) {
        super.doAction(container, args, callback, comp, path);
        getAccountCallBackParams(container, callback, true);
    }
}
