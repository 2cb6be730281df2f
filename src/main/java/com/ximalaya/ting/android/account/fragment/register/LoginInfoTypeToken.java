/*
 * Captures LoginInfoModel as a Gson TypeToken so LoginResultCallback can turn a login response
 * JSON into that model.
 */
package com.ximalaya.ting.android.account.fragment.register;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.account.LoginInfoModel;

/**
 * LoginInfoModel Type
 */
class LoginInfoTypeToken extends TypeToken<LoginInfoModel> {

    final LoginResultCallback owner;

    LoginInfoTypeToken(LoginResultCallback owner) {
        this.owner = owner;
    }
}
