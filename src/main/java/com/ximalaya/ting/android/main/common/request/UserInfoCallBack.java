/*
 * Returns null for a null or empty body. Otherwise it deserializes the whole body into a
 * UserInfoModel with a new Gson instance, letting malformed JSON throw.
 */
package com.ximalaya.ting.android.main.common.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.account.UserInfoModel;

final class UserInfoCallBack implements CommonRequestM.IRequestCallBack<UserInfoModel> {
    UserInfoCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public UserInfoModel success(String str) throws Exception {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, UserInfoModel.class);
    }
}
