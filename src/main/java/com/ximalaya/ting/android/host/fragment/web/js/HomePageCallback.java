/*
 * First step of a two-step profile lookup. When the home page model arrives, it asks LoginFlowUtil
 * for a token for the current user and that model's uid. It passes along a UserProfileCallback,
 * which later builds the reply to the JS page. A null model or an error ends the chain with no
 * reply.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.loginflow.LoginFlowUtil;
import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class HomePageCallback implements IDataCallBack<HomePageModel> {
    final String callbackId;
    final boolean skipLogin;
    final JSAppModule module;

    HomePageCallback(JSAppModule module, String callbackId, boolean skipLogin) {
        this.module = module;
        this.callbackId = callbackId;
        this.skipLogin = skipLogin;
    }

    @Override
    public void onSuccess(HomePageModel model) {
        if (model != null) {
            // skipLogin is inverted here, so true is passed to getToken as false.
            LoginFlowUtil.getToken(UserInfoMannage.getInstance().getUser(), model.getUid(), new UserProfileCallback(this, model), !this.skipLogin);
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
