/*
 * Maps the whole login-user response body onto LoginUserModel with a new Gson instance each call,
 * for NewCommonRequest.getLoginUser.
 */
package com.ximalaya.ting.android.host.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.LoginUserModel;

final class LoginUserCallBack implements CommonRequestM.IRequestCallBack<LoginUserModel> {
    LoginUserCallBack() {
    }

    @Override
    public LoginUserModel success(String str) throws Exception {
        return new Gson().fromJson(str, LoginUserModel.class);
    }
}
