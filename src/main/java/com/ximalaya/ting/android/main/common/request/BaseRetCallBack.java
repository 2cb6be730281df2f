/*
 * Deserializes the response body with Gson into a BaseModel and returns its ret code. It returns
 * -1 when Gson yields null, as Gson does for an empty body.
 */
package com.ximalaya.ting.android.main.common.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.base.BaseModel;

final class BaseRetCallBack implements CommonRequestM.IRequestCallBack<Integer> {
    BaseRetCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public Integer success(String str) {
        BaseModel baseModel = new Gson().fromJson(str, BaseModel.class);
        if (baseModel != null) {
            return Integer.valueOf(baseModel.getRet());
        }
        return -1;
    }
}
