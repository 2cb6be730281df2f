/*
 * Deserializes the body into a VerifyNicknameModel through Gson, taking the target type from a
 * VerifyNicknameTypeToken. The token receives this callback, but only its getType result is used
 * here.
 */
package com.ximalaya.ting.android.main.common.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.VerifyNicknameModel;

final class VerifyNicknameCallBack implements CommonRequestM.IRequestCallBack<VerifyNicknameModel> {
    VerifyNicknameCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public VerifyNicknameModel success(String str) throws Exception {
        return (VerifyNicknameModel) new Gson().fromJson(str, new VerifyNicknameTypeToken(this).getType());
    }
}
